/*
 * Copies each animator frame's value into the shared progress state, skipping any value that is
 * not a Float.
 */
package app.lottie

class ProgressUpdateListener(private val state: LoadingAnimationState) : android.animation.ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(opt: android.animation.ValueAnimator) {
        val progress = opt.animatedValue
        if (progress is Float) {
            state.progress.value = progress
        }
    }
}
