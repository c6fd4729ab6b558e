/*
 * Copies PAGView callbacks into PagState: start and end set the playing flag, and each update
 * copies the progress. Repeat and cancel events are ignored.
 */
package app.ui.pag

import org.libpag.PAGView

/**
 * PAG 播放进度监听器，监听动画生命周期回调并把状态写回 [PagState]。
 *
 * @param state 用于同步播放状态与进度的 [PagState] 实例。
 */
class PagListener(private val state: PagState) : PAGView.PAGViewListener {
    override fun onAnimationStart(view: PAGView) {
        state.playing.value = true
    }

    override fun onAnimationEnd(view: PAGView) {
        state.playing.value = false
    }

    override fun onAnimationRepeat(view: PAGView) {

    }

    override fun onAnimationCancel(view: PAGView) {
    }

    override fun onAnimationUpdate(view: PAGView) {
        // The view reports progress as a Double. It is narrowed to Float to match the state.
        state.progress.value = view.progress.toFloat()
    }
}
