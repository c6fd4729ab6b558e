/*
 * Completes the animated close started in MenuPopupWindow.dismiss(): once the fade-and-slide set
 * ends, the window is closed for real.
 */
package app.menu2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class HideAnimatorListener extends AnimatorListenerAdapter {

    public final MenuPopupWindow popup;

    public HideAnimatorListener(MenuPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        try {
            // Calling dismiss() here would start the closing animation again, because the window
            // still reports isShowing().
            popup.dismissWithoutAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
