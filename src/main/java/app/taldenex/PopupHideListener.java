/*
 * Animator listener that, when an animation ends, hides the popup window's animated view by
 * setting its visibility to 8, which is View.GONE.
 */
package app.taldenex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.velreren.context.back.BackPopupWindow;

public final class PopupHideListener extends AnimatorListenerAdapter {

    public final BackPopupWindow window;

    public PopupHideListener(BackPopupWindow popupWindow) {
        this.window = popupWindow;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        window.mAnimatedView.setVisibility(8);
    }
}
