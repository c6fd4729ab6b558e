/*
 * Holds the play flag, progress and repeat count as Compose state, plus the current view, for the
 * loading view's helpers.
 */
package cmp.lottie

import androidx.compose.runtime.mutableStateOf

class LottieState {

    @JvmField
    var lottieView: LottieView? = null

    @JvmField
    val playing = mutableStateOf(true)
    val progressState = mutableStateOf(.0f)
    @JvmField
    val frameState = mutableStateOf(0)

    fun setProgress(progress: Float) {
        if (progressState.value != progress) {
            progressState.value = progress
            // Writes straight to the view, because the loading updater does not observe
            // progressState.
            lottieView?.progress = progress
        }
    }
}
