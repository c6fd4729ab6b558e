/*
 * Adapts a QiyiVideoView to PlayerHost. Lifecycle, control and query calls are forwarded to the
 * view, its presenter or its inner QYVideoView. When one of these is absent the calls return
 * defaults: 0, false, null or a new Idle state. renderListener must be set before setVideoView,
 * which wires the render, UI and ad listeners onto the new view and points the render listener
 * back at it. setQYVideoView and bindPlayerHandlerListener install the same kind of handler
 * listener, which forwards render success to renderListener.
 */
package player.control

import app.cupid.ads.AdListenerRegistry
import app.cupid.ads.CupidAdListener
import app.piece.PiecemealPlayerListener
import app.player.info.BroadcastUIEventListener
import app.player.info.ListenerRegistry
import app.player.info.VideoViewBaseListener
import app.player3.PlayerExtension
import app.player3.VideoPlayerModel
import com.iqiyi.video.qyplayersdk.player.listener.IPlayerHandlerListener
import com.iqiyi.video.qyplayersdk.player.state.BaseState
import com.iqiyi.video.qyplayersdk.player.state.Idle
import com.iqiyi.video.qyplayersdk.view.QYVideoView
import com.iqiyi.videoview.player.QiyiVideoView
import com.iqiyi.videoview.player.VideoViewListener
import debug.DebugLog
import oaid.VivoOaidProvider
import player.stats.TallaRa

class VideoViewPresenter : PlayerHost {
    @JvmField
    var videoView: QiyiVideoView? = null
    var renderListener: VideoViewBaseListener? = null
    var listenerHolder: ListenerRegistry? = null
    var defaultUiListener: BroadcastUIEventListener? = null
    var statisticsHelper: VivoOaidProvider? = null
    /**
     * Key passed to TallaRa.getOrCreate when isAdShowing looks up recorded ad state.
     */
    var playerState: Int = 0

    override fun showOrHideControl(show: Boolean) {
        videoView?.showOrHideControl(false)
    }

    override fun onPrepared() {
    }

    override fun enableOrDisableGravityDetector(enable: Boolean) {
        videoView?.presenter?.enableOrDisableGravityDetector(enable)
    }

    override fun getCurrentMaskLayerType(): Int {
        val v = getVideoView() ?: return 0
        return v.currentMaskLayerType
    }

    override fun getServiceName(): String = "video_view_presenter"

    /**
     * Requires videoView to be set because of the !!; returns 0 only when the inner QYVideoView is
     * missing.
     */
    override fun getSurfaceHeight(): Int {
        val qyVideoView = videoView!!.qyVideoView ?: return 0
        return qyVideoView.surfaceHeight
    }

    override fun getQiyiVideoView(): QiyiVideoView? = videoView

    override fun getVideoView(): QYVideoView? = videoView?.qyVideoView

    override fun getPlayerModel(): PlayerExtension? = videoView?.presenter?.playerModel

    /**
     * Ad state recorded in TallaRa for playerState wins. Otherwise only video types 1, 2 and 4
     * count, and only while the current state reports playing.
     */
    override fun isAdShowing(): Boolean {
        if (TallaRa.getOrCreate(playerState).adShowing) return true
        val v = getVideoView() ?: return false
        val type = v.currentVideoType
        // Example: type 2 while paused gives false, and type 3 while playing gives false.
        return isPlaying() && (type == 1 || type == 2 || type == 4)
    }

    override fun isMaskLayerShow(): Boolean = getVideoView()?.isMakerLayerShow ?: false

    var adListener: CupidAdListener? = null
    var adListenerRegistry: AdListenerRegistry? = null

    /**
     * renderListener must be non-null here. Otherwise the !! throws after the view listener and
     * default UI listener were already set, and the ad listener is never set.
     */
    override fun setVideoView(videoView: QiyiVideoView) {
        DebugLog.debugFormat("QYVideoViewBasePresenter", "setQiYiVideoView  setVideoViewListener  ")
        this.videoView = videoView
        val listener = renderListener
        videoView.setVideoViewListener(listener)
        this.videoView?.setDefaultUIEventListener(defaultUiListener)
        listener!!.videoView = this.videoView
        this.videoView?.setQiyiAdListener(adListener)
    }

