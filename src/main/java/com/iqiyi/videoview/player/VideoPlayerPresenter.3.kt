package com.iqiyi.videoview.player

import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.compose.ui.autofill.b0_2
import androidx.compose.ui.autofill.c0
import androidx.compose.ui.autofill.d0_2
import androidx.compose.ui.autofill.v_2
import androidx.compose.ui.autofill.w
import app.player.boxstate.BoxState
import cast.CastCallback
import com.iqiyi.evvolio.publish.dialogue.CountdownTask
import com.iqiyi.video.qyplayersdk.cupid.QYAdFacade
import com.iqiyi.video.qyplayersdk.interceptor.IDoPlayInterceptor
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils
import com.iqiyi.video.qyplayersdk.util.AudioTrackUtils
import com.iqiyi.video.qyplayersdk.view.QYVideoView
import com.iqiyi.videoview.R
import com.iqiyi.videoview.module.audiomode.AudioModeController
import com.iqiyi.videoview.module.audiomode.AudioModeHelper
import com.iqiyi.videoview.module.audiomode.PlayerSleepTimer
import com.iqiyi.videoview.module.danmaku.BaseDanmakuPresenter
import com.iqiyi.videoview.module.danmaku.DanmakuPresenterBase
import com.iqiyi.videoview.module.danmaku.IDanmakuParentPresenter
import com.iqiyi.videoview.player.status.RepoType
import com.iqiyi.videoview.util.RequestParamUtils
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener
import com.iqiyi.videoview.viewconfig.ComponentsHelper
import com.iqiyi.videoview.viewconfig.LandscapeMiddleConfigBuilder
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage
import app.zaldaza.ExceptionUtils2
import app.zaldaza.SharedPrefsHelper
import player.base.BaseBoxProvider
import component.ComponentContract
import contextutil.ContextUtils
import app.control.PlayerControlView
import app.control.ScreenClickAnimController
import debug.DebugLog
import dialog.DialogHelper
import app.dolby.DolbyStatusRepo
import app.extra.GravityOrientationDetector
import app.extra.PlayerTipShowUtils
import player.onlyyou2.OnlyYouController
import player.onlyyou2.StarInfoUtil
import org.teldetix.video.mode.PlayData
import org.teldetix.video.mode.PlayerGlobalStatus
import org.teldetix.video.playernetwork.httpmanageradapter.PlayerRequestManager
import org.teldetix.video.tools.PlayerTools
import org.json.JSONException
import org.json.JSONObject
import org.velreren.android.corejar.model.BuyInfo
import org.velreren.context.QyContext
import org.velreren.video.module.danmaku.external.IDanmakuController
import app.rightpanel.PanelManager
import passport3.PassportHelper
import app.piece.PiecemealController
import app.piece.PiecemealPlayerListener
import pip.PipPlaceholder
import pip.PipPresenter
import pip.PipSeamlessUtils
import pip.PipUtils
import player.log.PlayerLog
import screamnight.ScreamNightMultiViewData
import app.util2.ScreenLockHelper
import app.landscape.LandscapeViewPresenterImpl
import app.landscape.PortraitControlLayer
import app.landscape.VerticalViewPresenterImpl
import videoplayer.IVideoPlayerModel
import app.player3.PlayerViewContainer
import app.player3.VideoPlayerModel
import app.vip.VipTipsRequest

/**
 * Passes player-level calls on to the portrait, landscape, danmaku, audio-mode, PiP and piecemeal
 * collaborators held in the fields below. Every collaborator is nullable, and most methods check
 * for null first and then return 0, null, false or -1 instead of throwing.
 */
