package com.iqiyi.videoview.player

import account.FavInfo
import android.app.Activity
import android.os.Handler
import android.os.Message
import cast.CastCallback
import com.iqiyi.video.qyplayersdk.interceptor.IDoPlayInterceptor
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils
import com.iqiyi.video.qyplayersdk.util.AudioTrackUtils
import com.iqiyi.video.qyplayersdk.util.QYPlayerRateUtils
import com.iqiyi.videoview.module.audiomode.AudioModeController
import com.iqiyi.videoview.module.audiomode.SleepTimerPresenter
import com.iqiyi.videoview.module.danmaku.DanmakuPresenterBase
import com.iqiyi.videoview.module.danmaku.IDanmakuParentPresenter
import com.iqiyi.videoview.player.status.RepoType
import com.iqiyi.videoview.util.PlayTools
import com.iqiyi.videoview.util.RequestParam
import com.iqiyi.videoview.util.RequestParamUtils
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener
import com.iqiyi.videoview.viewconfig.ComponentSpec
import component.ComponentContract
import dolby.DolbyRepo
import earphone.DialogHelper
import player2.PlayerTrafficHelper
import displaymode.FrameRateSwitcher
import app.landscape.LandscapeViewPresenterImpl
import app.landscape.PortraitControlLayer
import app.landscape.VerticalViewPresenterImpl
import debug.DebugLog
import network2.NetworkTypeUtils
import org.teldetix.video.data.PlayerErrorV2
import org.teldetix.video.mode.PlayerRate
import org.teldetix.video.util.NetworkUtils
import org.teldetix.video.utils.ScreenUtils
import org.velreren.context.QyContext
import app.piece.PiecemealController
import app.piece.PiecemealPlayerListener
import pip.PipPresenter
import app.control.PlayerControlView
import app.util.TrafficPlayHelper
import app.player3.MobileDataTipRunnable
import app.player3.PlayerExtension
import app.player3.PlayerViewContainer
import app.player3.VideoPlayerModel
import java.lang.ref.WeakReference

class VideoPlayerPresenter : IVideoPlayerContract.Presenter, ComponentContract.ComponentListener, IDanmakuParentPresenter, CastCallback {
    @JvmField
    var activity: Activity? = null
    @JvmField
    var playerController: VideoPlayerModel? = null
    @JvmField
    var playerView: PlayerViewContainer? = null
    @JvmField
    var functionConfig: PlayerFunctionConfig? = null
    @JvmField
    var auxPresenter: PlayerControlView? = null
    @JvmField
    var portraitComponent: PortraitControlLayer? = null
    @JvmField
    var landscapePresenter: LandscapeViewPresenterImpl? = null
    @JvmField
    var verticalPresenter: VerticalViewPresenterImpl? = null
    @JvmField
    var actionHelper: PiecemealPlayerListener? = null
    @JvmField
    var danmakuPresenter: DanmakuPresenterBase? = null
    @JvmField
    var audioModeController: SleepTimerPresenter? = null
    @JvmField
    var componentClickListener: IPlayerComponentClickListener? = null
    @JvmField
    var uiEventListener: DefaultUIEventListener? = null
    @JvmField
    var doPlayInterceptor: IDoPlayInterceptor? = null
    @JvmField
    var dialogHelper: DialogHelper? = null
    @JvmField
    var seekEnabled = false
    @JvmField
    var auxiliaryController: FrameRateSwitcher? = null
    @JvmField
    var activityDestroyed = false
    @JvmField
    var canShowFreeFlowOverToast = false
    @JvmField
    var audioModeHelper: AudioModeController? = null
    @JvmField
    var adModule: PipPresenter? = null
    @JvmField
    var buffering = false

    /**
     * Each collaborator is notified in turn, and any that is null is skipped. Only the video view
     * also receives the new width and height.
     */
    override fun onPipModeChanged(isInPipMode: Boolean, width: Int, height: Int) {
        val adModule = this.adModule
        if (adModule != null) {
            adModule.onPipModeChanged(isInPipMode)
        }

        val auxPresenter = this.auxPresenter
        if (auxPresenter != null) {
            auxPresenter.onPipModeChanged(isInPipMode)
        }

        val playerController = this.playerController
        if (playerController != null) {
            val videoView = playerController.videoView
            if (videoView != null) {
                videoView.onPipModeChanged(isInPipMode, width, height)
            }
        }

        val actionHelper = this.actionHelper
        // actionHelper must be a PiecemealController, or this cast throws.
        if (actionHelper != null) {
            (actionHelper as PiecemealController).onPipModeChanged(isInPipMode)
        }
    }

