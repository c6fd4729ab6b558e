/*
 * Pins the mask and panel to fully visible and at rest when the entrance animation ends, so an
 * interrupted animation cannot leave them faded or offset.
 */
package app.menu2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ShowAnimatorListener extends AnimatorListenerAdapter {

    public final MenuPopupWindow popup;

    public ShowAnimatorListener(MenuPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        popup.maskView.setAlpha(1);
        popup.panelView.setAlpha(1);
        popup.panelView.setTranslationY(0);
    }

}
