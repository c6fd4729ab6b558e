/*
 * Listener for the fade-in in MultiViewLandChildView.showPanel: if the fade is cancelled, the
 * container snaps to full alpha so it is not left partly transparent.
 */
package app.multiview2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ShowAlphaListener extends AnimatorListenerAdapter {
    public final MultiViewLandChildView view;

    public ShowAlphaListener(MultiViewLandChildView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        view.container.setAlpha(1f);
    }
}
