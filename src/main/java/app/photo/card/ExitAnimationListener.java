/*
 * Ends the thumbnail exit transition started by startExitAnimation: at animation end it clears the
 * helper's animating flag and then calls onClose, which resets the browser layout through its
 * bridge; start, cancel and repeat only log.
 */
package app.photo.card;

import android.animation.Animator;

import debug.DebugLog;

public final class ExitAnimationListener implements Animator.AnimatorListener {

    public final ImageAnimationHelper helper;

    public ExitAnimationListener(ImageAnimationHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        DebugLog.debug("ImageAnimationHelper", "onAnimationCancel");
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Cleared first so the flag is already false when onClose runs.
        helper.animating = false;
        if (helper.listener != null) {
            helper.listener.onClose();
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        DebugLog.debug("ImageAnimationHelper", "onAnimationRepeat");
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        DebugLog.debug("ImageAnimationHelper", "onAnimationStart");
    }
}
