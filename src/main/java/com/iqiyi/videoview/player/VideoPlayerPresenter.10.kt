package com.iqiyi.videoview.player

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.Rational
import android.util.SparseArray
import android.view.View

import androidx.compose.ui.autofill.d0_2
import androidx.compose.ui.autofill.v_2
import androidx.compose.ui.autofill.w
import com.iqiyi.video.qyplayersdk.cupid.QYAdFacade
import com.iqiyi.video.qyplayersdk.interceptor.IContentBuyInterceptor
import com.iqiyi.video.qyplayersdk.model.PlayerInfo
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig
import com.iqiyi.video.qyplayersdk.model.QYPlayerStatisticsConfig
import com.iqiyi.video.qyplayersdk.player.data.model.PlayerStatistics
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils
import com.iqiyi.video.qyplayersdk.player.state.BaseState
import com.iqiyi.videoview.module.audiomode.AudioModeController
import com.iqiyi.videoview.module.audiomode.SleepTimerPresenter
import com.iqiyi.videoview.module.danmaku.DanmakuPresenterBase
import com.iqiyi.videoview.module.danmaku.IDanmakuParentPresenter
import com.iqiyi.videoview.viewcomponent.IPlayerAdEventListener
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener
import com.iqiyi.videoview.viewconfig.LandscapeBottomConfigBuilder
import com.iqiyi.videoview.viewconfig.LandscapeMiddleConfigBuilder
import com.iqiyi.videoview.viewconfig.LandscapeTopConfigBuilder
import com.iqiyi.videoview.viewconfig.OptionMoreConfigBuilder
import com.iqiyi.videoview.viewconfig.PortraitBottomConfigBuilder
import com.iqiyi.videoview.viewconfig.PortraitMiddleConfigBuilder
import com.iqiyi.videoview.viewconfig.PortraitTopConfigBuilder
import com.iqiyi.videoview.viewconfig.VerticalBottomConfigBuilder
import com.iqiyi.videoview.viewconfig.VerticalMiddleConfigBuilder
import com.iqiyi.videoview.viewconfig.VerticalTopConfigBuilder

import app.player3.PlayerViewContainer
import app.player3.VideoPlayerModel
import app.player3.CustomRenlaVanFactory
import app.player3.CustomPanelTipsFactory
import app.player3.CustomBottomTipsFactory
import app.player3.CustomBottomBoxFactory
import app.player3.DanmakuBusinessAdapter

import app.piece.PiecemealPlayerListener
import app.piece.PiecemealController
import video.piecemeal.PiecemealInterceptor

import app.landscape.LandscapeViewPresenterImpl
import app.landscape.PortraitControlLayer
import app.landscape.VerticalViewPresenterImpl
import app.control.PlayerControlView
import app.headset.HeadsetReceiver
import app.extra.GravityOrientationDetector
import app.util2.ScreenLockHelper
import player.onlyyou2.OnlyYouController
import network2.NetworkChangeReceiver
import debug.DebugLog
import pip.PipUtils
import pip.PipSeamlessUtils
import pip.PipAutoEnterUtils
import pip.PipPresenter
import watermark.WaterMarkManager
import renlavan.CommonRenlaVan
import renlavan.CustomRenlaVan
import panel.tips.CommonPanelTips
import panel.tips.CustomPanelTips
import player.base.CommonBox
import player.base.CustomBox
import player.base.sync.CommonTipsPresenter
import player.base.sync.CustomTipsPresenter
import component.ComponentContract
import gesture.GestureBizInjector
import cast.CastCallback
import org.teldetix.video.mode.PlayData
import org.teldetix.video.playernetwork.httprequest.IPlayerRequestCallBack
import org.velreren.android.corejar.model.AbsBuyInfo
import org.velreren.video.module.danmaku.exbean.player.model.ShowPromptEvent
import org.velreren.video.module.danmaku.exbean.player.model.ShowQiguanPanelEvent
import org.velreren.video.module.danmaku.exbean.player.model.UpdatePromptEvent

