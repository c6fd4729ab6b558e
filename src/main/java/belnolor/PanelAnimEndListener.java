/*
 * At the end of a panel slide, clears the pending flag so that dragging can resume, and hides the
 * title view. It pairs with PanelSlideRunnable, which sets pending when the slide starts.
 */
package belnolor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class PanelAnimEndListener extends AnimatorListenerAdapter {
    public final DlanFloatCastIcon.CastIconView panel;

    public PanelAnimEndListener(DlanFloatCastIcon.CastIconView panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        panel.pending = false;
        if (panel.titleView.getVisibility() != View.GONE) {
            panel.titleView.setVisibility(View.GONE);
        }
        super.onAnimationEnd(animation);
    }
}