    /**
     * Returns early when there is no model or view, no player info, the video is not online,
     * multiview2 mode is on, or a DLNA device is connected. Otherwise it acts on the current
     * connection state. switchMode then adds a bit-rate check at the end.
     */
    fun onNetworkChanged(playerError: PlayerErrorV2?, switchMode: Boolean) {
        if (DebugLog.enabled) {
            DebugLog.debug(TAG, " onNetworkChanged " + System.currentTimeMillis())
        }
        val videoPlayerModel = playerController
        val playerViewContainer = playerView
        if (videoPlayerModel == null || playerViewContainer == null) {
            return
        }

        val playerInfo = getPlayerInfo()
        if (playerInfo == null
            || !PlayerInfoUtils.isOnlineVideo(playerInfo)
            || getVideoViewStatus().isMultiview2Mode()
        ) {
            return
        }
        // The DLNA check is keyed by the video view's hashCode, with 0 standing in when there is
        // no video view.
        if (TrafficPlayHelper.isDlanDeviceConnected(
                videoPlayerModel.videoView?.hashCode() ?: 0
            )
        ) {
            return
        }

        if (!NetworkTypeUtils.isNetworkConnected(QyContext.getAppContext())) {
            DebugLog.debug(TAG, " onNetworkChanged  NetworkStatus.OFF " + System.currentTimeMillis())
            // When offline, nothing happens unless an error was reported. An offline notice with
            // no error leaves playback alone.
            if (playerError != null) {
                handleNetworkError()
                val uiEventListener = this.uiEventListener
                // Bullet-time mode is left before pausing so the mask layer is not shown over it.
                if (uiEventListener != null && uiEventListener.isInBulletTimeMode()) {
                    uiEventListener.exitBulletTimeMode()
                }
                if (playerView != null) {
                    videoPlayerModel.pause(RequestParamUtils.createLowPriority(256))
                    showMaskLayer(22, true)
                }
            }
        } else if (NetworkTypeUtils.isWifiNetwork(QyContext.getAppContext())) {
            val videoView = videoPlayerModel.videoView
            if (videoView != null && videoView.isSupportAutoRate()) {
                videoPlayerModel.refreshAutoRate()
            }

            DebugLog.debug(TAG, " onNetworkChanged  NetworkStatus.WIFI " + System.currentTimeMillis())
            val listener = videoPlayerModel.maskLayerComponentListener
            if (listener != null) {
                listener.onComponentClickEvent(22, 10)
            }

            // A positive duration means the current video is already loaded, so it is resumed in
            // place. Otherwise it is played again from scratch.
            if (videoPlayerModel.getDuration() > 0L) {
                videoPlayerModel.start(RequestParamUtils.createLowPriority(256))
            } else {
                videoPlayerModel.retryPlay()
            }
            val videoView2 = videoPlayerModel.videoView
            if (videoView2 != null) {
                videoView2.startLoad()
            }

            val videoView3 = videoPlayerModel.videoView
            // A missing video view counts as mask type 0, so the hide below is skipped.
            val maskLayerType = if (videoView3 == null) 0 else videoView3.getCurrentMaskLayerType()
            if (maskLayerType == 22) {
                videoPlayerModel.toggleMaskLayer(false, 22, playerViewContainer.getAnchorMaskLayerOverlying())
            }
        } else if (NetworkTypeUtils.isMobileNetwork(QyContext.getAppContext())) {
            val videoView = videoPlayerModel.videoView
            if (videoView != null && videoView.isSupportAutoRate()) {
                val videoView2 = videoPlayerModel.videoView
                DebugLog.debugFormat(
                    TAG, "  auto rate range isSupportAutoRate ",
                    if (videoView2 == null) false else videoView2.isSupportAutoRate()
                )
                videoPlayerModel.refreshAutoRate()
            }

            val config = functionConfig
            val mNetLayerType = if (config == null) 0 else config.getmNetLayerType()
            // When traffic play is blocked and mask 22 is not showing yet, only the show time is
            // recorded. Playback resumes here only if that mask is already up.
            if (TrafficPlayHelper.shouldBlockTrafficPlay(mNetLayerType)) {
                val videoView2 = videoPlayerModel.videoView
                val maskLayerType = if (videoView2 == null) 0 else videoView2.getCurrentMaskLayerType()
                if (maskLayerType != 22) {
                    TrafficPlayHelper.recordLayerShowTime()
                } else {
                    val videoView3 = videoPlayerModel.videoView
                    if (videoView3 != null) {
                        val currentState = videoView3.getCurrentState()
                        // Restart only when the video is loaded and the state is unknown or its
                        // type is above 1. In every other case retry the play request.
                        if (videoPlayerModel.getDuration() > 0L && (currentState == null || currentState.getStateType() > 1)) {
                            restartPlayback()
                        } else {
                            videoPlayerModel.retryPlay()
                        }
                        val videoView4 = videoPlayerModel.videoView
                        if (videoView4 != null) {
                            videoView4.startLoad()
                        }
                    }
                }
            } else {
                // Traffic play is allowed, so the mask is hidden first, then playback resumes and
                // loading starts.
                videoPlayerModel.toggleMaskLayer(false, 22, playerViewContainer.getAnchorMaskLayerOverlying())
                val videoView2 = videoPlayerModel.videoView
                if (videoView2 != null) {
                    val currentState = videoView2.getCurrentState()
                    if (videoPlayerModel.getDuration() > 0L && (currentState == null || currentState.getStateType() > 1)) {
                        restartPlayback()
                    } else {
                        videoPlayerModel.retryPlay()
                    }
                }

                val videoView3 = videoPlayerModel.videoView
                if (videoView3 != null) {
                    videoView3.startLoad()
                }
                val tipsConfig = functionConfig
                // This returns when tips are configured hidden and traffic is not exhausted. The
                // return leaves the whole method, so the switchMode block below is skipped in that
                // case.
                if (!(tipsConfig == null || !tipsConfig.isHideNetworkPlayTips() || PlayerTrafficHelper.isTrafficExhausted())) {
                    return
                }

                val activity = this.activity
                if (activity != null) {
                    // The mobile-data tip is posted on the activity's main looper 2000 ms after
                    // playback resumes.
                    Handler(activity.mainLooper).postDelayed(MobileDataTipRunnable(this), 2000L)
                }
            }
        }
        // The check runs again on the current player, because the branches above may have
        // restarted it.
        if (switchMode) {
            val player = playerController
            if (player != null && PlayerInfoUtils.isOnlineVideo(player.getPlayerInfo())) {
                val bitRateInfo = player.getBitRateInfo()
                if (bitRateInfo != null) {
                    val playerRateInfo = bitRateInfo.getCurrentBitRate()
                    // The saved code rate is switched to only when the current rate is 128 or 4
                    // and Wi-Fi or mobile data can be used. autoRateState is then marked as
                    // showing.
                    if ((playerRateInfo.getRate() == 128 || playerRateInfo.getRate() == 4)
                        && (NetworkUtils.isWifiNetWork(activity) || PlayerTrafficHelper.isMobileFlowUsable())
                    ) {
                        val savedCodeRate = QYPlayerRateUtils.getSavedCodeRate(activity, 1)
                        player.videoView?.doChangeCodeRate(savedCodeRate)
                        val autoRateState = player.autoRateState
                        if (autoRateState != null) {
                            autoRateState.showing = true
                        }
                    }
                }
            }
        }
    }

