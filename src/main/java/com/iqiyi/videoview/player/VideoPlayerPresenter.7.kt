package com.iqiyi.videoview.player

import android.app.Activity
import android.os.Build
import android.text.TextUtils
import android.view.KeyEvent
import cast.CastCallback
import com.iqiyi.video.qyplayersdk.model.PlayerInfo
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo
import com.iqiyi.video.qyplayersdk.util.PlayErrorJumpUtils
import com.iqiyi.video.qyplayersdk.util.PlayerSPUtility
import com.iqiyi.videoview.R
import com.iqiyi.videoview.module.audiomode.AudioModeController
import com.iqiyi.videoview.module.audiomode.SleepTimerPresenter
import com.iqiyi.videoview.module.danmaku.DanmakuPresenterBase
import com.iqiyi.videoview.module.danmaku.IDanmakuParentPresenter
import com.iqiyi.videoview.viewcomponent.IPlayerAdEventListener
import component.ComponentContract
import app.control.PlayerControlView
import debug.DebugLog
import displaymode.FrameRateSwitcher
import app.extra.GravityOrientationDetector
import gesture.GestureBizInjector
import app.landscape.LandscapeViewPresenterImpl
import app.landscape.PortraitControlLayer
import app.landscape.VerticalViewPresenterImpl
import player.onlyyou2.OnlyYouController
import org.teldetix.video.data.PlayErrorMessageMgr
import org.teldetix.video.data.PlayerError
import org.teldetix.video.data.PlayerErrorV2
import org.teldetix.video.mode.PlayerRate
import org.velreren.android.coreplayer.bigcore.DLController
import org.velreren.basecore.widget.ToastUtils2
import app.piece.PiecemealController
import piece.PiecemealControllerImpl
import pip.PipModule
import app.player3.PlayerViewContainer
import app.player3.VideoPlayerModel
import app.zaldaza.SharedPrefsHelper
import app.split.SplitScreenModePresenter

