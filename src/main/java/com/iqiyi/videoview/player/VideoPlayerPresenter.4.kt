package com.iqiyi.videoview.player

import android.annotation.SuppressLint
import android.app.Activity
import android.view.MotionEvent
import android.view.View
import cast.CastCallback
import component.ComponentContract
import app.control.PlayerControlView
import com.iqiyi.video.qyplayersdk.model.PlayerInfo
import com.iqiyi.videoview.interceptor.IMaskLayerInterceptor
import com.iqiyi.videoview.module.audiomode.AudioModeController
import com.iqiyi.videoview.module.audiomode.SleepTimerPresenter
import com.iqiyi.videoview.module.danmaku.DanmakuPresenterBase
import com.iqiyi.videoview.module.danmaku.IDanmakuParentPresenter
import com.iqiyi.videoview.player.status.RepoType
import com.iqiyi.videoview.util.PlayTools
import com.iqiyi.videoview.util.PlayerMemberBenefitTool
import debug.DebugLog
import app.dolby.DolbyStatusRepo
import app.extra.GravityOrientationDetector
import org.velreren.video.module.danmaku.external.model.DanmakuEvent
import app.piece.PiecemealController
import app.piece.PiecemealPlayerListener
import app.piece.PlayerStateAccessor
import app.player3.PlayerViewContainer
import app.player3.VideoPlayerModel
import app.landscape.LandscapeViewPresenterImpl
import app.landscape.PortraitControlLayer
import app.landscape.VerticalViewPresenterImpl
import app.split.SplitScreenModePresenter
import java.lang.ref.WeakReference
import java.util.ArrayList