    fun hidePlayPanel() {
        val actionHelper = this.actionHelper
        if (actionHelper != null) {
            (actionHelper as PiecemealController).setDisplayEnabled(false)
        }

        val playerController = this.playerController
        if (playerController != null) {
            // 85 dp is converted to pixels for the extension. For example, at a density of 3.0
            // this gives 255 px.
            val pxHeight = ScreenUtils.dipToPx(85.0f).toInt()
            if (playerController.getPlayerExtension() != null) {
                playerController.getPlayerExtension().onPlayPanelShow(false, pxHeight)
            }
        }
    }

    override fun changeVideoScale(scaleType: Int, refresh: Boolean) {
        val playerController = this.playerController
        if (playerController != null) {
            // The second argument is always true. Only refresh comes from the caller.
            playerController.changeVideoScale(scaleType, true, refresh)
        }
    }

    override fun changeVideoSpeed(speed: Int, immediately: Boolean, last: Boolean) {
        val playerController = this.playerController
        if (playerController != null) {
            playerController.changeVideoSpeed(speed, immediately, last)
        }
    }

    override fun start(param: RequestParam?): Boolean {
        val playerController = this.playerController
        if (playerController != null) {
            return playerController.start(param)
        }
        // This line runs only when there is no controller, and in that case the method returns
        // false.
        updateEarphoneAudioTrack()
        return false
    }

