/*
 * Ties the PAGView in PagState to the host lifecycle. Playback pauses on pause, resumes on resume
 * only if the state still marks it as playing, and is stopped, freed and detached on destroy. All
 * reads of state run without snapshot read observation, so they do not subscribe an enclosing
 * observer.
 */
package app.ui.pag

import androidx.compose.runtime.snapshots.Snapshot
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * PAG 动画的生命周期观察者，用于在不同的生命周期事件中控制动画的播放、暂停和释放。
 *
 * @param state 包含 PAG 动画相关状态的 [PagState] 实例。
 */
class PagLifecycleObserver(private val state: PagState) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // 在页面暂停时调用
            Lifecycle.Event.ON_PAUSE -> {
                Snapshot.withoutReadObservation {
                    state.view?.pause()
                }
            }
            // 在页面恢复时调用
            Lifecycle.Event.ON_RESUME -> {
                Snapshot.withoutReadObservation {
                    // 检查动画是否正在播放，如果不是则不进行恢复。
                    if (!state.playing.value) {
                        return@withoutReadObservation
                    }
                    state.view?.play()
                }
            }
            // 在页面销毁时调用
            Lifecycle.Event.ON_DESTROY -> {
                Snapshot.withoutReadObservation {
                    state.view?.let {
                        // 停止播放并释放资源
                        it.stop()
                        it.freeCache()
                    }
                    // Clearing the reference makes later pause and resume events no-ops through
                    // the safe calls.
                    state.view = null
                }
            }
            else -> {}
        }
    }
}
