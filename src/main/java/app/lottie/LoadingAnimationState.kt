/*
 * Shared state that the Lottie view factory, progress listener and lifecycle observer read and
 * write.
 */
package app.lottie

import androidx.compose.runtime.mutableStateOf
import com.airbnb.lottie.LottieAnimationView

class LoadingAnimationState {
    val isPlaying = mutableStateOf(true)
    val progress = mutableStateOf(0f)
    val repeatCount = mutableStateOf(0)
    var lottieView: LottieAnimationView? = null
}
