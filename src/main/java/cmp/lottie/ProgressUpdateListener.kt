/*
 * Copies each animator frame's value into the state's progress.
 */
package cmp.lottie

import android.animation.ValueAnimator

internal class ProgressUpdateListener(
    private val state: LottieState,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(opt: ValueAnimator) {
        // A value that is not a Float is skipped, leaving progress unchanged.
        val progress = opt.animatedValue as? Float
        if (progress != null) {
            state.progressState.value = progress
        }
    }
}
