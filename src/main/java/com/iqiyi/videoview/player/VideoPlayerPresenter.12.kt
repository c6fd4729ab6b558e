package com.iqiyi.videoview.player

import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.iqiyi.video.qyplayersdk.cupid.QYAdFacade
import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack
import com.iqiyi.videoview.interceptor.IMaskLayerInterceptor
import com.iqiyi.videoview.module.audiomode.AudioModeController
import com.iqiyi.videoview.module.danmaku.DanmakuPresenterBase
import com.iqiyi.videoview.module.danmaku.IDanmakuParentPresenter
import com.iqiyi.videoview.player.status.RepoType
import com.iqiyi.videoview.util.PlayTools
import com.iqiyi.videoview.util.PlayerResUtils
import com.iqiyi.videoview.util.RequestParamUtils
import com.iqiyi.videoview.viewconfig.ComponentSpec
import cast.CastCallback
import component.ComponentContract
import app.control.PlayerControlView
import debug.DebugLog
import app.extra.GravityOrientationDetector
import app.headset.HeadsetReceiver
import livedata.LiveDataEvent
import player.log.PlayerLog
import passport3.PassportHelper
import app.piece.PiecemealController
import app.piece.PiecemealPlayerListener
import pip.PipPresenter
import pip.PipUtils
import app.player3.PlayerViewContainer
import app.player3.VideoPlayerModel
import app.landscape.LandscapeViewPresenterImpl
import app.landscape.PortraitControlLayer
import app.landscape.VerticalViewPresenterImpl
import app.dolby.AudioModeRepo
import app.util2.ScreenLockHelper
import app.split.SplitScreenModePresenter
import player.base.sync.BottomTipsPresenter
import valnotia.TrialListeningTip
import org.velreren.android.corejar.model.BuyInfo
import org.velreren.context.QyContext
import org.velreren.context.theme.ThemeUtils

