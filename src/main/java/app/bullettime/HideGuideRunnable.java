/*
 * Ends the guide: hides the ruler, skipping that when initView has not yet created the layout, and
 * clears guideShowing.
 */
package app.bullettime;

import android.view.View;

public final class HideGuideRunnable implements Runnable {

    public final BulletTimeView view;

    public HideGuideRunnable(BulletTimeView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.rulerLayout != null) {
            view.rulerLayout.setVisibility(View.GONE);
        }
        view.guideShowing = false;
    }
}
