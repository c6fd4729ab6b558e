/*
 * Drives the Lottie view held in the shared state from the host lifecycle. Pause stops the
 * animation, and resume restarts it only while isPlaying is true. Destroy cancels it, drops its
 * listeners and clears the reference.
 */
package app.lottie

import androidx.compose.runtime.snapshots.Snapshot

class LottieLifecycleObserver(private val state: LoadingAnimationState) : androidx.lifecycle.LifecycleEventObserver {
    override fun onStateChanged(owner: androidx.lifecycle.LifecycleOwner, event: androidx.lifecycle.Lifecycle.Event) {
        when (event) {
            androidx.lifecycle.Lifecycle.Event.ON_PAUSE -> {
                // State is read outside snapshot read observation so this callback never registers
                // as a reader of these values.
                Snapshot.withoutReadObservation {
                    state.lottieView?.pauseAnimation()
                }
            }
            androidx.lifecycle.Lifecycle.Event.ON_RESUME -> {
                Snapshot.withoutReadObservation {
                    if (state.isPlaying.value) {
                        state.lottieView?.resumeAnimation()
                    }
                }
            }
            androidx.lifecycle.Lifecycle.Event.ON_DESTROY -> {
                Snapshot.withoutReadObservation {
                    state.lottieView?.apply {
                        cancelAnimation()
                        removeAllUpdateListeners()
                        removeAllAnimatorListeners()
                    }
                    // Once the reference is null, later pause or resume events do nothing until a
                    // new view is stored.
                    state.lottieView = null
                }
            }
            else -> {}
        }
    }
}
