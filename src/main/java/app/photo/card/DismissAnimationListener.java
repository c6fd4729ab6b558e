/*
 * Animator listener for the alpha fade that startExitAnimation falls back to when no thumbnail
 * transition is possible. Only the end of the animation acts, by notifying the helper's listener
 * so the browser closes; start, cancel and repeat only log.
 */
package app.photo.card;

import android.animation.Animator;

import debug.DebugLog;

public final class DismissAnimationListener implements Animator.AnimatorListener {

    public final ImageAnimationHelper helper;

    public DismissAnimationListener(ImageAnimationHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        DebugLog.debug("ImageAnimationHelper", "onAnimationCancel");
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The listener is read when the fade ends, not when it starts; unlike
        // ExitAnimationListener, animating is left alone because the fade path never sets it.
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
