package app.ui.pag

import androidx.compose.runtime.snapshots.Snapshot
import org.libpag.PAGView

/**
 * PAG 动画视图的状态更新器。负责在视图更新时同步播放进度、循环次数与播放状态。
 *
 * 实现 `(PAGView) -> Unit`，作为 `AndroidView` 的 `update` lambda。
 *
 * @param path 当前 PAG 文件路径/URI 字符串。
 * @param state 共享的 [PagState] 实例，提供播放状态。
 */
class PagViewUpdater(
    private val path: String,
    private val state: PagState,
) : (PAGView) -> Unit {
    override fun invoke(view: PAGView) {
        // 1. 检查视图的 path 是否与当前状态一致，不一致则重新设置。
        if (view.path != path) {
            view.path = path
        }
        // 2. 检查并更新循环播放次数。
        Snapshot.withoutReadObservation {
            // Reads in this block are not observed, so progress written every frame does not rerun
            // this updater.
            if (view.repeatCount() != state.repeatCount.value) {
                view.setRepeatCount(state.repeatCount.value)
            }
            // 3. 检查并更新播放进度。
            if (view.progress.toFloat() != state.progress.value) {
                // Progress is compared as a Float, so differences below float precision never
                // cause a seek.
                view.progress = state.progress.value.toDouble()
            }
            // 4. 检查并更新播放/暂停状态。
            if (view.isPlaying != state.playing.value) {
                // Setting playing to false stops the view rather than pausing it.
                if (state.playing.value)
                    view.play()
                else view.stop()
            }
        }
    }
}
