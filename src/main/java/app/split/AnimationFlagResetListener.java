/*
 * Animator listener that clears its controller's isAnimating flag once an animation ends, which
 * lets split-mode close clicks through again. The start, cancel and repeat callbacks do nothing.
 */
package app.split;

import android.animation.Animator;

public final class AnimationFlagResetListener implements Animator.AnimatorListener {

    public final SplitScreenLayoutController controller;

    public AnimationFlagResetListener(SplitScreenLayoutController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationStart(Animator animation) {

    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        controller.isAnimating = false;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {

    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }
}
