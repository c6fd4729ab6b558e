/*
 * Restores a shared player view when the user comes back from another page, and re-attaches it
 * here. onShareBack stores the returned parameters and picks the live or vertical path, then
 * processBackFromShared fetches the view from the share-instance manager by key, or builds a new
 * one. It then hands the view to the presenter, resets the stored size and sets the flags that
 * VideoEventListener.onSurfaceCreate reads on the next surface callback. Those flags are
 * backFromShared, shareBackPending, liveMode and surfaceAdded. pageInfo must be set before any
 * share-back arrives, since the restore path reads its activity and layerType.
 */
package app.math

import android.widget.RelativeLayout
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig
import com.iqiyi.video.qyplayersdk.view.QYVideoView
import com.iqiyi.videoview.player.QiyiVideoView
import com.iqiyi.videoview.shareinstance.QYVideoViewShareInstanceManager
import debug.DebugLog
import player.control.PlayerState
import player.control.VideoViewPresenter

open class BaseVideoViewManager :
    QYVideoViewShareInstanceManager.OnVideoPlayerSharedListener {
    @JvmField
    var parentAnchor: RelativeLayout? = null
    /**
     * Accessed without a null check in processBackFromShared, so reading it before assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var pageInfo: PlayerState

    @JvmField
    var videoView: QiyiVideoView? = null
    var presenter: VideoViewPresenter? = null
    @JvmField
    var enteredPage = false
    var backFromShared = false
    var shareParams: HashMap<String, Any?>? = null
    var liveMode = false
    var videoViewReused = false
    var shareBackPending = false
    /**
     * Last known video width; zeroed on share-back and on surface destroy, refilled by size-change
     * and surface-create handling.
     */
    @JvmField
    var videoWidth = 0
    @JvmField
    var videoHeight = 0
    /**
     * When true, the first surface after entering the page replays prepared and movie-start to the
     * player model.
     */
    @JvmField
    var shouldDispatchStart = false
    /**
     * Records which branch processBackFromShared took; only when true does onSurfaceCreate refresh
     * the size and replay start callbacks on share-back.
     */
    @JvmField
    var surfaceAdded = false


    fun processBackFromShared(isLive: Boolean) {
        val videoViewPresenter = presenter
        val qiyiVideoView = videoView
        // Proceeds when videoView is null or marked shared; only a present, unshared view stops
        // the restore.
        if (qiyiVideoView != null && !qiyiVideoView.isQYVideoViewShared) {
            return
        }
        backFromShared = true
        shareBackPending = true
        DebugLog.debugFormat(
            TAG,
            " processBackFromSharedQYVideoView shareVideoViewResultOK:",
            true,
            " mHashCode:",
            pageInfo.layerType
        )
        var iVideoViewKey = "LIVE_SHARED_VIDEO_VIEW"
        var qyVideoView: QYVideoView?
        var isNewVideo = false
        // Live restores read "LIVE_SHARED_VIDEO_VIEW", all others "VERTICAL_VIDEO_VIEW".
        if (!isLive) {
            iVideoViewKey = "VERTICAL_VIDEO_VIEW"
        }
        qyVideoView =
            QYVideoViewShareInstanceManager.getInstance().getVideoView(iVideoViewKey)
        if (qyVideoView == null) {
            DebugLog.debug(
                TAG,
                " processBackFromSharedQYVideoVIew shareInstance is null create new "
            )
            // A fresh view is built from the page activity and then goes through
            // onNewVideoViewCreated, which existing instances skip.
            qyVideoView = QYVideoView(pageInfo.activity)
            isNewVideo = true
        } else {
            //恢复倍速
            qyVideoView.changeVideoSpeed(100)
        }
        // The render view is released before the view is anchored to this page's parentAnchor.
        qyVideoView.releaseRenderView()
        qyVideoView.setParentAnchor(parentAnchor)
        if (isNewVideo) {
            onNewVideoViewCreated(qyVideoView)
        }
        videoViewPresenter?.setQYVideoView(qyVideoView)
        qyVideoView.backstagePlay(false)
        disableHangUp(qyVideoView)
        // Zeroed so the next size callback recomputes the layout from the restored view.
        videoHeight = 0
        videoWidth = 0
        liveMode = isLive

        if (isLive) {
            videoViewPresenter?.updateStatistics("plyert", "17")
            videoViewPresenter?.updateStatistics("bstp", "131")
            // The live path casts this to SinglePlayManager, so a different subclass would throw
            // ClassCastException here; ps2 falls back to "" when there is no ping-back service.
            videoViewPresenter?.updateStatistics(
                "ps2",
                (this as SinglePlayManager).pingBackService.let { if (it != null) it.getRpage() else "" }
            )
            videoViewPresenter?.updateStatistics("ps3", "noADforShop")
            videoViewPresenter?.updateStatistics(
                "ps4",
                "noADforShop_click"
            )
        }
        // If a surface can be added, the view's surface is re-added and surfaceAdded is set;
        // otherwise the window is cleared.
        if (qyVideoView.isiValidAddSurface()) {
            surfaceAdded = true
            qyVideoView.tryAddSurfaceView()
            DebugLog.error(TAG, "processBackFromSharedQYVideoView tryAddSurfaceView")
        } else {
            surfaceAdded = false
            qyVideoView.clearWindow()
            DebugLog.error(TAG, "processBackFromSharedQYVideoView clearWindow")
        }
        if (!shareBackPending)
            qyVideoView.stopPlayback(false)
    }

    // 轻视频页面只在 liteResultCode 为 1 时恢复共享的播放器
    final override fun onShareBack(hashMap: HashMap<String, Any?>?) {
        // Saved before dispatch so onSurfaceCreate can later read "live_status" from it.
        shareParams = hashMap
        // A null map or a non-lite page takes the live path. A lite page with {"liteResultCode":
        // 2} returns without restoring anything.
        if ((hashMap?.get("isLiteVideoPage") as? Boolean) == true) {
            val obj = hashMap?.get("liteResultCode")
            if (obj is Int && obj == 1) {
                processBackFromShared(false)
            }
            return
        }
        processBackFromShared(true)
    }

    /**
     * Called only for a view created in processBackFromShared; the base body throws, so that path
     * depends on an override.
     */
    open fun onNewVideoViewCreated(qYVideoView: QYVideoView) {
        throw NullPointerException()
    }

    companion object {
        const val TAG = "BaseVideoViewManager"

        @JvmStatic
        fun disableHangUp(qYVideoView: QYVideoView?) {
            DebugLog.debugFormat(
                TAG,
                " hangUpCallback qyVideoView = ",
                qYVideoView,
                " hangUp = ",
                false
            )
            // Copies the current control config and clears ignoreHangUp and hangUpCallback, then
            // rebuilds the full player config from a copy so that other settings carry over. A
            // null argument throws at the !! before any config change.
            val build =
                QYPlayerControlConfig.Builder().copyFrom(qYVideoView!!.playerConfig.controlConfig)
                    .ignoreHangUp(false).hangUpCallback(false).build()
            qYVideoView.updatePlayerConfig(
                QYPlayerConfig.Builder().copyFrom(qYVideoView.playerConfig)
                    .controlConfig(build).build()
            )
        }
    }

    final override fun onShared(
        shareCallback: QYVideoViewShareInstanceManager.OnVideoPlayerSharedListener?,
        hashMap: String?
    ) {
    }
}