class VideoPlayerPresenter :
    IVideoPlayerContract.Presenter, ComponentContract.ComponentListener, IDanmakuParentPresenter,
    CastCallback {

    var activity: Activity? = null
    var playerView: PlayerViewContainer? = null
    var extraController: GravityOrientationDetector? = null
    var danmakuPresenter: DanmakuPresenterBase? = null
    var rightPanelListener: IRightPanelListener? = null
    var auxPresenter: PlayerControlView? = null
    var portraitComponent: PortraitControlLayer? = null
    var landscapePresenter: LandscapeViewPresenterImpl? = null
    var verticalPresenter: VerticalViewPresenterImpl? = null
    var actionHelper: PiecemealPlayerListener? = null
    var audioModeHelper: AudioModeController? = null
    var videoViewListener: VideoViewListener? = null
    var uiEventListener: DefaultUIEventListener? = null
    var maskLayerInterceptor: IMaskLayerInterceptor? = null
    var maskLayerListener: IMaskLayerComponentListener? = null
    var touchListener: View.OnTouchListener? = null
    var audioModeController: SleepTimerPresenter? = null
    var playerController: VideoPlayerModel? = null
    var playStateTracker: SplitScreenModePresenter? = null
    var controlHidden: Boolean = false

    // Plain field, so that no getter clashes with getVideoViewConfig()
    @JvmField
    var videoViewConfig: VideoViewConfig? = null

    /**
     * Without a model the speed falls back to 100.
     */
    override fun getVideoSpeed(): Int {
        playerController?.let { return it.videoViewStatus.playSpeed }
        return 100
    }

    override fun getVideoViewConfig(): VideoViewConfig? {
        return videoViewConfig
    }

    override fun getVideoViewStatus(): VideoViewStatus? {
        return playerController?.videoViewStatus
    }

    override fun handleDanmakuEvent(danmakuEvent: DanmakuEvent?) {
    }

    override fun hideBottomBox(isAnim: Boolean, showExitTip: Boolean) {
        // actionHelper must be a PiecemealController here; any other implementation set from
        // outside throws ClassCastException.
        actionHelper?.let {
            (it as PiecemealController).boxController?.hideAllBoxes(isAnim, showExitTip)
        }
    }

    override fun hideBottomTips() {
        actionHelper?.let { helper ->
            (helper as PiecemealController).tipViewList.forEach { it.show() }
        }
    }

    override fun hideMaskLayer(anim: Boolean, type: Int) {
        playerController?.let { model ->
            playerView?.let { view ->
                model.showMaskLayer(anim.not(), type, view.anchorMaskLayerOverlying)
            }
        }
    }

    override fun hideOrShowAdIfNeed(value: Boolean) {
        playerController?.let {
            if (it.getAdsController() != null) {
                it.getAdsController().hideOrShowAdIfNeed(value)
            }
        }
    }

    override fun hideOrShowLandUnLockVipView(showFlag: Boolean) {
        landscapePresenter?.topPresenter?.hideOrShowUnLockVipView(showFlag)
    }

    override fun hideRightPanel() {
        landscapePresenter?.let { landPresenter: LandscapeViewPresenterImpl ->
            // panel type 6 is the danmaku settings panel
            if ((landPresenter.rightPanelPresenter?.currentType ?: -2) == 6) {
                landPresenter.playerPresenter?.danmakuPresenter?.notifyDanmakuSettingPanelClose()
            }
            // Runs whether or not the current panel was the danmaku one; the -2 fallback keeps a
            // missing right panel presenter from ever matching type 6.
            landPresenter.rightPanelPresenter?.hideCurrentPanel(true)
        }
        // Both orientations are cleared, since either presenter may be holding an open panel.
        verticalPresenter?.let { v: VerticalViewPresenterImpl ->
            if (v.isShowingRightPanel) {
                v.rightPanel?.hideAllPanels(0, true)
            }
        }
    }

    override fun hideSeekView() {
        // Each layout hides its own seek view; absent presenters are skipped.
        landscapePresenter?.hideSeekView()
        portraitComponent?.hideSeekView()
        verticalPresenter?.hideSeekView()
    }

    override fun holdOnControl() {
        auxPresenter?.removeHideMessages()
    }

    override fun initAudioPanelController() {
        // Built lazily, once. The sleep timer of audioModeController is handed to the presenter
        // that ensurePresenter set up, so both share one timer.
        if (audioModeHelper == null) {
            val helper: AudioModeController = AudioModeController().apply {
                activity = this@VideoPlayerPresenter.activity
                playerController = this@VideoPlayerPresenter.playerController
                viewportHost = this@VideoPlayerPresenter
                ensurePresenter()
            }
            audioModeHelper = helper
            audioModeController?.let { ctrl ->
                helper.presenter?.sleepTimer = ctrl.sleepTimer
            }
        }
    }

    override fun initPanel() {
        updateViewportComponents()
    }

    override fun initPiecePanelPresenter() {
        // Builds the controller once. The !! below throws when playerController is null, but only
        // on this first build.
        if (actionHelper == null) {
            val model: VideoPlayerModel? = playerController
            val accessor = PlayerStateAccessor().apply {
                activity = this@VideoPlayerPresenter.activity
                playerHost = model
                videoPlayer = this@VideoPlayerPresenter
                secondaryVideoPlayer = this@VideoPlayerPresenter
                eventDispatcher = model!!.repoManager.getRepo(RepoType.DOLBY) as DolbyStatusRepo?
            }
            val activity: Activity? = this.activity
            val controller = PiecemealController()
            controller.pieceViews = ArrayList()
            controller.tipViewList = ArrayList()
            controller.queuedPieces = ArrayList()
            controller.updateRunnable = PiecemealController.UpdateRunnable(controller)
            controller.activity = activity
            val messageHandler = PiecemealController.TrailMessageHandler()
            // The handler holds the controller only weakly, so pending messages do not keep it
            // alive.
            messageHandler.owner = WeakReference(controller)
            controller.messageHandler = messageHandler
            // actionHelper is set before bindPlayerInfo, so a call made during binding sees it and
            // builds no second controller.
            actionHelper = controller
            controller.videoPlayerPresenter = this
            controller.bindPlayerInfo(accessor)
        }
    }

    /**
     * intercept() is tried before intercept(maskType). When either claims the mask,
     * processMaskLayerShowing runs and true is returned; without an interceptor this is false.
     */
    override fun interceptShowOrHideMaskLayer(maskType: Int, isShow: Boolean): Boolean {
        return maskLayerInterceptor?.takeIf { it.intercept() || it.intercept(maskType) }?.run {
            processMaskLayerShowing(maskType, isShow)
            true
        } ?: false
    }

    /**
     * Replaces any touch listener already on the view. onTouchEvent runs before touchListener, and
     * the result is always interceptEvent, whatever touchListener returns. A null view is ignored.
     */
    override fun interceptTouchEvent(view: View?, interceptEvent: Boolean) {
        view?.setOnTouchListener(object : View.OnTouchListener {
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                onTouchEvent(event)
                touchListener?.onTouch(v, event)
                return interceptEvent
            }
        })
    }

    override fun isAdShowing(): Boolean {
        return playerController?.isAdShowing ?: false
    }

    override fun isAudioMode(): Boolean {
        return getCurrentAudioMode() == 1
    }

    override fun isCastMode(): Boolean {
        return uiEventListener?.isCastMode ?: false
    }

    override fun isGyroMemorySwitchOpen(): Boolean {
        return false
    }

    override fun isInBulletTimeMode(): Boolean {
        return uiEventListener?.isInBulletTimeMode ?: false
    }

    override fun isInPipMode(): Boolean {
        return false
    }

    override fun isInScreamNightMode(): Boolean {
        return false
    }

    override fun isInScreamNightMultiViewMode(): Boolean {
        return false
    }

    override fun isInSplitScreenMode(): Boolean {
        // Logs on every call, whether or not split mode is on.
        playStateTracker?.run {
            DebugLog.debugFormat(
                "SPLIT_SCREEN_LOG_TAG",
                " isInSplitMode = ",
                isInSplitMode
            )
            if (isInSplitMode) {
                return true
            }
        }
        return false
    }

    override fun isLockScreenViewShowing(): Boolean {
        // Only common full mode counts; otherwise, or without a landscape presenter, the elusive
        // return false leaves the whole function.
        return playerController?.let { pm ->
            val isFull: Boolean = PlayTools.isCommonFull(pm.videoViewStatus.playViewportMode)
            landscapePresenter?.takeIf { isFull }?.let { lp ->
                val isTopLockedShowing: Boolean = lp.topPresenter?.isLockScreenViewShowing ?: false
                val isBottomLockedShowing: Boolean =
                    lp.bottomPresenter?.isLockScreenViewShowing ?: false
                return@let isTopLockedShowing || isBottomLockedShowing
            } ?: return false
        } ?: false
    }

    override fun isLockedOrientation(): Boolean = landscapePresenter?.run {
        middlePresenter?.isLockedOrientation ?: false
    } ?: false

    /**
     * Whole minutes of trial scale by 60000, so with time = 5 the trial ends only once elapsedTime
     * exceeds 300000; equality does not count. Missing track info or audioAuth gives false.
     */
    override fun isOnTrialListeningEnd(elapsedTime: Int): Boolean {
        playerController?.getAudioTrackInfo()?.run {
            return audioAuth?.run {
                PlayerMemberBenefitTool.hasTrialListeningBenefit(this) && elapsedTime > time * 60000
            } ?: false
        } ?: return false
    }

    override fun isPlayQibbule(): Boolean {
        return controlHidden
    }

    override fun isPlaying(): Boolean {
        return playerController?.isPlaying ?: false
    }

    override fun isQYVideoViewShared(): Boolean {
        return playerView?.isQYVideoViewShared ?: false
    }

    override fun isQYVideoViewSharedBacking(): Boolean {
        return playerView?.isQYVideoViewSharedBacking ?: false
    }

    /**
     * Reads the same flag as isLockedOrientation.
     */
    override fun isScreenLocked(): Boolean {
        return landscapePresenter?.middlePresenter?.isLockedOrientation ?: false
    }

    override fun isSeekViewShowing(): Boolean {
        // Requires playerController; the !! throws when it is null. In full screen only the
        // landscape seek view counts, elsewhere only the portrait one; the vertical presenter is
        // never consulted.
        if (PlayTools.isFullScreen(playerController!!.videoViewStatus.playViewportMode)) {
            landscapePresenter?.let {
                return it.seekView?.isOpen ?: false
            }
        } else {
            if (portraitComponent?.seekView?.isOpen == true) {
                return true
            }
        }
        return false
    }

    override fun isShowingRightPanel(): Boolean {
        // Landscape is checked first; the vertical presenter decides only when landscape reports
        // no panel.
        return if (landscapePresenter?.isShowingRightPanel ?: false) {
            true
        } else {
            verticalPresenter?.run {
                isShowingRightPanel
            } ?: false
        }
    }

    override fun isSupportAudioMode(): Boolean {
        playerController?.let { model ->
            model.videoView?.let { qyVideoView ->
                qyVideoView.isSurpportAudioMode
            }
        }
        return false
    }

    override fun isSupportGyro(): Boolean {
        return false
    }

    override fun isVRMode(): Boolean {
        return false
    }

    override fun isVRModeSelected(): Boolean {
        return false
    }

    override fun isVRSource(): Boolean {
        return false
    }

    /**
     * In landscape, common full mode reports the landscape controls, vertical full mode reports
     * false when a vertical presenter exists, and any other mode falls through to false.
     */
    override fun isViewControllerShowing(isLand: Boolean): Boolean {
        if (isLand) {
            playerController?.let { model ->
                val playViewportMode = model.videoViewStatus.playViewportMode
                landscapePresenter?.let {
                    if (PlayTools.isCommonFull(playViewportMode)) return it.isShowing
                }
                if (verticalPresenter != null && PlayTools.isVerticalFull(playViewportMode)) {
                    return false
                }
            }
        } else {
            portraitComponent?.run {
                return isShowing
            }
        }
        return false
    }

    fun getPlayerInfo(): PlayerInfo? {
        return playerController?.playerInfo
    }
}