/**
 * Presenter behind the video player view. It forwards UI, prompt, panel, seek and
 * picture-in-picture requests to the controllers held in its fields, and tears them down on
 * release. Every collaborator is nullable and each request is dropped when its target is absent.
 */
class VideoPlayerPresenter : IVideoPlayerContract.Presenter, ComponentContract.Callback,
    IDanmakuParentPresenter, CastCallback {
    @JvmField
    var adController: OnlyYouController? = null
    @JvmField
    var videoViewConfig: VideoViewConfig? = null
    @JvmField
    var waterMarkDrawablesAlt: Array<Drawable?>? = null
    @JvmField
    var isTrySeeShown = false
    @JvmField
    var audioModeController: SleepTimerPresenter? = null
    @JvmField
    var headsetHandler: PlayerMessageHandler? = null
    @JvmField
    var headsetReceiver: HeadsetReceiver? = null
    @JvmField
    var activityDestroyed = false
    @JvmField
    var canShowFreeFlowToast = false
    @JvmField
    var canShowFreeFlowOverToast = false

    @Volatile
    @JvmField
    var headsetRegistered = false
    @JvmField
    var activity: Activity? = null
    @JvmField
    var playerController: VideoPlayerModel? = null
    @JvmField
    var playerView: PlayerViewContainer? = null
    @JvmField
    var maskLayerListener: IMaskLayerComponentListener? = null
    @JvmField
    var actionHelper: PiecemealPlayerListener? = null
    @JvmField
    var landscapePresenter: LandscapeViewPresenterImpl? = null
    @JvmField
    var portraitComponent: PortraitControlLayer? = null
    @JvmField
    var verticalPresenter: VerticalViewPresenterImpl? = null
    @JvmField
    var auxPresenter: PlayerControlView? = null
    @JvmField
    var danmakuPresenter: DanmakuPresenterBase? = null
    @JvmField
    var extraController: GravityOrientationDetector? = null
    @JvmField
    var eventListener: ComponentContract? = null
    @JvmField
    var dataPresenter: GestureBizInjector? = null
    @JvmField
    var componentClickListener: IPlayerComponentClickListener? = null
    @JvmField
    var adEventListener: IPlayerAdEventListener? = null
    @JvmField
    var rightPanelListener: IRightPanelListener? = null
    @JvmField
    var functionConfig: PlayerFunctionConfig? = null
    @JvmField
    var waterMarkController: IWaterMarkController? = null
    @JvmField
    var audioModeHelper: AudioModeController? = null
    @JvmField
    var adModule: PipPresenter? = null
    @JvmField
    var videoViewListener: VideoViewListener? = null
    @JvmField
    var uiEventListener: DefaultUIEventListener? = null

    /**
     * Tears down listeners, receivers and sub-presenters. isRelease gates the player-controller
     * cleanup, destroyPlayer gates destroying the video view, and forceRelease skips the screen-on
     * and watermark reset.
     */
    override fun release(isRelease: Boolean, destroyPlayer: Boolean, forceRelease: Boolean) {
        // Set first so anything checking it during the steps below already sees the activity as
        // gone.
        activityDestroyed = true
        if (adEventListener != null) {
            adEventListener!!.onVideoStop()
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. Catching it lets the rest of release() still run.
        try {
            if (eventListener != null) {
                eventListener!!.released = true
            }
            if (headsetReceiver != null && headsetRegistered) {
                activity!!.unregisterReceiver(headsetReceiver)
                // The flag and the field are only cleared after a successful unregister. A throw
                // leaves them as they were.
                headsetRegistered = false
                headsetReceiver = null
            }
        } catch (e: IllegalArgumentException) {
            if (DebugLog.enabled) {
                e.printStackTrace()
            }
        }
        if (playerController != null && isRelease) {
            val videoView = playerController!!.videoView
            if (videoView != null) {
                val state = videoView.currentState as BaseState
                // The play end time is recorded only for a state between playing and stopped. An
                // idle or already stopped view has no play session to close.
                if (state.isOnOrAfterPlaying && state.isBeforeStopped) {
                    playerController!!.recordPlayEndTime()
                }
            }
            // A shared backing view is still in use by another owner, so onActivityDestroyed is
            // skipped for it even when destroyPlayer is true.
            val isSharedBackingView = (playerController!!.uiListener != null
                    && playerController!!.uiListener.isQYVideoViewSharedBacking())
            val videoView2 = playerController!!.videoView
            if (videoView2 != null && destroyPlayer && !isSharedBackingView) {
                videoView2.onActivityDestroyed()
            }
            (playerController!!.adDataHolder.dataMap as SparseArray<*>).clear()
            playerController!!.pendingCallbacks.clear()
        }
        if (landscapePresenter != null) {
            landscapePresenter!!.release()
        }
        if (portraitComponent != null) {
            portraitComponent!!.release()
        }
        if (verticalPresenter != null) {
            verticalPresenter!!.release()
        }
        // actionHelper is expected to be a PiecemealController. Any other implementation makes
        // this cast throw.
        if (actionHelper != null) {
            (actionHelper as PiecemealController).release()
        }
        // Unlike the view presenters above, the danmaku presenter is also nulled here, so a second
        // release() does not release it again.
        if (danmakuPresenter != null) {
            danmakuPresenter!!.release()
            danmakuPresenter = null
        }
        // Cuts the detector's references to the activity and sensor objects so they are not held
        // after the detector is dropped.
        if (extraController != null) {
            extraController!!.disableDetector()
            extraController!!.screenChangeHelper = null
            extraController!!.sensorManager = null
            extraController!!.sensor = null
            extraController!!.activity = null
            extraController = null
        }
        if (audioModeHelper != null && audioModeHelper!!.presenter != null && audioModeHelper!!.presenter!!.audioPanel != null) {
            audioModeHelper!!.presenter!!.audioPanel!!.bindNotificationService(false)
        }
        if (adController != null && adController!!.activity != null) {
            val ad = adController!!.adFacade
            // A task id is only sent when the facade exists and the controller is enabled.
            if (ad != null && adController!!.enabled) {
                ad.sendTaId("")
            }
        }
        if (adModule != null) {
            val activity = adModule!!.activity
            if (activity != null && adModule!!.receiver != null) {
                // The receiver is nulled after unregistering so a repeated release does not
                // unregister it twice.
                activity.unregisterReceiver(adModule!!.receiver)
                adModule!!.receiver = null
            }
        }
        // A forced release leaves the screen-on flag and the shared WaterMarkManager maps alone.
        // Those maps are cleared for every user, not just this presenter.
        if (!forceRelease) {
            setScreenOnFlag(false)
            WaterMarkManager.registeredIds.clear()
            WaterMarkManager.idToMode.clear()
        }
        headsetHandler = null
        if (playerView != null) {
            playerView = null
        }
    }

    /**
     * Removes the network callback registered under this presenter's key before the activity
     * teardown.
     */
    override fun releaseAll() {
        NetworkChangeReceiver.getInstance(activity).unregisterCallbackByKey("VideoPlayerPresenter")
        onActivityDestroy()
    }

    /**
     * Resets every portrait, landscape, vertical and option-more area to its DEFAULT builder with
     * no custom config. Unlike release(), it then drops the presenters, so they must be created
     * again before reuse.
     */
    override fun releasePanel() {
        videoViewConfig!!.portraitTopConfig(PortraitTopConfigBuilder.DEFAULT, null)
            .portraitMiddleConfig(PortraitMiddleConfigBuilder.DEFAULT, null)
            .portraitBottomConfig(PortraitBottomConfigBuilder.DEFAULT, null)
            .optionMoreConfig(OptionMoreConfigBuilder.DEFAULT, null)
            .landscapeTopConfig(LandscapeTopConfigBuilder.DEFAULT, null)
            .landscapeMiddleConfig(LandscapeMiddleConfigBuilder.DEFAULT, null)
            .landscapeBottomConfig(LandscapeBottomConfigBuilder.DEFAULT, null)
            .verticalTopConfig(VerticalTopConfigBuilder.DEFAULT, null)
            .verticalMiddleConfig(VerticalMiddleConfigBuilder.DEFAULT, null)
            .verticalBottomConfig(VerticalBottomConfigBuilder.DEFAULT, null)
        if (verticalPresenter != null) {
            verticalPresenter!!.release()
            verticalPresenter = null
        }
        if (landscapePresenter != null) {
            landscapePresenter!!.release()
            landscapePresenter = null
        }
        if (portraitComponent != null) {
            portraitComponent!!.release()
            portraitComponent = null
        }
        if (actionHelper != null) {
            (actionHelper as PiecemealController).release()
            actionHelper = null
        }
    }

    override fun removeAudioView() {
        if (audioModeHelper != null && audioModeHelper!!.presenter != null && audioModeHelper!!.presenter!!.audioPanel != null) {
            audioModeHelper!!.presenter!!.audioPanel!!.updateAudioModeState(false, false, false)
        }
    }

    override fun removePiecemeaInterceptor(interceptor: PiecemealInterceptor?) {
        if (actionHelper != null) {
            (actionHelper as PiecemealController).interceptors.remove(interceptor)
        }
    }

    override fun removeViewBelowAdUI(view: View?) {
        if (playerController != null && playerController!!.videoView != null) {
            playerController!!.videoView!!.removeViewBelowAdUI(view)
        }
    }

    /**
     * Restarts the current video from the current PlayerInfo. Nothing happens when there is no
     * PlayerInfo.
     */
    override fun replay(config: QYPlayerConfig?, rc: Int, autoSkipTrailer: Boolean) {
        val playerInfo = playerController!!.getPlayerInfo() ?: return
        val builder = PlayData.Builder()
        val extraInfo = playerInfo.extraInfo
        var statistics = playerInfo.statistics
        // Existing statistics are copied so only the from-type changes. Without them, a fresh set
        // carries the from-type alone.
        statistics = if (statistics != null) {
            PlayerStatistics.Builder()
                .copyFrom(statistics)
                .fromType(71)
                .build()
        } else {
            PlayerStatistics.Builder()
                .fromType(71)
                .build()
        }
        builder.albumId(PlayerInfoUtils.getAlbumId(playerInfo))
            .tvId(PlayerInfoUtils.getTvId(playerInfo))
            .ctype(playerInfo.albumInfo.ctype)
            .playAddr(if (extraInfo == null) "" else extraInfo.playAddress)
            .playAddressType(extraInfo?.playAddressType ?: 0)
            .rcCheckPolicy(rc)
            .playerStatistics(statistics)
            .playSource(extraInfo?.cupidSource ?: 0)
        val controlConfig = QYPlayerControlConfig.Builder()
            .copyFrom(config?.controlConfig)
            .build()
        val configBuilder = QYPlayerConfig.Builder()
            .copyFrom(config)
        val statisticsConfig = QYPlayerStatisticsConfig.Builder()
            .needBeahaviroRecord(true)
            .needTrafficStatistics(true)
            .behaviorRecorderTag("player")
            .build()
        // The statistics config always replaces the one in the passed config, so behaviour
        // recording and traffic statistics are on for every replay.
        configBuilder.controlConfig(controlConfig).statisticsConfig(statisticsConfig)
        // The anchor mask is shown before doPlay, so it is already up when the new play request
        // starts.
        showAnchorMaskLayer(true)
        playerController!!.doPlay(builder.build(), configBuilder.build())
    }

    override fun requestLanmeVia(callBack: IPlayerRequestCallBack<AbsBuyInfo>?) {
        val lanmeVia = playerController!!.lanmeVia
        if (lanmeVia != null) {
            lanmeVia.requestBuyInfo(callBack)
        }
    }

    override fun requestHideControlPanel(enableGesture: Boolean) {
        if (landscapePresenter != null) {
            landscapePresenter!!.setRightPanelVisible(enableGesture)
        }
    }

    override fun requestHideRightPanel() {
        if (landscapePresenter != null && landscapePresenter!!.rightPanelPresenter != null) {
            landscapePresenter!!.rightPanelPresenter!!.hideCurrentPanel(true)
        }
    }

    override fun requestShowControlPanel(isTiny: Boolean) {
        if (landscapePresenter != null) {
            landscapePresenter!!.showControls(isTiny)
        }
    }

    // Prompt types: 1 bottom tips, 2 bottom box, 3 panel tips, 4 keyboard tips
    override fun requestShowPrompt(event: ShowPromptEvent?) {
        if (event != null) {
            when (event.type) {
                1 -> {
                    val text = event.content
                    val view = event.customView
                    if (view != null) {
                        val tips = CustomTipsPresenter()
                        tips.viewFactory = CustomBottomTipsFactory(view)
                        // Custom-view tips always last 4000 ms. Text tips use the event's duration
                        // only when it is positive.
                        tips.duration = 4000
                        showBottomTips(tips)
                    } else {
                        if (!TextUtils.isEmpty(text)) {
                            val tips = CommonTipsPresenter()
                            tips.message = text
                            if (event.duration > 0) {
                                tips.duration = event.duration
                            } else {
                                tips.duration = 4000
                            }
                            showBottomTips(tips)
                        }
                    }
                }

                2 -> {
                    val text = event.content
                    val view = event.customView
                    if (view != null) {
                        val box = CustomBox()
                        box.viewFactory = CustomBottomBoxFactory(view)
                        box.duration = 4000
                        showBottomBox(box)
                    } else {
                        if (!TextUtils.isEmpty(text)) {
                            val comBox = CommonBox()
                            comBox.title = text
                            comBox.buttonText = event.buttonText
                            comBox.buttonClickListener = event.buttonClickListener
                            comBox.autoHideWhenClicked = event.isAutoHideWhenClicked()
                            // Non-positive priority or duration leaves the box's own defaults in
                            // place.
                            if (event.priority > 0) {
                                comBox.priority = event.priority
                            }
                            if (event.duration > 0) {
                                comBox.duration = event.duration
                            }
                            showBottomBox(comBox)
                        }
                    }
                }

                // Panel and keyboard tips need the piecemeal controller. Without it, types 3 and 4
                // are dropped.
                3 -> {
                    if (actionHelper != null) {
                        val text = event.content
                        val view = event.customView
                        if (view != null) {
                            // For panel and keyboard tips, the view path uses the Common* classes
                            // and the text path uses the Custom* classes.
                            val tips = CommonPanelTips()
                            tips.viewFactory = CustomPanelTipsFactory(view)
                            tips.duration = 4000
                            (actionHelper as PiecemealController).showPanelTips(tips)
                        } else {
                            if (!TextUtils.isEmpty(text)) {
                                val tips = CustomPanelTips()
                                // The cast only runs after the isEmpty check has ruled out null
                                // and empty content.
                                tips.tipText = text as String
                                tips.duration = 4000
                                (actionHelper as PiecemealController).showPanelTips(tips)
                            }
                        }
                    }
                }

                4 -> {
                    if (actionHelper != null) {
                        val text = event.content
                        val view = event.customView
                        if (view != null) {
                            val tips = CommonRenlaVan()
                            tips.viewFactory = CustomRenlaVanFactory(view)
                            tips.keyboardFunctionViewHeight = event.keyboardFunctionViewHeight
                            tips.disableKeyboardMonitor = event.isDisableKeyboardMonitor
                            tips.duration = 4000
                            (actionHelper as PiecemealController).showRenlaVan(tips)
                        } else {
                            if (!TextUtils.isEmpty(text)) {
                                val tips = CustomRenlaVan()
                                tips.tipText = text as String
                                tips.keyboardFunctionViewHeight = event.keyboardFunctionViewHeight
                                tips.disableKeyboardMonitor = event.isDisableKeyboardMonitor
                                tips.duration = 4000
                                (actionHelper as PiecemealController).showRenlaVan(tips)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun requestShowQiguanPanel(event: ShowQiguanPanelEvent) {
        if (uiEventListener != null) {
            uiEventListener!!.requestShowQiguanPanel(event)
        }
    }

    override fun requestShowRightPanel(panelType: Int) {
        if (landscapePresenter != null) {
            if (landscapePresenter!!.rightPanelPresenter != null) {
                // The open panel is hidden before the requested one is shown. The mask listener is
                // notified even when there is no landscape presenter.
                landscapePresenter!!.rightPanelPresenter!!.hideCurrentPanel(false)
            }
            landscapePresenter!!.showRightPanel(panelType)
        }
        if (maskLayerListener != null) {
            maskLayerListener!!.onShowRightPanel(panelType)
        }
    }

    override fun requestShowVipLayer(playerInfo: PlayerInfo?) {
        if (playerController != null && playerController!!.lanmeVia != null) {
            playerController!!.lanmeVia!!.requestShowVipLayer(playerInfo)
        }
    }

    override fun requestUpdatePrompt(event: UpdatePromptEvent?) {
        if (actionHelper != null && event != null) {
            // eventId 1 is passed on as tips event 9 and eventId 2 as tips event 10. Other ids are
            // ignored.
            when (event.eventId) {
                1 -> {
                    val eventData = event.data
                    val kbTips = (actionHelper as PiecemealController).keyboardTipController
                    kbTips?.handleTipsEvent(9, 1, eventData)
                }

                2 -> {
                    val eventData = event.data
                    val kbTips = (actionHelper as PiecemealController).keyboardTipController
                    kbTips?.handleTipsEvent(10, 1, eventData)
                }
            }
        }
    }

    override fun resetLandscapePreViewImage() {
        if (landscapePresenter != null && landscapePresenter!!.previewImage != null) {
            landscapePresenter!!.previewImage!!.reset()
            landscapePresenter!!.previewImage = null
        }
    }

    /**
     * In audio mode with stop-at-end, a seek that lands within the last 10 s is pulled back to 10
     * s before the end.
     */
    override fun resetSeekProgress(currPostion: Long): Long {
        if (audioModeController != null) {
            val playerController = audioModeController!!.playerController
            val playerInfo = playerController.getPlayerInfo()
            val autoStopForEachTrack = audioModeController!!.shouldStopAtEnd(true)
            if (autoStopForEachTrack && playerInfo != null) {
                var duration = playerController.getDuration()
                // The video info end time is multiplied by 1000. Without auto-skip, or when it is
                // not positive, the full duration is used.
                val trailerEndTime = com.velreren.baselib.utils.c_2.m(
                    0, playerInfo.videoInfo.endTime
                ).toLong() * 1000
                val autoSkipTitleAndTrailer = playerController.getQYVideoView()!!
                    .playerConfig.controlConfig.isAutoSkipTitleAndTrailer
                if (autoSkipTitleAndTrailer && trailerEndTime > 0) {
                    duration = trailerEndTime
                }
                // Example: duration 300000 with auto-skip and end time 280 gives a limit of
                // 280000. Seeking to 275000 leaves 5000 ≤ 10000, so 270000 is returned.
                if (duration - currPostion <= 10000) {
                    return duration - 10 * 1000
                }
            }
        }
        return currPostion
    }

    override fun restoreSeekBarChangeListener() {
        if (landscapePresenter != null && landscapePresenter!!.bottomPresenter != null) {
            landscapePresenter!!.bottomPresenter!!.restoreSeekBarChangeListener()
        }
    }

    override fun resumeKeepOn() {
        // The request flag is cleared before locking, so one request re-applies the screen lock
        // only once.
        if (audioModeController != null && audioModeController!!.isRequestForKeepOn) {
            audioModeController!!.isRequestForKeepOn = false
            ScreenLockHelper.setScreenLock(
                audioModeController!!.activity,
                10009,
                true
            )
        }
    }

    override fun rumAudioTimeTask(time: Int) {
        if (audioModeHelper != null && audioModeHelper!!.presenter != null) {
            audioModeHelper!!.presenter!!.onSleepTimerSelected(time)
        }
    }

    fun isBackstagePlaying(): Boolean {
        val qyVideoView = getQYVideoView()
        val controller = playerController
        // True only when both the controller and the video view exist and either audio mode or the
        // backstage-play config is on.
        val backstagePlayingOn = controller != null && qyVideoView != null
                && (controller.isAudioMode()
                || qyVideoView.playerConfig.controlConfig.isBackstagePlay)
        return backstagePlayingOn
    }

    override fun seekInBulletTimeMode(progressValue: Int, duration: Int, position: Int) {
        if (landscapePresenter != null && landscapePresenter!!.bottomPresenter != null) {
            landscapePresenter!!.bottomPresenter!!.seekInBulletTimeMode(progressValue, position)
        }
    }

    override fun seekInScreamNightMode(position: Long) {
    }

    override fun seekTo(current: Int) {
        if (playerController != null) {
            playerController!!.seekToPosition(current)
        }
    }

    override fun setAutoPipMode(isAutoPipMode: Boolean) {
        if (adModule == null) {
            return
        }
        val currentActivity = adModule!!.activity
        val videoViewPresenter = adModule!!.playerPresenter
        // Picture-in-picture params are only updated on Android 12 (S) or later. On older versions
        // this call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val builder = d0_2.a()
            val videoView = videoViewPresenter.videoView
            val adFacade = QYAdFacade.getAdFacade(videoView)
            val isAdPlaying = adFacade?.isAdPlaying() ?: false
            val isOnlyYouOrMidAd = adFacade?.isAccelerateOriginalAd()
                ?: false
            // The PiP actions are built from the current playing state, so this must run again
            // when that state changes for the actions to stay current.
            val playingPipActions = PipUtils.buildPipActions(currentActivity!!, videoViewPresenter.isPlaying)
            v_2.a(builder, playingPipActions)
            var pipRational: Rational? = null
            val propertyConfig = adModule!!.config?.getVideoViewPropertyConfig()
            if (propertyConfig != null) {
                pipRational = propertyConfig.pipRational
            }
            // The aspect ratio is set only when the property config provides one. Otherwise the
            // builder keeps its default.
            if (pipRational != null) {
                w.a(builder, pipRational)
            }
            PipSeamlessUtils.setSeamlessResize(builder)
            // isAutoPipMode decides whether the system enters picture-in-picture on its own when
            // the activity leaves the foreground.
            PipAutoEnterUtils.setAutoEnter(builder, isAutoPipMode)
            currentActivity.setPictureInPictureParams(builder.build())
        }
    }

    override fun setCanShowFreeFlowOverToast(canShow: Boolean) {
        canShowFreeFlowOverToast = canShow
    }

    override fun setCanShowFreeFlowToast(isCanShow: Boolean) {
        canShowFreeFlowToast = isCanShow
    }

    override fun setCompleteType(completeType: Int) {
        if (audioModeController != null) {
            audioModeController!!.timerMode = completeType
        }
    }

    override fun setLanmeViaInterceptor(interceptor: IContentBuyInterceptor) {
        if (playerController != null) {
            playerController!!.videoView!!.setLanmeViaInterceptor(interceptor)
        }
    }

    override fun setDanmakuBusinessAdapter(adapter: DanmakuBusinessAdapter?) {
    }
}
