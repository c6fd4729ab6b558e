/*
 * Ties the PAGView held in a PagState to the host lifecycle. ON_PAUSE pauses the view, ON_RESUME
 * plays it only when playing is true, and ON_DESTROY stops it, frees its cache and drops the
 * reference.
 */
package app.pag

import androidx.compose.runtime.snapshots.Snapshot
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class PagLifecycleObserver(private val state: PagState) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                Snapshot.withoutReadObservation {
                    if (state.playing.value) {
                        state.pagView?.play()
                    }
                }
            }
            Lifecycle.Event.ON_PAUSE -> {
                Snapshot.withoutReadObservation {
                    // playing is left unchanged, so the next ON_RESUME restarts playback.
                    state.pagView?.pause()
                }
            }
            Lifecycle.Event.ON_DESTROY -> {
                Snapshot.withoutReadObservation {
                    state.pagView?.apply {
                        stop()
                        freeCache()
                    }
                    // Cleared so that later pagView?. calls become no-ops.
                    state.pagView = null
                }
            }
            else -> {}
        }
    }
}