// Excerpt: one part of the VideoPlayerPresenter class. It covers error handling,
// player callbacks and the movie-start flow. Members declared in other parts that
// this excerpt uses:
//   fun handlePlayError(info: PlayerInfo, message: String)
//   fun showAnchorMaskLayer(enabled: Boolean)
//   fun exitSplitScreenIfNeeded()
//   fun checkNetworkStatus(error: PlayerErrorV2?): Boolean
//   fun updateEarphoneAudioTrack()
//   fun getVideoViewStatus(): VideoViewStatus
//   fun isInBulletTimeMode(): Boolean
//   fun isInScreamNightMode(): Boolean
//   fun isInSplitScreenMode(): Boolean
//   fun updateViewportComponents()
//   fun initSensorController()
//   fun initHeadsetComponents()
//   fun quitAudioModeAndReplay()
//   fun showOrHideLayer(layer: Int, enabled: Boolean)
class VideoPlayerPresenter : IVideoPlayerContract.Presenter,
    ComponentContract.ComponentListener,
    IDanmakuParentPresenter, CastCallback {

    private val TAG = "VideoPlayerPresenter"

    var activity: Activity? = null
    var playerView: PlayerViewContainer? = null

    var videoViewConfig: VideoViewConfig? = null
    var functionConfig: PlayerFunctionConfig? = null

    var videoViewListener: VideoViewListener? = null
    var adEventListener: IPlayerAdEventListener? = null
    var uiEventListener: DefaultUIEventListener? = null

    var play3Model: VideoPlayerModel? = null
    var landscapePresenter: LandscapeViewPresenterImpl? = null
    var verticalPresenter: VerticalViewPresenterImpl? = null
    var danmakuPresenter: DanmakuPresenterBase? = null
    var portraitComponent: PortraitControlLayer? = null
    var extraController: GravityOrientationDetector? = null
    var actionHelper: PiecemealController? = null
    var audioModeHelper: AudioModeController? = null
    var auxPresenter: PlayerControlView? = null
    var dataPresenter: GestureBizInjector? = null
    var playStateTracker: SplitScreenModePresenter? = null

    var adModule: PipModule? = null
    var auxiliaryController: FrameRateSwitcher? = null
    var adController: OnlyYouController? = null
    var audioModeController: SleepTimerPresenter? = null

    var isScreenLocked = false

    /**
     * Split screen is exited before the null guard, so it happens even when no model or view is
     * attached. Code 15 goes to handlePlayError. A simplified big core with jump type 5 gets layer
     * 12. Every other error gets layer 23.
     */
    override fun onError(error: PlayerError?) {
        exitSplitScreenIfNeeded()
        if (play3Model == null || playerView == null) {
            return
        }
        val playerInfo: PlayerInfo = play3Model!!.getPlayerInfo()
        val errorCode: String = error!!.v2ErrorCode
        val code: Int = PlayErrorMessageMgr.parseErrorCode(errorCode)
        if (code == 15) {
            handlePlayError(playerInfo, errorCode)
        } else if (DLController.getInstance().checkIsSimplifiedBigCore()
            && PlayErrorJumpUtils.getJumpType(errorCode) == 5
        ) {
            play3Model!!.showMaskLayer(
                true,
                12,
                playerView!!.anchorMaskLayerOverlying
            )
        } else {
            play3Model!!.showMaskLayer(
                true,
                23,
                playerView!!.anchorMaskLayerOverlying
            )
        }
    }

    /**
     * The order of steps matters. Split screen and bullet time are left before the null guard, so
     * they close even when no model or view is attached. A true result from checkNetworkStatus
     * ends all further handling. A null error is dropped only after the multiview2 controls have
     * been given it.
     */
    override fun onErrorV2(errorV2: PlayerErrorV2?) {
        exitSplitScreenIfNeeded()
        if (uiEventListener != null && uiEventListener!!.isInBulletTimeMode()) {
            uiEventListener!!.exitBulletTimeMode()
        }
        if (play3Model == null || playerView == null) {
            return
        }

        if (getVideoViewStatus().isMultiview2Mode()) {
            landscapePresenter?.playerControls?.showError(errorV2)
        }
        if (checkNetworkStatus(errorV2)) {
            return
        }
        if (errorV2 == null) {
            return
        }

        val playerInfo: PlayerInfo = play3Model!!.getPlayerInfo()
        val errorCode: String = errorV2.virtualErrorCode
        landscapePresenter?.hideAllPanels()
        val jumpType: Int = PlayErrorJumpUtils.getJumpType(errorCode)
        // Jump types 3 and 4 are handled before the code-15 check. They mark the rate-change state
        // as selected and show mask layer 9 instead of any error layer.
        if (jumpType == 3 || jumpType == 4) {
            playerView?.let { it ->
                play3Model!!.rateChangeState?.selected = true
                play3Model!!.showMaskLayer(
                    true,
                    9,
                    it.anchorMaskLayerOverlying
                )
            }
            return
        }
        val code: Int = PlayErrorMessageMgr.parseErrorCode(errorCode)
        if (code == 15) {
            handlePlayError(playerInfo, errorCode)
            return
        }
        if (DLController.getInstance().checkIsSimplifiedBigCore()
            && PlayErrorJumpUtils.getJumpType(errorCode) == 5
        ) {
            play3Model!!.showMaskLayer(
                true,
                12,
                playerView!!.anchorMaskLayerOverlying
            )
            return
        }
        // No return inside this branch. After the toast and the switch out of audio mode, the code
        // still falls through and shows one of the mask layers below.
        if (DLController.getInstance().checkIsSimplifiedBigCore()) {
            val business: Int = errorV2.business
            val details: String? = errorV2.details
            if ((business == 10 && details != null && details.startsWith("3|"))) {
                val context = activity!!
                ToastUtils2.showMessage(
                    context, context.getString(R.string.player_video_not_support_audio)
                )
                quitAudioModeAndReplay()
            }
        }
        // The details must match exactly; a prefix or a suffix falls to layer 23. This check runs
        // for every error that reaches this point, not only simplified big-core ones.
        if (TextUtils.equals(errorV2.details, "A00000-516")) {
            play3Model!!.showMaskLayer(
                true,
                33,
                playerView!!.anchorMaskLayerOverlying
            )
        } else {
            play3Model!!.showMaskLayer(
                true,
                23,
                playerView!!.anchorMaskLayerOverlying
            )
        }
    }

    override fun onForceExitBulletTimeMode() {
        // willExitBulletTime(false) must run before exitBulletTime so the presenter is told about
        // the exit first.
        val presenter = landscapePresenter ?: return
        val bullet = presenter.bulletTimePresenter
        if (bullet != null) {
            bullet.willExitBulletTime(false)
            presenter.bulletTimePresenter.exitBulletTime()
        }
    }

    override fun onIVGMultipeBigcoreCallback(word: String?) {
        landscapePresenter?.playerControls?.showTitle(word)
    }

    override fun onIVGMultipeBigcoreFailCallback(word: String?) {
        landscapePresenter.let {
            landscapePresenter?.playerControls?.showSubtitle(word)
        }
    }

    override fun onIVGMultipeSeekSuccessCallback(word: String?) {
        landscapePresenter.let {
            landscapePresenter?.playerControls?.showTip(word);
        }
    }

    override fun onImmersiveModeChanged(isImmersive: Boolean) {
        // The speed tip is hidden and dropped on any immersive change, whichever way it goes. A
        // later tip needs a new view.
        if (verticalPresenter != null && verticalPresenter!!.speedTipView != null) {
            verticalPresenter!!.speedTipView!!.hide()
            verticalPresenter!!.speedTipView = null
        }
    }

    /**
     * The controller is built once. Its enabled flag is read from shared preferences only at that
     * point and is on only when the stored value is "1", with "0" as the default. Later changes to
     * the preference do not reach an existing controller.
     */
    override fun onInitFinish() {
        if (adController == null) {
            val controller = OnlyYouController()
            controller.activity = activity
            controller.presenter = this
            controller.playerModel = play3Model
            controller.enabled = SharedPrefsHelper.getString(
                activity, "star_view_point", "0", "default_sharePreference"
            ) == "1"
            adController = controller
        }
        val controller = adController!!
        if (controller.activity != null) {
            val model = controller.playerModel
            // The empty id is sent only when the controller has an activity, a model and is
            // enabled.
            if (model != null && controller.enabled) {
                model.sendTaId("")
            }
        }
        // Auto rate is turned on only when both the saved preference and the current video view
        // support it.
        if (PlayerSPUtility.getAutoRateMode()
            && play3Model != null && play3Model!!.videoView != null
            && (play3Model!!.videoView.isSupportAutoRate)
        ) {
            play3Model!!.setAutoRateMode(true, false)
        }
    }

    /**
     * Returns true when back was consumed. The first handler that applies wins: split screen, then
     * bullet time, then landscape panels, seeking or orientation lock, then danmaku. With no
     * activity attached, back is never consumed past the audio-mode step.
     */
    override fun onKeyBack(): Boolean {
        if (isInSplitScreenMode()) {
            // Consumes back only when the tracker exists. Otherwise handling falls through to the
            // checks below even though split screen is active.
            playStateTracker?.let {
                it.closeSplitMode(null)
                return true
            }
        }
        isInScreamNightMode()
        if (isInBulletTimeMode()) {
            uiEventListener?.let {
                uiEventListener!!.exitBulletTimeMode()
                return true
            }
        }
        // In audio mode the notification service is unbound, but back is not consumed here.
        audioModeHelper?.let {
            if (play3Model?.isAudioMode == true) {
                it.playAudioPresent?.audioPanel?.bindNotificationService(false)
            }
        }
        activity ?: return false

        if (landscapePresenter != null) {
            if (landscapePresenter!!.isShowingRightPanel()) {
                val rightPanelPresenter = landscapePresenter!!.rightPanelPresenter
                rightPanelPresenter?.hideCurrentPanel(true)
                return true
            } else if (landscapePresenter!!.playerControls?.isSeeking() == true
            ) {
                return true
            } else if (landscapePresenter!!.middlePresenter?.isLockedOrientation == true) {
                return true
            }
        }
        return danmakuPresenter != null && danmakuPresenter!!.onKeyBackEvent()
    }

    override fun onKeyEvent(keyCode: Int, event: KeyEvent): Boolean {
        auxPresenter?.let {
            val controlLayerConfig: VideoViewConfig? = it.config
            when (keyCode) {
                KeyEvent.KEYCODE_VOLUME_UP -> {
                    controlLayerConfig?.systemUiConfig
                }

                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    controlLayerConfig?.systemUiConfig
                }
            }
        }
        return false
    }

    override fun onLandLongPressCancel() {
        landscapePresenter?.onLongPress(null)
    }

    override fun onMovieStart() {
        DebugLog.debug(TAG, "onStartMovie ")
        showAnchorMaskLayer(false)
        showOrHideLayer(22, false)
        if (playerView == null) {
            return
        }
        // The flag is set before initHeadsetComponents. While it stays true, later movie starts
        // skip the headset setup.
        if (!isScreenLocked) {
            isScreenLocked = true
            initHeadsetComponents()
        }
        updateViewportComponents()
        val controlView = auxPresenter!!
        controlView.onMovieStart()
        // A null functionConfig takes the default path. Controls are shown, or only the right
        // panel when an ad is showing. A config that forbids show/hide on start skips all panel
        // changes.
        if (functionConfig == null || functionConfig!!.isCanShowOrHidePanelOnMovieStart()) {
            if (functionConfig != null && !functionConfig!!.isShowPanelOnMovieStart()) {
                controlView.setRightPanelVisible(false)
            } else {
                if (play3Model != null
                    && play3Model!!.isAdShowing
                ) {
                    controlView.setRightPanelVisible(true)
                } else {
                    controlView.showControls(true)
                }
            }
        }
        if (actionHelper != null) {
            (actionHelper as PiecemealControllerImpl).onMovieStart()
        }
        if (danmakuPresenter != null) {
            danmakuPresenter!!.onMovieStart()
        }
        if (adController != null) {
            adController!!.onMovieStart()
        }
        if (adEventListener != null) {
            adEventListener!!.onMovieStart()
        }
        initSensorController()
        updateEarphoneAudioTrack()
        // Frame-rate switching is limited to API 23 (M) and above. It runs only when a current bit
        // rate is known.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            play3Model?.let {
                val bitRateInfo: BitRateInfo? =
                    play3Model!!.getBitRateInfo()
                val currentInfo: PlayerRate? =
                    bitRateInfo?.currentBitRate
                currentInfo?.let { currentBitRate ->
                    if (auxiliaryController == null) {
                        auxiliaryController = FrameRateSwitcher()
                    }
                    FrameRateSwitcher.switchFrameRate(activity, currentBitRate)
                }
            }
        }
    }

    override fun onMultiViewDownloadCallback(word: String?) {
        if (landscapePresenter != null && landscapePresenter!!.bottomPresenter != null) {
            landscapePresenter!!.bottomPresenter.onMultiViewDownloadCallback(word)
        }
    }

    /**
     * Nothing happens when there is no config or the value already matches, so no rebuild takes
     * place. The config is replaced with a modified copy rather than changed in place.
     */
    override fun onNeedShowWaitingLoadingView(show: Boolean) {
        if (functionConfig == null
            || functionConfig!!.isShowWaitingLoadingView == show
        ) {
            return
        }
        functionConfig = PlayerFunctionConfig.Builder()
            .copyFrom(functionConfig)
            .isShowWaitingLodingView(show)
            .build()

        // The new instance is pushed into videoViewConfig, so both references hold the same
        // updated config.
        if (videoViewConfig != null) {
            videoViewConfig!!.playerFunctionConfig(functionConfig)
        }
    }

    override fun onNextVideoPrepareStart() {
        // If the sleep timer is set to stop at the end of the video, its dialog is shown. The next
        // video is still started below either way.
        if (audioModeController != null && audioModeController!!.shouldStopAtEnd(true)) {
            audioModeController!!.showTimerDialog()
        }
        landscapePresenter?.playerControls?.playNext()
    }

    override fun onOrientionChange4MultiView2Mode(clickable: Boolean) {
        landscapePresenter?.playerControls?.setNextEnabled(clickable)
    }

    /**
     * The picture-in-picture change is forwarded to every attached component. Null ones are
     * skipped.
     */
    override fun onPipModeChanged(isInPip: Boolean) {
        if (adModule != null) {
            adModule!!.onPipModeChanged(isInPip)
        }
        if (auxPresenter != null) {
            auxPresenter!!.onPipModeChanged(isInPip)
        }
        if (play3Model != null) {
            play3Model!!.videoView?.onPipModeChanged(isInPip)
        }
        if (actionHelper != null) {
            (actionHelper as PiecemealControllerImpl).onPipModeChanged(isInPip)
        }
    }

    override fun onPlayVideoChanged() {
        if (landscapePresenter != null && landscapePresenter!!.topPresenter != null) {
            landscapePresenter!!.topPresenter.onPlayVideoChanged()
        }
    }

}