class VideoPlayerPresenter : IVideoPlayerContract.Presenter, ComponentContract.ComponentListener,
    IDanmakuParentPresenter, CastCallback {

    var activity: Activity? = null

    var playerController: VideoPlayerModel? = null

    var playerView: PlayerViewContainer? = null

    var maskLayerListener: IMaskLayerComponentListener? = null

    var actionHelper: PiecemealPlayerListener? = null

    /* Landscape Ui 对象 */
    var landscapePresenter: LandscapeViewPresenterImpl? = null

    /* Portrait UI 对象 */
    var portraitComponent: PortraitControlLayer? = null

    var verticalPresenter: VerticalViewPresenterImpl? = null

    var auxPresenter: PlayerControlView? = null

    /* danmaku 弹幕 */
    var danmakuPresenter: DanmakuPresenterBase? = null

    /* 重力感应控制类 */
    var extraController: GravityOrientationDetector? = null

    var videoViewListener: VideoViewListener? = null

    var uiEventListener: DefaultUIEventListener? = null

    var headsetReceiver: HeadsetReceiver? = null

    var playStateTracker: SplitScreenModePresenter? = null

    var maskLayerInterceptor: IMaskLayerInterceptor? = null

    var functionConfig: PlayerFunctionConfig? = null

    /* 音频模式帮助类 */
    var audioModeHelper: AudioModeController? = null

    var adModule: PipPresenter? = null

    @Volatile
    var headsetRegistered: Boolean = false

    var adMode: Boolean = false

    override fun showTrialListeningTip(show: Boolean) {
        val player = playerController ?: return

        if (show)
            showOrHideControl(false)

        // Short content (duration under 1000 * 600 = 600,000) is handled with mask layer 25 plus
        // pause and resume. Longer content keeps playing and shows the trial tip instead.
        if (player.duration < 1000 * 600) {
            when (show) {
                true -> {
                    showAnchorMaskLayer(false)
                    showMaskLayer(25, true)
                    pause(RequestParamUtils.createUserRequest())
                }
                false -> {
                    showMaskLayer(25, false)
                    start(RequestParamUtils.createUserRequest())
                }
            }
        } else {
            // Falls back to 0 when the audio track, its auth or its time is missing.
            val duration = player.audioTrackInfo?.audioAuth?.time ?: 0
            // Returns when actionHelper is null. Any other implementation type throws
            // ClassCastException here.
            val controller = (actionHelper as PiecemealController?) ?: return
            val handler = controller.handler
            // the trial tip is created lazily on first use
            if (controller.trialListeningTip == null) {
                val tip = TrialListeningTip()
                tip.actionListener = TrialListeningTip.ActionClickListener(tip)
                tip.closeListener = TrialListeningTip.CloseClickListener(tip)
                tip.activity = controller.activity
                tip.config = controller.config
                tip.callback = controller.valnoTiaCallback
                controller.trialListeningTip = tip
            }
            if (show) {
                val tip = controller.trialListeningTip
                if (show) {
                    if (!PassportHelper.isLogin()) {
                        // Logged-out users get tip variant 1 and logged-in non-VIP users get
                        // variant 3. VIP users get no tip, but message 10 is still rescheduled.
                        tip.show(1, duration)
                    } else if (!PassportHelper.isVip()) {
                        tip.show(3, duration)
                    }
                }
                // Removing before sending keeps at most one pending message 10, so it always fires
                // 10000 ms after the latest show rather than the first one.
                handler.removeMessages(10)
                handler.sendEmptyMessageDelayed(10, 10000L)
                return
            }
            // Cancels the pending message 10 so it cannot act after the tip has already been
            // hidden.
            handler.removeMessages(10)
            controller.trialListeningTip.dismiss()
            val tip = controller.trialListeningTip
            // The tip views are touched only once the content view exists, meaning the tip was
            // actually shown at least once.
            if (tip.contentView != null) {
                tip.tipView.visibility = View.INVISIBLE
                // Throws ClassCastException if the tip callback is not a ValnoTiaCallback.
                val panel = (tip.callback as PiecemealController.ValnoTiaCallback).`val$a`.tipsPanel
                panel?.updateVisibility(false, true)
            }
        }
    }

    override fun showUnLockVipTips(text: String?, delay: Long) {
        landscapePresenter?.topPresenter?.showUnLockVipTips(text, delay)
    }

    override fun showVipTip(info: BuyInfo?) {
        val view = playerView ?: return
        val model = playerController ?: return

        // A null BuyInfo or any code other than "A00000" falls back to mask layer 32 without
        // consulting the interceptor.
        if (info == null || !"A00000".equals(info.code)) {
            model.showMaskLayer(true, 32, view.anchorMaskLayerOverlying)
            return
        }
        val interceptor = maskLayerInterceptor
        // An interceptor that claims either the general case or type 8 takes over completely and
        // processes mask 8 itself. None of the later rules run.
        if (interceptor != null && (interceptor.intercept()
                || interceptor.intercept(8)
            )
        ) {
            interceptor.processMaskLayerShowing(
                8, true
            )
            return
        }

        // The checks below are ordered and the first match wins. Cloud buy data beats mini short
        // video data, which beats every vipTypeDisplay rule.
        if (info.mTkCloudBuyData != null) {
            model.showMaskLayer(true, 3, view.anchorMaskLayerOverlying)
            return
        }

        val nerviData = info.nervi
        if (nerviData != null && nerviData.isMiniShortVideo == 1) {
            if (nerviData.microShortBuyData != null) {
                model.showMaskLayer(true, 37, view.anchorMaskLayerOverlying)
            } else {
                model.showMaskLayer(true, 32, view.anchorMaskLayerOverlying)
            }
            return
        }

        var adaptVip = false
        var adaptYueBao = false
        info.vipTypeDisplayArrayList?.let {
            // Mask 15 needs both typeId 1 and typeId 13 somewhere in the list. Either one alone
            // changes nothing.
            for (i in info.vipTypeDisplayArrayList.indices) {
                if (info.vipTypeDisplayArrayList[i].typeId == 1) {
                    adaptVip = true
                }

                if (info.vipTypeDisplayArrayList[i].typeId == 13) {
                    adaptYueBao = true
                }
            }
        }

        when {
            // lockContent == 1 outranks the combined VIP case and every buy-data case.
            info.lockContent == 1 -> {
                model.showMaskLayer(true, 18, view.anchorMaskLayerOverlying)
            }
            adaptVip && adaptYueBao -> {
                model.showMaskLayer(true, 15, view.anchorMaskLayerOverlying)
            }
            info.mQiyiComBuyData != null -> {
                model.showMaskLayer(true, 27, view.anchorMaskLayerOverlying)
            }
            else -> {
                val buyCommonData = info.buyCommonData
                if (buyCommonData != null) {
                    val qiyiComBuyData = buyCommonData.qiyiComBuyData
                    if (qiyiComBuyData != null) {
                        model.showMaskLayer(true, 2, view.anchorMaskLayerOverlying)
                    } else {
                        model.showMaskLayer(true, 20, view.anchorMaskLayerOverlying)
                    }
                } else if (TextUtils.equals("0", info.vipContentType)) {
                    model.showMaskLayer(true, 8, view.anchorMaskLayerOverlying)
                } else if (TextUtils.equals("1", info.vipContentType)) {
                    model.showMaskLayer(true, 14, view.anchorMaskLayerOverlying)
                } else if (TextUtils.equals("6", info.vipContentType)) {
                    model.showMaskLayer(true, 16, view.anchorMaskLayerOverlying)
                }
            }
        }
    }


    override fun skipSlide(isForward: Boolean, isAnimated: Boolean) {
        val model = playerController
        if (model != null) {
            model.videoView.skipSlide(isForward, isAnimated)
        }
    }

    override fun sleep() {
        val model = playerController

        val player = model?.videoView

        // The wakeUpPending guard turns repeated sleep calls into no-ops until that flag is
        // cleared.
        if (model == null || player == null || !model.canSleepVideo() || model.wakeUpPending)
            return

        // The flag is set before sleeping, so a re-entrant call during sleep() already sees it.
        model.wakeUpPending = true

        player.sleep()
        PlayerLog.logDebug(
            "PLAY_SDK_API", "VideoPlayerModel", "invoke sleep method to sleep video"
        )
    }

    override fun start() {
        playerController?.start()
    }

    override fun stopPlayback(keepScreen: Boolean) {
        playerController?.stopPlayback(keepScreen)
        danmakuPresenter?.onStopPlayback()
        (actionHelper as PiecemealController?)?.reset()
        landscapePresenter?.hideAllPanels()
    }

    /**
     * Returns null when the controller or its video view is missing.
     */
    override fun switchAudioMode(mode: Int): AudioTrack? {
        playerController?.run {
            videoView?.run {
                return switchAudioMode(mode)
            }
        }
        return null
    }

    override fun switchGyroMode(gyroMode: Boolean) {
    }

    override fun unRegisterCustomGestureListener() {
        auxPresenter?.gestureListener?.apply {
            customGestureListener = null
            customGesturePolicy = null
        }
    }

    override fun unRegisterCustomGravityListener() {
        extraController?.customGravityListener = null
    }

    override fun unRegisterHeadsetBroadcastReceiver() {
        val receiver = headsetReceiver ?: return
        val act = activity ?: return
        // The receiver is kept while backstage playback runs. An IllegalArgumentException from a
        // receiver that is not registered is swallowed, and in that case headsetRegistered stays
        // true.
        if (headsetRegistered && !isBackstagePlaying()) try {
            act.unregisterReceiver(receiver)

            headsetRegistered = false
        } catch (e: IllegalArgumentException) {
            if (DebugLog.isDebug) {
                e.printStackTrace()
            }
        }
    }

    override fun updateAlbumInfoAndVideoInfo(albumInfo: PlayerAlbumInfo?, videoInfo: PlayerVideoInfo?) {
        getQYVideoView()?.updateAlbumInfoAndVideoInfo(albumInfo, videoInfo)
    }

    override fun updateAudioModeUI(isEnable: Boolean) {
        // 屏幕锁定
        ScreenLockHelper.setScreenLock(activity, 10010, !isEnable)

        playerController?.let {
            // Throws ClassCastException if the AUDIO_MODE repo is not an AudioModeRepo.
            val status = (it.repoManager.getRepo(RepoType.AUDIO_MODE) as AudioModeRepo).status
            val eventData = status.eventLiveData
            // The enabled state is set before the event so observers of the event read the new
            // state. LiveData setValue must run on the main thread.
            status.enabledLiveData.value = isEnable
            eventData.value = LiveDataEvent(isEnable)
            // Reads back the event just set and marks it handled immediately after dispatch.
            eventData.value!!.handled = true
        }

        audioModeHelper?.onAudioModeChanged(isEnable)

        landscapePresenter?.apply {
            topPresenter?.updateAudioModeUI(isEnable)
            bottomPresenter?.updateAudioModeUI(isEnable)
        }

        portraitComponent?.apply {
            topPresenter?.updateAudioModeUI(isEnable)
            bottomPresenter?.updateAudioModeUI(isEnable)
        }

        (actionHelper as PiecemealController?)?.apply {
            // tips and extra controllers need no audio-mode update
            for (tipView in tipViews) {
            }
            for (controller in controllers) {
            }
        }

        audioModeHelper?.run {
            if (isEnable) {
                presenter?.run {
                    audioPanel?.run {
                        val service = notificationService
                        if (service != null) {
                            // Night mode is refreshed only when both the manager and the builder
                            // exist. The notification is shown either way.
                            if (service.notificationManager != null && service.notificationBuilder != null) {
                                service.updateNightMode(ThemeUtils.isSystemNight(QyContext.getAppContext()))
                            }
                            notificationService.showNotification()
                        }
                    }
                }
            }
        }

        danmakuPresenter?.run {
            // Danmaku is toggled only if the user has it open. Entering audio mode hides it, and
            // leaving audio mode shows it again.
            if (isOpenDanmaku) {
                if (isEnable) hideDanmaku()
                else showDanmaku(true)
            }
        }

        uiEventListener?.updateAudioModeUI(isEnable)
    }

    override fun updateAudioTimerCloseBtn() {
        audioModeHelper?.presenter?.updateTimerState()
    }

    override fun updateDolbyChangeProgress(progress: Int) {
        landscapePresenter?.topPresenter?.updateDolbyChangeProgress(progress)
    }

    override fun updateOnTipsShow(basePresenter: BottomTipsPresenter?) {
        if (basePresenter != null) {
            val tipsComponent = basePresenter.tipsComponent
            val landscape = landscapePresenter
            if (tipsComponent != null && landscape != null) {
                // Types 6 and 7 refresh the bottom component 67108864 (1 shl 26), and type 4
                // refreshes the top component 33554432 (1 shl 25). Other types are ignored.
                when (tipsComponent.type) {
                    3 -> {
                        landscape.onTipsShow()
                    }
                    7 -> {
                        landscape.bottomPresenter?.updateComponentText(
                            ComponentSpec.makeLandscapeComponentSpec(
                                67108864L
                            )
                        )
                    }
                    6 -> {
                        landscape.bottomPresenter?.updateComponentText(
                            ComponentSpec.makeLandscapeComponentSpec(
                                67108864L
                            )
                        )
                    }
                    4 -> {
                        landscape.topPresenter?.updateComponentText(
                            ComponentSpec.makeLandscapeComponentSpec(
                                33554432L
                            )
                        )
                    }
                    else -> {
                    }
                }
            }
        }
    }

    override fun updateOnlyYouLayout() {
        landscapePresenter?.bottomPresenter?.updateOnlyYouLayout()
    }

    override fun updateOnlyYouProgress() {
        portraitComponent?.bottomPresenter?.updateOnlyYouProgress()
        landscapePresenter?.bottomPresenter?.updateOnlyYouProgress()
    }

    override fun updatePlayState(isPlaying: Boolean) {
        playStateTracker?.also {
            if (it.isInSplitMode) {
                PlayTools.canLoadLottie()
                if (isPlaying) {
                    PlayerResUtils.getDrawable("player_pause_default")
                } else {
                    PlayerResUtils.getDrawable("player_play_default")
                }
            }
        }

        portraitComponent?.run {
            // Auto-hide is scheduled only while playing with controls visible. Otherwise it is
            // cancelled, so paused controls stay up.
            if (isPlaying && isShowing) {
                delayHideControl()
            } else {
                cancelHideControl()
            }

            bottomPresenter?.updatePlayBtnState(isPlaying)

            middlePresenter?.updatePlayBtnState(isPlaying)
        }

        verticalPresenter?.also {
            if (!isPlaying) {
                val tip = it.speedTipView
                if (tip != null) {
                    val model = it.videoPlayerModel
                    // The speed tip survives a pause during a high-priority request. Throws
                    // ClassCastException if the model is not a VideoPlayerModel.
                    if (model != null && !(model as VideoPlayerModel).isHighPriorityRequest) {
                        tip.dismiss()
                    }
                }
            }
        }

        landscapePresenter?.run {
            updatePlayBtnState(isPlaying)
        }

        audioModeHelper?.apply {
            animateJukeBox(isPlaying)
        }

        danmakuPresenter?.run {
            if (isPlaying)
                onPlaying()
            else
                onPaused()
        }

        adModule?.run {
            val facade = QYAdFacade.getAdFacade(playerPresenter.videoView)
            if (facade != null) {
                facade.isAdPlaying()
                facade.isAccelerateOriginalAd()
            }
            PipUtils.isPipSupported()
        }

        audioModeHelper?.animateJukeBox(isPlaying)

        setScreenOnFlag(isPlaying)
    }

    override fun updatePlayerConfig(qyPlayerConfig: QYPlayerConfig?) {
        playerController?.videoView?.updatePlayerConfig(qyPlayerConfig)
    }

    override fun updateRightPanel(action: Int, position: Int, obj: Any?) {
        landscapePresenter?.rightPanelPresenter?.run {
            panels.get(action)
        }
    }

    override fun updateUnLockVipView(text: String?) {
        landscapePresenter?.topPresenter?.updateUnLockVipView(text)
    }

    /**
     * The UI event listener is asked first and can force true. The portrait presenters are
     * consulted only when interceptGravity is true, and the result is false when no portrait
     * component exists.
     */
    fun shouldInterceptGravity(interceptGravity: Boolean): Boolean {
        if (uiEventListener?.needInterceptGravity(interceptGravity) == true)
            return true

        portraitComponent?.let {
            if (!interceptGravity) return@let

            // A missing top or bottom presenter counts as not intercepting.
            val bottomIntercepts = it.bottomPresenter?.run {
                isGravityInterceptor()
            } ?: false

            val topIntercepts = it.topPresenter?.run {
                isGravityInterceptor()
            } ?: false

            return bottomIntercepts || topIntercepts
        }

        return false
    }
}
