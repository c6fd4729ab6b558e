/*
 * Mirrors PAGView start, end and progress callbacks into a shared PagState by posting runnables to
 * the view's UI thread, with progress sampled at callback time; cancel and repeat do nothing.
 */
package app.pag

import org.libpag.PAGView

class PagAnimationListener(private val state: PagState) : PAGView.PAGViewListener {
    override fun onAnimationStart(pagView: PAGView) {
        pagView.post(ShowFlagRunnable(state))
    }

    override fun onAnimationEnd(pagView: PAGView) {
        pagView.post(ClearFlagRunnable(state))
    }

    override fun onAnimationCancel(pagView: PAGView) {
    }

    override fun onAnimationRepeat(pagView: PAGView) {
    }

    override fun onAnimationUpdate(pagView: PAGView) {
        val progress = pagView.progress.toFloat()
        pagView.post(SetProgressRunnable(state, progress))
    }
}