class VideoPlayerPresenter : IVideoPlayerContract.Presenter,
    ComponentContract.ComponentListener,
    IDanmakuParentPresenter, CastCallback {

    @JvmField var seekEnabled: Boolean = false
    @JvmField var waterMarkDrawables: Array<Drawable>? = null
    @JvmField var waterMarkDrawablesAlt: Array<Drawable>? = null
    @JvmField var featureFlag: Boolean = false
    @JvmField var dialogHelper: DialogHelper? = null
    @JvmField var vipNotifyProcessor: BoxState? = null

    @JvmField var isPlayDone: Boolean = false
    @JvmField var activity: Activity? = null
    @JvmField var playerController: VideoPlayerModel? = null
    @JvmField var playerView: PlayerViewContainer? = null
    @JvmField var adController: OnlyYouController? = null
    @JvmField var maskLayerListener: IMaskLayerComponentListener? = null
    @JvmField var actionHelper: PiecemealPlayerListener? = null
    @JvmField var landscapePresenter: LandscapeViewPresenterImpl? = null
    @JvmField var portraitComponent: PortraitControlLayer? = null
    @JvmField var auxPresenter: PlayerControlView? = null

    @JvmField var audioModeController: AudioModeController? = null
    @JvmField var audioModeHelper: AudioModeHelper? = null
    @JvmField var verticalPresenter: VerticalViewPresenterImpl? = null

    @JvmField var componentClickListener: IPlayerComponentClickListener? = null
    @JvmField var danmakuPresenter: DanmakuPresenterBase? = null
    @JvmField var extraController: GravityOrientationDetector? = null
    @JvmField var functionConfig: PlayerFunctionConfig? = null
    @JvmField var adModule: PipPresenter? = null
    @JvmField var videoViewListener: VideoViewListener? = null
    @JvmField var uiEventListener: DefaultUIEventListener? = null
    @JvmField var doPlayInterceptor: IDoPlayInterceptor? = null

    override fun continueToPlayNext() {
    }

    /**
     * Nothing changes unless the function config asks to keep the screen on. In audio mode the
     * flag is never touched, whatever isOn says.
     */
    fun addOrClearScreenOnFlag(isOn: Boolean) {
        DebugLog.infoArgs("VideoPlayerPresenter", "addOrClearScreenOnFlag ", " isOn:", isOn)
        val config = functionConfig
        if (config != null && config.isKeepScreenOn && !isAudioMode()) {
            ScreenLockHelper.setScreenLock(activity, 10012, isOn)
        }
    }

    /**
     * Playback is stopped before the listener is detached. The cast below requires actionHelper to
     * be a PiecemealController; any other PiecemealPlayerListener throws ClassCastException here.
     */
    override fun destroyVideoPlayer() {
        if (playerController != null) {
            playerController!!.stopPlayback(true)
            playerController!!.listener = null
        }
        if (actionHelper != null) {
            (actionHelper as PiecemealController).reset()
        }
    }

    /**
     * Writes 2 unless the detector already reports -3, which is left as is. Repeated calls make no
     * further change.
     */
    override fun disablePortraitGravityDetector() {
        if (extraController != null) {
            if (extraController!!.orientation == -3) {
                DebugLog.info("VideoGravityDetechor", " prepare diable portrait GravityDetector, but current is disable.")
                return
            }

            DebugLog.info("VideoGravityDetechor", " disable portrait GravityDetector.")
            extraController!!.orientation = 2
        }
    }

    /**
     * Event 0 runs an action and always returns null: skipAd in full-screen multi-view, otherwise
     * the bottom presenter's multi-view click. Event 4 returns {"KEY_IS_IN_MULTI_MODE":
     * true/false}. Every other type goes to createExtraInfo. Without a landscape presenter or
     * multi-view controls the result is null.
     */
    override fun doIVGMultiViewEvent(eventType: Int, param: JSONObject?): JSONObject? {
        if (landscapePresenter == null) {
            return null
        }
        if (eventType == 0) {
            if (landscapePresenter!!.bottomPresenter == null) {
                return null
            }
            val multiViewControls = landscapePresenter!!.multiViewControls
            if (multiViewControls != null && multiViewControls.isFullScreen) {
                multiViewControls.skipAd()
            } else {
                landscapePresenter!!.bottomPresenter?.performMultiViewClick()
            }
        } else if (eventType == 4) {
            val multiViewControls = landscapePresenter!!.multiViewControls
            if (multiViewControls != null) {
                val isInMulti = multiViewControls.isFullScreen
                val result = JSONObject()
                try {
                    result.put("KEY_IS_IN_MULTI_MODE", isInMulti)
                    return result
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        } else {
            val multiViewControls = landscapePresenter!!.multiViewControls
            if (multiViewControls != null) {
                val result = multiViewControls.createExtraInfo(eventType, param)
                if (result != null) {
                    return result
                }
            }
        }
        return null
    }

    /**
     * Does nothing when playData or playerView is null. Once playerView is set, playerController
     * must be set too, because it is dereferenced with !!. The anchor mask is shown before
     * playback starts, and the screen-on flag is set after.
     */
    override fun doPlay(playData: PlayData?, config: QYPlayerConfig?) {
        if (playData == null || playerView == null) {
            return
        }
        showAnchorMaskLayer(true)
        playerController!!.doPlay(playData, config)
        addOrClearScreenOnFlag(true)
    }

    /**
     * The new drawables are stored even when there is no video view yet, so the fields always hold
     * the latest pair.
     */
    override fun dynamicReplaceWaterMarkResoure(waterMarkDrawables: Array<Drawable>?, watermarkDrawablesAlt: Array<Drawable>?) {
        this.waterMarkDrawables = waterMarkDrawables
        this.waterMarkDrawablesAlt = watermarkDrawablesAlt

        if (playerController != null && playerController!!.videoView != null) {
            playerController!!.videoView.dynamicReplaceWaterMarkResoure(waterMarkDrawables, watermarkDrawablesAlt)
        }
    }

    override fun enableControlHide() {
        if (auxPresenter != null)
            auxPresenter!!.scheduleAutoHide()
    }

    /**
     * isPlayDone is reused as the detector switch. It is true only when both the config bit masked
     * by 274877906944L and enable are true. The default landscape middle config stands in when
     * none is set. With no playerView, isPlayDone keeps its previous value.
     */
    override fun enableOrDisableGravityDetector(enable: Boolean) {
        if (playerView != null) {
            val tempEnable = ComponentsHelper.isEnable(playerView!!.videoViewConfig.landscapeMiddleConfig ?: LandscapeMiddleConfigBuilder.DEFAULT, 274877906944L)
            isPlayDone = tempEnable && enable
            if (extraController != null) {
                if (isPlayDone) {
                    extraController!!.enableDetector()
                } else {
                    extraController!!.disableDetector()
                }
            }
        }
    }

    override fun enableOrDisableScreamNightMultiViewBtn(enable: Boolean) {
        if (landscapePresenter != null && landscapePresenter!!.topPresenter != null) {
            landscapePresenter!!.topPresenter.enableOrDisableScreamNightMultiViewBtn(enable)
        }
    }

    override fun enableOrDisableScreamNightTitle(enable: Boolean) {
        if (landscapePresenter != null && landscapePresenter!!.topPresenter != null) {
            landscapePresenter!!.topPresenter.enableOrDisableScreamNightTitle(enable)
        }
    }

    /**
     * The value is stored before the views are checked, so it is kept even if neither the portrait
     * nor the landscape component exists yet. Both orientations always receive the same value.
     */
    override fun enableSeek(enable: Boolean) {
        this.seekEnabled = enable
        if (null != portraitComponent) {
            portraitComponent!!.seekEnabled = enable
            if (portraitComponent!!.bottomPresenter != null) {
                portraitComponent!!.bottomPresenter.enableSeek(enable)
            }
        }
        if (null != landscapePresenter) {
            landscapePresenter!!.seekEnabled = (seekEnabled)
            if (landscapePresenter!!.bottomPresenter != null) {
                landscapePresenter!!.bottomPresenter.enableSeek(seekEnabled)
            }
        }
    }

    /**
     * 是否支持显示画中画按钮
     */
    fun enableShowPip(): Boolean {
        // The PiP presenter is created lazily. If it is still null afterwards, the answer is
        // false. Otherwise the answer is true only when the platform supports PiP and playback is
        // in neither trial watching nor audio mode.
        if (null == adModule) {
            initPipWindow()
        }
        if (null != adModule) {
            val model = adModule!!.playerPresenter
            if (PipUtils.isPipSupported() && !model.isInTrialWatching && !model.isAudioMode) {
                return true
            }
        }

        return false
    }

    /**
     * An intercepting UI listener stops entry altogether, but the right panel is hidden on every
     * path, including intercept, API below O and failure.
     */
    override fun enterPipMode(from: String) {
        if (uiEventListener != null && uiEventListener?.interceptEnterPipMode() == true) {
            if (auxPresenter != null) auxPresenter?.setRightPanelVisible(false)
            return
        }

        if (null == adModule) {
            initPipWindow()
        }
        if (null != adModule) {
            val pipHolder = adModule!!.pipHolder
            val activity = adModule!!.activity
            val model = adModule!!.playerPresenter
            //处理ui
            if (adModule!!.placeholder == null) {
                val placeholder = PipPlaceholder()
                val parent = pipHolder
                val context = ContextUtils.resolveContext(activity)
                placeholder.parent = parent
                LayoutInflater.from(context).inflate(R.layout.player_pip_bottom_view, pipHolder, true)
                val bottomView = parent.findViewById<View>(R.id.pipBottomLayout)
                placeholder.view = bottomView
                if (bottomView != null) {
                    // The duration is narrowed with toInt(). A Long above 2147483647 wraps to a
                    // wrong maximum.
                    bottomView.findViewById<ProgressBar>(R.id.pipProgressbar).max = model.duration.toInt()
                }
                adModule!!.placeholder = placeholder
            }

            // PiP entry is attempted only on API 26 (O) and above. Seamless resize is added only
            // on API 31 (S) and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val builder = d0_2.a()
                val adFacade = QYAdFacade.getAdFacade(model.videoView)
                if (adFacade != null) {
                    adFacade.isAdPlaying()
                    adFacade.isAccelerateOriginalAd()
                }
                val bounds = Rect()
                // The bounds are the holder's on-screen rectangle at the moment of this call.
                pipHolder.getGlobalVisibleRect(bounds)
                b0_2.a(builder, bounds)
                v_2.a(builder, PipUtils.buildPipActions(activity, model.isPlaying))
                // The aspect ratio is optional. When the config gives none, the builder is left
                // without one.
                val pipRational = adModule!!.config?.videoViewPropertyConfig?.pipRational
                if (pipRational != null) {
                    w.a(builder, pipRational)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PipSeamlessUtils.setSeamlessResize(builder)
                }
                try {
                    c0.a(activity, builder.build())
                    // Statistics are recorded only after entry did not throw.
                    adModule!!.markWinStatistics()
                    PlayerLog.logDebug("PLAY_SDK_PIP", "enterPictureInPictureMode", from)
                } catch (e: RuntimeException) {
                    // If entering PiP throws a RuntimeException, playback is paused, the error is
                    // logged and reported, and the method still completes.
                    model.pause(RequestParamUtils.createUserRequest())
                    PlayerLog.logDebug("PLAY_SDK_PIP", "PipPresenter enterPipMode RuntimeException", e.message)
                    ExceptionUtils2.reportException(e)
                }
            }

        }
        if (auxPresenter != null) auxPresenter?.setRightPanelVisible(false)
    }

    override fun exitCast() {

    }

    /**
     * Each collaborator is refreshed independently, and a missing one is skipped. The VIP deadline
     * tip runs only when the current video's notify flag equals 1.
     */
    override fun fetchCurrentPlayDetailSuccess() {
        if (landscapePresenter != null) {
            landscapePresenter!!.bottomPresenter?.let {
                it.refreshHotCurveIfNecessary()
                it.updateMultiView()
            }
            landscapePresenter!!.updateOnPlayDetailSuccess()
        }
        if (danmakuPresenter != null) {
            danmakuPresenter!!.onFetchCurrentPlayDetailSuccess()
        }
        if (audioModeHelper != null && playerController != null && playerController!!.isAudioMode) {
            val presenter = audioModeHelper!!.presenter
            if (presenter != null) {
                val queuedBean = audioModeHelper!!.playerController
                if (queuedBean != null) {
                    presenter.setNotificationTitle(queuedBean.displayTitle)
                }
            }
        }
        if (adController != null) {
            val playerData = adController!!.playerData
            if (playerData != null) {
                val starInfoHashMap = StarInfoUtil.getStarInfoMap2(playerData.playerInfo)
                playerData.sessionState.starInfoMap = starInfoHashMap
            }
            adController!!.playerPresenter.updateOnlyYouLayout()
        }
        if (playerController != null) {
            val playerInfo = playerController!!.playerInfo
            if (playerInfo != null) {
                val videoInfo = playerInfo.videoInfo
                if (videoInfo != null && videoInfo.getVipDeadlineNotify() == 1) {
                    // One processor is created on first need and reused for every later detail
                    // fetch. It holds the playerController that was current when it was created.
                    if (vipNotifyProcessor == null) {
                        val newProcessor = BoxState()
                        newProcessor.presenter = playerController
                        newProcessor.ownerPresenter = this
                        vipNotifyProcessor = newProcessor
                    }
                    val processor = vipNotifyProcessor!!
                    // -1 stays as the ticket type when player or video info is missing, so missing
                    // info also passes the ctt2 == -1 check below.
                    val ctt = -1
                    val presenter = processor.presenter
                    var ctt2 = ctt
                    val info = presenter.playerInfo
                    if (info != null && info.videoInfo != null) {
                        ctt2 = info.videoInfo.getCloudTicketType()
                        DebugLog.debug("VideoVipPayTipProcessor", "showVideoVipNotifyTip ctt= $ctt2")
                    }
                    DebugLog.debug("VideoVipPayTipProcessor", "showVideoVipNotifyTip isMicroVideoPage= false")
                    val pInfo = presenter.playerInfo
                    // The key is the user id and the tv id joined by an underscore, for example
                    // "u1" and "123" give "u1_123". The tip is then requested at most once per
                    // user and video, as long as the shown map records it.
                    val showCountKey = PassportHelper.getUserId() + "_" + PlayerInfoUtils.getTvId(pInfo)
                    val showCountMap = PlayerTipShowUtils.getTipShownMap()
                    // The containsKey check keeps a missing key away from the cast. A present key
                    // must map to a non-null Boolean, or the cast throws.
                    val hasShown = showCountMap.containsKey(showCountKey) && (showCountMap[showCountKey] as Boolean)
                    if (!hasShown && ctt2 == -1) {
                        val vipTipsRequest = VipTipsRequest()
                        vipTipsRequest.genericType = String::class.java
                        // Up to 3 retries with a timeout value of 2000.
                        vipTipsRequest.setMaxRetriesAndTimeout(3, 2000)

                        val tasKid: String
                        val albumId: String
                        val info1 = presenter.playerInfo
                        if (info1 != null) {
                            // Missing album or video info is sent as an empty id rather than
                            // stopping the request.
                            val albumId1 = if (info1.albumInfo != null) info1.albumInfo.id else ""
                            val tvId1 = if (info1.videoInfo != null) info1.videoInfo.getId() else ""
                            tasKid = tvId1
                            albumId = albumId1
                        } else {
                            tasKid = ""
                            albumId = tasKid
                        }
                        PlayerRequestManager.sendRequest(PlayerGlobalStatus.playerGlobalContext, vipTipsRequest, CountdownTask(processor, vipTipsRequest), albumId, tasKid, 99)
                    }
                }
            }
        }
    }

    /**
     * The dialog helper is built once from whichever playerController exists on first call. Its
     * extension must be a VideoPlayerModel for the cast below. Nothing happens unless the
     * "set_support_earphone_audio" preference equals 1 and Dolby is absent or disabled.
     */
    fun updateEarphoneAudioTrack() {
        if (null == this.dialogHelper) {
            this.dialogHelper = DialogHelper(playerController)
        }
        val dialogExtension = this.dialogHelper?.extension as IVideoPlayerModel?
        if (dialogExtension != null && SharedPrefsHelper.getInt(QyContext.getAppContext(), "set_support_earphone_audio", 0) == 1) {
            val dialogPlayerExtension = dialogExtension as VideoPlayerModel
            val moduleHolder = dialogPlayerExtension.repoHolder.getModule(RepoType.DOLBY) as DolbyStatusRepo?
            val flags = dialogPlayerExtension.earPhoneState
            if (moduleHolder == null || !moduleHolder.enabled) {
                val info = dialogPlayerExtension.getAudioTrackInfo()
                if (null != info) {
                    val isSupportTrack = AudioTrackUtils.isSupportHeadSetEnhancedAudio(info)
                    val isCurrentHeadSetAudioTrack = AudioTrackUtils.isCurrentPlayEarPhoneAudio(info)
                    // A headset counts as present when the ear-phone state is visible or a wired
                    // headset is plugged in.
                    val isSupportFeatureAudioTrack = (flags != null && flags.visible) || PlayerTools.isWiredHeadsetOn()
                    var feature: AudioTrack? = null
                    // With a headset and a supporting track that is not already playing, switch to
                    // the earphone track. Without a headset while the earphone track is playing,
                    // switch back to a non-earphone track. In every other case the track is
                    // unchanged.
                    if (isSupportFeatureAudioTrack) {
                        if (isSupportTrack && !isCurrentHeadSetAudioTrack) {
                            feature = AudioTrackUtils.getEarPhoneAudioTrack(info)
                        }
                    } else if (isCurrentHeadSetAudioTrack) {
                        feature = AudioTrackUtils.getNonEarPhoneAudioTrack(info)
                    }
                    if (feature != null) {
                        val videoView = dialogPlayerExtension.videoView
                        if (videoView != null) {
                            videoView.changeAudioTrack(feature)
                        }
                    }
                }
            }
        }
    }

    override fun getAnchorDanmakuBizContainer(): ViewGroup? {
        return if (playerView != null) playerView!!.getAnchorDanmakuBizContainer() else null
    }

    override fun getAnchorPiecemealBottomLayer(): ViewGroup? {
        return if (playerView != null) playerView!!.getAnchorPiecemealBottomLayer() else null
    }

    override fun getAnchorPiecemealTopLayer(): ViewGroup? {
        return if (playerView != null) playerView!!.getAnchorPiecemealTopLayer() else null
    }

    override fun getBottomPanelManager(): PanelManager? {
        return if (verticalPresenter != null) verticalPresenter!!.bottomPanelManager else null
    }

    override fun getBuyInfo(): BuyInfo? {
        if (playerController != null) {
            return playerController!!.buyInfo
        }
        return null
    }

    override fun getCurrentAudioMode(): Int {
        if (playerController != null && playerController!!.videoView != null) {
            return playerController!!.videoView.getCurrentAudioMode()
        }
        return 0

    }

    /**
     * Returns a new MctoPlayerAudioTrackLanguage built from the current track's language, type,
     * sound channel and extend info. The result is null when there is no controller, no track info
     * or no current track.
     */
    override fun getCurrentAudioTrack(): MctoPlayerAudioTrackLanguage? {
        if (playerController != null && playerController!!.getAudioTrackInfo() != null && playerController!!.getAudioTrackInfo().getCurrentAudioTrack() != null) {
            val track = playerController!!.getAudioTrackInfo().getCurrentAudioTrack()
            return if (track == null) {
                MctoPlayerAudioTrackLanguage()
            } else MctoPlayerAudioTrackLanguage(track.language, track.type, track.soundChannel, track.extendInfo)
        }
        return null
    }

    override fun getCurrentOrientation(): Int {
        if (extraController != null) {
            return extraController!!.getCurrentOrientation()
        }
        return 0
    }

    override fun getCurrentPosition(): Long {
        if (playerController != null) {
            return playerController!!.currentPosition
        }
        return 0
    }

    override fun getCurrentScreamNightMultiViewData(): ScreamNightMultiViewData? {
        return null
    }

    override fun getCurrentSeekbarMode(): Int {
        if (landscapePresenter != null && landscapePresenter!!.bottomPresenter != null) {
            return landscapePresenter!!.bottomPresenter.getCurrentSeekbarMode()
        }
        return 0

    }

    override fun getCurrentShowingCommonBox(): BaseBoxProvider? {
        if (actionHelper != null) {
            val view = (actionHelper as PiecemealController).boxController
            if (view != null) {
                return view.commonBoxData
            }
        }
        return null
    }

    override fun getDanmakuController(): IDanmakuController? {
        return danmakuPresenter?.danmakuController
    }

    override fun getDanmakuPresenter(): BaseDanmakuPresenter? {
        return danmakuPresenter
    }

    override fun getDuration(): Long {
        if (playerController != null) {
            return playerController!!.duration
        }
        return 0
    }

    override fun getEventListener(): DefaultUIEventListener? {
        return uiEventListener
    }

    override fun getLandScapeCountDownView(): View? {
        if (landscapePresenter != null) {
            val topPresenter = landscapePresenter!!.topPresenter
            if (topPresenter != null) {
                return topPresenter.getLandScapeCountDownView()
            }
        }
        return null
    }

    override fun getPiecemealPanelController(): PiecemealPlayerListener? {
        return actionHelper
    }

    override fun getPlaySize(): Int {
        if (playerController != null) {
            return playerController!!.videoViewStatus.getPlaySize()
        }
        return 0
    }

    override fun getPlayViewportMode(): Int {
        if (playerController != null) {
            return playerController!!.videoViewStatus.getPlayViewportMode()
        }
        return 0
    }

    override fun getPlayerModel(): IVideoPlayerModel? {
        return playerController
    }

    override fun getPlayerSleepTimer(): PlayerSleepTimer? {
        return if (audioModeController != null) audioModeController!!.sleepTimer else null
    }

    override fun getQYVideoView(): QYVideoView? {
        if (playerController != null && playerController!!.videoView != null) {
            return playerController!!.videoView
        }
        return null
    }

    override fun getRightPanelManager(): PanelManager? {
        return if (null != landscapePresenter) landscapePresenter!!.rightPanelManager else null
    }

    override fun getScaleType(): Int {
        return if (playerController != null) {
            playerController!!.videoViewStatus.getPlaySize()
        } else 0
    }

    override fun getScreenClickAnimController(): ScreenClickAnimController? {
        return null
    }

    /**
     * -1 signals that there is no audio-mode presenter. Otherwise the sleep timer duration is
     * returned.
     */
    override fun getTimeDuration(): Int {
        return if (audioModeHelper != null && audioModeHelper!!.presenter != null) {
            audioModeHelper!!.presenter.sleepTimerDuration
        } else -1
    }
}
