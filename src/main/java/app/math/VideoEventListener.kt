/*
 * Routes player callbacks to a SinglePlayManager and keeps its focus, size and start state in step
 * with the player. Several callbacks simply request focus, and errors can trigger a codec-info
 * request. onSurfaceCreate is the core of the class and runs two independent blocks. One is a
 * one-time reuse pass after entering the page. The other consumes the flags that
 * processBackFromShared set when a shared view came back. The share-back block ends by clearing
 * the shared mark and liveMode, which changes how later surface callbacks behave. onSurfaceDestroy
 * and onVideoSizeChanged keep manager.videoWidth and videoHeight current and feed changeVideoSize.
 */
package app.math

import android.text.TextUtils
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils
import com.iqiyi.video.qyplayersdk.player.state.BaseState
import com.iqiyi.video.qyplayersdk.view.masklayer.PlayerCodecInfoCtl
import com.iqiyi.videoview.player.VideoPlayerPresenter
import com.iqiyi.videoview.player.VideoViewListener
import com.iqiyi.videoview.util.PlayTools
import debug.DebugLog
import org.teldetix.video.data.PlayerErrorV2
import org.teldetix.video.mode.PlayerGlobalStatus
import org.teldetix.video.playernetwork.httpmanageradapter.PlayerRequestManager
import org.velreren.android.coreplayer.bigcore.DLController
import org.velreren.basecore.io.sp.SPBigStringFileFactory
import app.player3.VideoPlayerModel
import app.piece.PiecemealController
import player.core.PlayerHelper
import player.log.PlayerLog
import codec.CodecInfoRequest

/**
 * The manager is shared with Java callers through the field and is read and written by every
 * callback below.
 */
class VideoEventListener(@JvmField val manager: SinglePlayManager) : VideoViewListener() {

    override fun onAdStateChange(adState: Int) {

        // Only ad state 1 requests focus; every other value is ignored.
        if (adState == 1) {
            manager.infoConfig.requestFocus()
        }
    }

    override fun onErrorV2(error: PlayerErrorV2?) {
        super.onErrorV2(error)

        if (error != null && !(3 == error.business && 3 == error.type && "Q00313" == error.details) &&
            9 == error.business && error.type == 0 && "21" == error.details
        ) {
        }
        // 播放内核已初始化但还没有编解码信息时，请求编解码信息
        if (DLController.getInstance().playCoreStatus.isInitializeIQiyiPlayer &&
                TextUtils.isEmpty(
                    SPBigStringFileFactory.getInstance(PlayerGlobalStatus.playerGlobalContext)
                        .getKeySync("codec_info_sp_key", "")
                )
        ) {
            // The codec request is sent on a worker thread and its result goes to
            // PlayerCodecInfoCtl. This check runs on every error, so the request is sent again
            // each time while "codec_info_sp_key" stays empty.
            DebugLog.debug("SinglePlayManager", "getVideoCodecInfo")
            PlayerHelper.loadCodecInfo()
            val codecListener = PlayerCodecInfoCtl()
            val req = CodecInfoRequest()
            val url = req.buildRequestUrl(PlayerGlobalStatus.playerGlobalContext)
            req.setRequestUrl(url)
            PlayerRequestManager.sendRequestCallbackInWorkThread(
                PlayerGlobalStatus.playerGlobalContext, req, codecListener
            )
            // The request URL is saved asynchronously under "v_ctrl_codec".
            SPBigStringFileFactory.getInstance(PlayerGlobalStatus.playerGlobalContext)
                .addKeyAsync("v_ctrl_codec", url)
            PlayerLog.sdkLog
        }
    }

    override fun onMovieStart() {
        manager.infoConfig.requestFocus()
        manager.videoView?.initSessionController()
        val presenter = manager.getVideoViewPresenter()
        if (presenter != null) {
            // The layer is hidden only when the player info marks the video as downloaded.
            if (PlayerInfoUtils.isDownLoadVideo(presenter.getVideoView()?.nullablePlayerInfo) && presenter.getVideoView() != null) {
                presenter.getVideoView()?.hidePelraVoLayer(22)
            }
        }
    }

    override fun onPlaying() {
        manager.infoConfig.requestFocus()
    }

    override fun onPrepared() {
        super.onPrepared()
        if (manager.getVideoViewPresenter() != null) {
            // The panel is assumed to be a PiecemealController, and its extra views are hidden on
            // every prepare.
            if (manager.getVideoViewPresenter()!!.getPiecemealPanel() != null) {
                (manager.getVideoViewPresenter()!!.getPiecemealPanel() as PiecemealController).setExtraVisible(
                    false
                )
            }
            // isInitialized acts as a one-shot flag: the first prepare after it is set sizes the
            // portrait video, and later prepares skip this.
            if (manager.isInitialized) {
                manager.initPortraitVideoSize(false)
                manager.isInitialized = false
            }
        }
    }

