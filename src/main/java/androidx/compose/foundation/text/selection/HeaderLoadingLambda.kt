/*
 * Dispatches on kind. Kind 0 forwards a SelectionManager and a DisposableEffectScope to g, and
 * kind 1 forwards a Recomposer and a Throwable to Recomposer.g. Any other kind brings a
 * LottieLoadingView in line with a LoadingAnimationState. The view's asset, repeat count, progress
 * and play state are each written only when they differ from the state, and the state is read
 * without notifying the current snapshot's read observer.
 */
package androidx.compose.foundation.text.selection

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.snapshots.Snapshot
import app.lottie.LoadingAnimationState
import loadingview.LottieLoadingView

public class HeaderLoadingLambda(val target: Any?, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            0 -> return g(this.target as SelectionManager, p1 as DisposableEffectScope)
            1 -> return Recomposer.g(this.target as Recomposer, p1 as Throwable)
            else -> {
                val loadingAnimationState = this.target as LoadingAnimationState
                val lottieLoadingView = p1 as LottieLoadingView
                // The asset is reassigned only when the name differs, so repeated calls do not
                // reload the animation that is already set.
                if (!(lottieLoadingView.getAssetName() == "header_loading.json")) {
                    lottieLoadingView.setAnimation("header_loading.json")
                }
                val companion = Snapshot.Companion
                val currentThreadSnapshot = companion.getCurrentThreadSnapshot()
                val readObserver = currentThreadSnapshot?.readObserver
                // Makes the current snapshot non-observable so the state reads below are not
                // recorded as dependencies of whatever is observing. The finally block restores
                // the previous snapshot and observer even if a cast or view call throws.
                val oldMutableSnapshot = companion.makeCurrentNonObservable(currentThreadSnapshot)
                try {
                    val repeatCount = lottieLoadingView.getRepeatCount()
                    val repeatCountState = loadingAnimationState.repeatCount
                    val isPlayingState = loadingAnimationState.isPlaying
                    val progressState = loadingAnimationState.progress
                    // State values are cast through Number and Boolean, so a state holding another
                    // type throws here. Each view property is written only on mismatch, to avoid
                    // needless resets of a running animation.
                    if (repeatCount != (repeatCountState.value as Number).toInt()) {
                        lottieLoadingView.setRepeatCount((loadingAnimationState.repeatCount.value as Number).toInt())
                    }
                    if (lottieLoadingView.getProgress() != (progressState.value as Number).toFloat()) {
                        lottieLoadingView.setProgress((progressState.value as Number).toFloat())
                    }
                    // Play or cancel is issued only when isAnimating disagrees with isPlaying. For
                    // example, with isPlaying true and the view already animating, nothing is
                    // called.
                    if (lottieLoadingView.isAnimating() != (isPlayingState.value as Boolean)) {
                        if (isPlayingState.value as Boolean) {
                            lottieLoadingView.playAnimation()
                        } else {
                            lottieLoadingView.cancelAnimation()
                        }
                    }
                } finally {
                    companion.restoreNonObservable(currentThreadSnapshot, oldMutableSnapshot, readObserver)
                }
                return Unit
            }
        }
    }
}