    /**
     * Falls back to a new Idle when either view is missing; the cast assumes currentState is a
     * BaseState.
     */
    fun getCurrentState(): BaseState {
        val v = videoView ?: return Idle()
        val qy = v.qyVideoView ?: return Idle()
        return qy.currentState as BaseState
    }

    override fun isPlaying(): Boolean {
        val v = videoView ?: return false
        val qy = v.qyVideoView ?: return false
        val state = qy.currentState as BaseState
        return state.isOnPlaying
    }

    fun isPaused(): Boolean {
        val v = videoView ?: return false
        val qy = v.qyVideoView ?: return false
        val state = qy.currentState as BaseState
        return state.isOnPaused()
    }

    override fun onActivityPause() {
        videoView?.onActivityPause()
    }

    override fun onActivityResume() {
        videoView?.onActivityResume()
    }

    override fun onPrepareMovie(id: Long) {
        // no-op
    }

    override fun onPrepareMovieSync(id: Long, source: String) {
        // no-op
    }

    fun getPiecemealPanel(): PiecemealPlayerListener? {
        val v = videoView ?: return null
        return v.presenter?.piecemealPanelController
    }

    /**
     * Returns without touching qyView when no QiyiVideoView is set. Otherwise the inner view is
     * swapped in without attaching, and gets a handler listener that logs movie start and forwards
     * render success.
     */
    fun setQYVideoView(qyView: QYVideoView) {
        val v = videoView ?: return
        v.setQYVideoViewWithoutAttach(qyView)

        qyView.setPlayerHandlerListener(object : IPlayerHandlerListener {
            override fun onMovieStart() {
                DebugLog.debugFormat("OptimizeSlidePlay", "IPlayerHandlerListener onMovieStart")
            }

            override fun onPrepared() {
                // no-op
            }

            override fun onRenderSuccess() {
                // renderListener must be non-null whenever render success is reported.
                renderListener!!.onRenderSuccess()
                DebugLog.debugFormat("OptimizeSlidePlay", "onRenderSuccess")
            }

            override fun videoSizeChanged(width: Int, height: Int, rate: Int) {
                // no-op
            }

            override fun onPreloadSuccess() {
                // no-op
            }
        })
    }

    override fun bindPlayerHandlerListener() {
        // Same listener behaviour as setQYVideoView, but installed on the current inner view; does
        // nothing when there is none.
        val qyView = getVideoView() ?: return
        qyView.setPlayerHandlerListener(object : IPlayerHandlerListener {
            override fun onMovieStart() {
                DebugLog.debugFormat("OptimizeSlidePlay", "IPlayerHandlerListener onMovieStart")
            }

            override fun onPrepared() {
                // no-op
            }

            override fun onRenderSuccess() {
                renderListener!!.onRenderSuccess()
                DebugLog.debugFormat("OptimizeSlidePlay", "onRenderSuccess")
            }

            override fun videoSizeChanged(width: Int, height: Int, rate: Int) {
                // no-op
            }

            override fun onPreloadSuccess() {
                // no-op
            }
        })
    }

    fun addVideoViewListener(listener: VideoViewListener) {
        // Does nothing when no registry or list exists, and skips a listener that is already
        // contained (by equals).
        var listeners = listenerHolder?.listeners ?: return
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun updateStatistics(key: String?, value: String?) {
        val qyView = getVideoView() ?: return
        // A null value drops the update, while a null key is passed through.
        value?.let {
            qyView.updateStatistics2BizData(key, it)
        }
    }

    fun seekTo(position: Long) {
        // Seeks through the player model when one exists, cast to VideoPlayerModel. Only without a
        // model does it seek the inner QYVideoView directly.
        val model = getPlayerModel()
        if (model != null) {
            (model as VideoPlayerModel).seekToPosition(position)
            return
        }
        val qyView = getVideoView() ?: return
        qyView.seekTo(position)
    }
}
