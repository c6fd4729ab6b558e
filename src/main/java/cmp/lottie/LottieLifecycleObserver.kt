/*
 * Ties the shared LottieState view to the host lifecycle. On pause it pauses the animation. On
 * resume it restarts only while state says playing. On destroy it stops the animation, detaches
 * its listeners and forgets the view.
 */
package cmp.lottie

import androidx.compose.runtime.snapshots.Snapshot
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class LottieLifecycleObserver(
    private val state: LottieState,
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // State is read without snapshot read observation, so these lifecycle callbacks
            // subscribe to nothing.
            Lifecycle.Event.ON_DESTROY -> Snapshot.withoutReadObservation {
                state.lottieView?.let {
                    it.cancelAnimation()
                    it.removeAllUpdateListeners()
                    it.removeAllAnimatorListeners()
                }
                // Once this is cleared, setProgress and later events no longer reach the destroyed
                // view.
                state.lottieView = null
            }
            Lifecycle.Event.ON_PAUSE -> Snapshot.withoutReadObservation {
                state.lottieView?.pauseAnimation()
            }
            Lifecycle.Event.ON_RESUME -> Snapshot.withoutReadObservation {
                if (state.playing.value) {
                    state.lottieView?.resumeAnimation()
                }
            }
            else -> {
            }
        }
    }
}