    override fun onActivityDestroy(finishing: Boolean) {
        // Both flags are set before release, so they are already true while it runs.
        activityDestroyed = true
        canShowFreeFlowOverToast = true
        release(finishing, true, true)
    }

    override fun pause(param: RequestParam?): Boolean {
        val playerController = this.playerController
        // Returns false when there is no controller to pause.
        return if (playerController != null) playerController.pause(param) else false
    }

    override fun onActivityResume(background: Boolean) {
        val playerController = this.playerController
        if (playerController != null) {
            // Playback is requested again on every resume, before the view learns whether the
            // activity is in the background.
            playerController.start(RequestParamUtils.createMiddlePriority(2))
            val presenter = playerController.videoPlayerPresenter

            // In cast mode the view is always told it is in the foreground, whatever the caller
            // passed.
            val background2 = if (presenter != null && presenter.isCastMode()) false else background
            playerController.videoView.onActivityResumed(background2)

            // Only VIP users get the pending auto rate applied. It is cleared once applied so it
            // is used a single time.
            val rate: PlayerRate? = if (FavInfo.isVip()) playerController.autoRateState.rate else null

            if (rate != null) {
                playerController.videoView.changeBitRate(rate)
                playerController.autoRateState.rate = null
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs it. The presenter
     * is held weakly so queued messages do not keep it alive.
     */
    class PlayerMessageHandler : Handler() {
        @JvmField
        var presenterRef: WeakReference<VideoPlayerPresenter>? = null

        override fun handleMessage(msg: Message) {
            // Messages that arrive after the presenter has been collected are dropped.
            val presenter = presenterRef?.get() ?: return

            val what = msg.what
            if (what != 560) {
                // Message 554 goes to the sleep timer, if one is set, and nothing else runs.
                if (what == 554) {
                    val sleepTimerPresenter = presenter.audioModeController
                    if (sleepTimerPresenter != null) {
                        sleepTimerPresenter.handleTimerMessage()
                    }
                    return
                }
                // headset connected
                if (what == 570) {
                    presenter.start(RequestParamUtils.createUserRequest())
                    // The DialogHelper is created lazily and cached on the presenter, so the
                    // connect and disconnect paths share one instance.
                    var dialogHelper = presenter.dialogHelper
                    if (dialogHelper == null) {
                        dialogHelper = DialogHelper(presenter.playerController)
                        presenter.dialogHelper = dialogHelper
                    }
                    // Without a player extension the earphone handling is skipped, though start
                    // has already been requested.
                    val playerExtension = dialogHelper.playerExtension as PlayerExtension?
                    if (playerExtension == null) {
                        return
                    }

                    if (DebugLog.enabled) {
                        DebugLog.debug("EarPhoneAudioProcessor", "onHeadsetConnected")
                    }
                    val playerInterface = playerExtension as VideoPlayerModel
                    // While the Dolby repo is enabled, the earphone state and audio track are left
                    // untouched.
                    val dolbyRepo = playerInterface.repoHolder.getRepo(RepoType.DOLBY) as DolbyRepo?
                    if (dolbyRepo == null || !dolbyRepo.enabled) {
                        val earPhoneState = playerInterface.earPhoneState
                        if (earPhoneState != null) {
                            earPhoneState.showing = true
                        }

                        val audioTrackInfo = playerInterface.getAudioTrackInfo()
                        val currentPlayEarPhoneAudio = AudioTrackUtils.isCurrentPlayEarPhoneAudio(audioTrackInfo)
                        val supportHeadSetEnhancedAudio = AudioTrackUtils.isSupportHeadSetEnhancedAudio(audioTrackInfo)
                        // The track is switched only when the device supports enhanced headset
                        // audio and it is not already playing. This avoids a redundant track
                        // change.
                        if (!currentPlayEarPhoneAudio && supportHeadSetEnhancedAudio) {
                            val earPhoneTrack = AudioTrackUtils.getEarPhoneAudioTrack(audioTrackInfo)
                            if (earPhoneTrack != null) {
                                val videoView = playerInterface.videoView
                                if (videoView != null) {
                                    videoView.changeAudioTrack(earPhoneTrack)
                                }
                            }
                        }

                        dialogHelper.updateEarPhoneState("1")
                    }
                    return
                }

                // headset disconnected
                if (what == 571) {
                    // Playback pauses on disconnect before any state update, and this happens even
                    // when no extension is found.
                    presenter.pause(RequestParamUtils.createUserRequest())
                    var dialogHelper = presenter.dialogHelper
                    if (dialogHelper == null) {
                        dialogHelper = DialogHelper(presenter.playerController)
                        presenter.dialogHelper = dialogHelper
                    }
                    val playerExtension = dialogHelper.playerExtension as PlayerExtension?
                    if (playerExtension != null) {
                        if (DebugLog.enabled) {
                            DebugLog.debug("EarPhoneAudioProcessor", "onHeadsetDisconnected")
                        }

                        val playerInterface = playerExtension as VideoPlayerModel
                        val dolbyRepo = playerInterface.repoHolder.getRepo(RepoType.DOLBY) as DolbyRepo?
                        if (dolbyRepo == null || !dolbyRepo.enabled) {
                            val earPhoneState = playerInterface.earPhoneState
                            if (earPhoneState != null) {
                                earPhoneState.showing = false
                            }
                            dialogHelper.updateEarPhoneState("0")
                        }
                    }
                    // The component click with mask 262144 is dispatched in both orientations,
                    // whether or not the earphone state was updated.
                    val landscape = PlayTools.isLandscape(presenter.activity)
                    val mask = if (landscape) ComponentSpec.makeLandscapeComponentSpec(262144L) else ComponentSpec.makePortraitComponentSpec(262144L)
                    val clickListener = presenter.componentClickListener
                    if (clickListener != null) {
                        clickListener.onPlayerComponentClicked(mask, presenter.isAdShowing())
                    }
                }
            } else {
                // audio notification action
                val action = msg.obj as String?
                val audioController = presenter.audioModeHelper
                if (audioController != null) {
                    val playerController = audioController.playerController
                    DebugLog.debugFormat("PanelAudioController", "AudioMode: ", "audionNotificationAction = ", action)
                    // An unknown or null action leaves -1, which matches no branch, so the message
                    // is ignored.
                    var audioNotify = -1
                    when (action) {
                        "previous" -> audioNotify = 0
                        "next" -> audioNotify = 1
                        "play" -> audioNotify = 2
                        "close" -> audioNotify = 3
                        "pause" -> audioNotify = 4
                    }

                    when (audioNotify) {
                        0 -> {
                            if (playerController != null) {
                                playerController.handlePanelAction(7, null)
                            }
                        }
                        1 -> {
                            if (playerController != null) {
                                playerController.handlePanelAction(6, null)
                            }
                        }
                        // The notification is set to playing before start is requested, so the
                        // panel reflects the request at once.
                        2 -> {
                            val presenter2 = audioController.presenter
                            if (presenter2 != null) {
                                val audioModePanel = presenter2.audioPanel
                                if (audioModePanel != null) {
                                    audioModePanel.updateNotificationPlayState(true)
                                }
                            }
                            if (playerController != null) {
                                playerController.start(RequestParam(4096))
                            }
                        }
                        // The notification service is unbound and the jukebox animation stopped
                        // before playback stops.
                        3 -> {
                            val presenter2 = audioController.presenter
                            if (presenter2 != null) {
                                val panel = presenter2.audioPanel
                                if (panel != null) {
                                    panel.bindNotificationService(false)
                                }
                            }
                            audioController.animateJukeBox(false)
                            if (playerController != null) {
                                playerController.stopPlayback(true)
                            }
                        }
                        // The notification shows paused before the pause request is made.
                        4 -> {
                            val presenter2 = audioController.presenter
                            if (presenter2 != null) {
                                val panel = presenter2.audioPanel
                                if (panel != null) {
                                    panel.updateNotificationPlayState(false)
                                }
                            }
                            if (playerController != null) {
                                playerController.pause(RequestParam(4096))
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "VideoPlayerPresenter"
    }
}
