/*
 * Animator listener for the fade-out in MultiViewLandChildView.showPanel: whether the fade ends or
 * is cancelled, the panel container becomes GONE, so an interrupted hide still removes it.
 */
package app.multiview2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class HideOnEndListener extends AnimatorListenerAdapter {
    public final MultiViewLandChildView view;

    public HideOnEndListener(MultiViewLandChildView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        view.container.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        view.container.setVisibility(View.GONE);
    }
}