    override fun onSurfaceCreate(type: Int, offect: Int) {

        val pageInfo = manager.pageInfo
        val mPresenter = manager.presenter
        // This first block runs only once per entered page, because videoViewReused is set to true
        // at its end.
        if (manager.enteredPage) {
            val normalViewContainer = manager.videoView
            if (normalViewContainer != null) {
                val videoView = normalViewContainer.qyVideoView
                if (videoView != null && !manager.videoViewReused) {
                    DebugLog.error("BaseVideoViewManager", "enterPage onSurfaceCreate isVideoViewReused")
                    // Size comes from the presenter's videoInfo; a 720x1280 video in a portrait
                    // activity leads to changeVideoSize(720, 1280, false).
                    if (manager.shouldDispatchStart) {
                        videoView.tryRefreshVideoSizeChanged()
                        if (mPresenter != null) {
                            val iVideoView = mPresenter.getVideoView()
                            if (iVideoView != null) {
                                val videoInfo = iVideoView.videoInfo
                                if (videoInfo != null) {
                                    manager.videoWidth = videoInfo.width
                                    manager.videoHeight = videoInfo.height
                                    val activity = pageInfo.activity
                                    val width = videoInfo.width
                                    val height = videoInfo.height
                                    val isLandscape = PlayTools.isLandscape(activity)
                                    manager.changeVideoSize(width, height, isLandscape)
                                }
                            }
                        }
                        DebugLog.error(
                            "BaseVideoViewManager",
                            "enterPage onSurfaceCreate isVideoViewReused RefreshVideoSize"
                        )
                    }
                    val iReportContainer = videoView.getCurrentState()
                    val reportContainer = if (iReportContainer is BaseState)iReportContainer else null
                    // A paused player is resumed when the surface comes back.
                    if (reportContainer != null && reportContainer.isOnPaused()) {
                        videoView.start()
                    }
                    // Replays prepared, then movie-start, to the player model, which must be a
                    // VideoPlayerModel for these casts to hold.
                    if (manager.shouldDispatchStart) {
                        val playerModel = (manager.videoView?.getPresenter() as VideoPlayerPresenter?)?.playerController
                        if (playerModel != null) {
                            (playerModel as VideoPlayerModel).onPrepared()
                        }
                        val playerModel2 = (manager.videoView?.getPresenter() as VideoPlayerPresenter?)?.playerController
                        if (playerModel2 != null) {
                            (playerModel2 as VideoPlayerModel).onMovieStart()
                        }
                        DebugLog.error(
                            "BaseVideoViewManager",
                            "enterPage onSurfaceCreate isVideoViewReused dispatch videoStartCallBack"
                        )
                    }
                    // Turns off looping and last-frame saving on the reused view.
                    manager.videoView?.qyVideoView?.loopPlay(false)
                    manager.videoView?.qyVideoView?.saveLastFrame(false)
                    manager.videoView?.qyVideoView?.showDebugInfo()
                    manager.videoViewReused = true
                }
            }
        }
        val normalViewContainer2 = manager.videoView
        // The share-back block runs whenever the view is still marked shared, whether or not the
        // first block ran.
        if (normalViewContainer2 != null && normalViewContainer2.isQYVideoViewShared()) {
            DebugLog.warn("BaseVideoViewManager", "backPage onSurfaceCreate isQYVideoViewShared")
            // Size work happens only if processBackFromShared was able to add a surface.
            if (manager.surfaceAdded) {
                val videoView2 = normalViewContainer2.qyVideoView
                videoView2?.tryRefreshVideoSizeChanged()
                // The watermark is told the current size, truncated to Int from the pair the
                // player returns.
                val videoSize = normalViewContainer2.qyVideoView?.currentVideoWidthHeight
                if (videoSize != null) {
                    normalViewContainer2.qyVideoView?.notifyWaterMarkVideoSizeChanged(
                        videoSize.first.toInt(),
                        videoSize.second.toInt()
                    )
                }
                if (manager.liveMode) {
                } else if (mPresenter != null) {
                    val iVideoView2 = mPresenter.getVideoView()
                    if (iVideoView2 != null) {
                        val videoInfo2 = iVideoView2.videoInfo
                        if (videoInfo2 != null) {
                            manager.videoWidth = videoInfo2.width
                            manager.videoHeight = videoInfo2.height
                            val activity2 = pageInfo.activity
                            val width2 = videoInfo2.width
                            val height2 = videoInfo2.height
                            val isLandscape2 = PlayTools.isLandscape(activity2)
                            manager.changeVideoSize(width2, height2, isLandscape2)
                        }
                    }
                }
            }
            val mConfig = normalViewContainer2.qyVideoView.playerConfig
            if (mConfig != null) {
                val controlConfig = mConfig.controlConfig
                if (controlConfig != null) {
                    // Rebuilds the player config with the watermark turned off, keeping all other
                    // control settings copied from the current one.
                    val build =
                        QYPlayerControlConfig.Builder().copyFrom(controlConfig).showWaterMark(false)
                            .build()
                    val playerConfig =
                        QYPlayerConfig.Builder().copyFrom(normalViewContainer2.qyVideoView.playerConfig)
                            .controlConfig(build).build()
                    normalViewContainer2.qyVideoView.updatePlayerConfig(playerConfig)
                }
            }
            if (manager.shareBackPending) {
                if (manager.liveMode) {
                    val shareParams = manager.shareParams
                    if (shareParams != null) {
                        val obj = shareParams["live_status"]
                        val currentState = normalViewContainer2.qyVideoView?.getCurrentState()
                        val baseState = if (currentState !is BaseState)null else currentState
                        // A live_status of 2, or a stopped or errored player, zeroes the stored
                        // size.
                        if ((obj as? Int)==2 || (baseState != null && baseState.isOnStopped()) || (baseState != null && baseState.isOnError())) {
                            manager.videoWidth = 0
                            manager.videoHeight = 0
                            normalViewContainer2.qyVideoView.showOrHideWatermark(false)
                        } else {
                            normalViewContainer2.qyVideoView.showOrHideWatermark(false)
                        }
                    }
                } else {
                    val currentState = normalViewContainer2.qyVideoView?.getCurrentState()
                    val baseState = if (currentState is BaseState)currentState else null
                    // For vertical video, a paused player is resumed before the watermark is
                    // hidden.
                    if (baseState != null && baseState.isOnPaused()) {
                        normalViewContainer2.qyVideoView?.start()
                    }
                    normalViewContainer2.qyVideoView.showOrHideWatermark(false)
                }
                // The same prepared and movie-start replay as on page entry, but gated by
                // surfaceAdded instead of shouldDispatchStart.
                if (manager.surfaceAdded) {
                    val playerModel = (manager.videoView?.getPresenter() as VideoPlayerPresenter?)?.playerController
                    if (playerModel != null) {
                        (playerModel as VideoPlayerModel).onPrepared()
                    }
                    val playerModel2 = (manager.videoView?.getPresenter() as VideoPlayerPresenter?)?.playerController
                    if (playerModel2 != null) {
                        (playerModel2 as VideoPlayerModel).onMovieStart()
                    }
                    DebugLog.error(
                        "BaseVideoViewManager",
                        "backPage onSurfaceCreate isVideoViewReused dispatch videoStartCallBack"
                    )
                }
                normalViewContainer2.qyVideoView.showDebugInfo()
            }
            // Clearing the mark means the next surface creation skips this block and
            // onSurfaceDestroy no longer returns early. It also means processBackFromShared
            // returns early until the view is shared again.
            normalViewContainer2.setQYVideoViewShared(false)
            manager.liveMode = false
        }
    }

    override fun onSurfaceDestroy() {

        val videoView = manager.videoView
        // While the view is marked shared, the stored size is kept; otherwise it is zeroed so the
        // next size report starts from scratch.
        if (videoView != null && videoView.isQYVideoViewShared()) {
            return
        }

        manager.videoWidth = 0
        manager.videoHeight = 0
        DebugLog.error("SinglePlayManager", "onSurfaceDestroy")
    }

    override fun onVideoSizeChanged(type: Int, width: Int, height: Int) {

        DebugLog.debugFormat(
            "SinglePlayManager",
            " onVideoSizeChanged type=", type, " width = ", width, ", height = ", height
        )
        // Stored first because changeVideoSize is passed the manager's fields. For example,
        // 1920x1080 in a portrait activity becomes changeVideoSize(1920, 1080, false).
        manager.videoWidth = width
        manager.videoHeight = height
        val isLandscape = PlayTools.isLandscape(manager.activity)
        manager.changeVideoSize(manager.videoWidth, manager.videoHeight, isLandscape)
        DebugLog.debug("OptimizeSlidePlay", "SingVideoManager onVideoSizeChanged")
    }


}
