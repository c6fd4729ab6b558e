package com.iqiyi.videoview.player

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import app.player.boxstate.BoxState
import cast.CastCallback
import com.iqiyi.video.qyplayersdk.interceptor.IDoPlayInterceptor
import com.iqiyi.video.qyplayersdk.model.PlayerInfo
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils
import com.iqiyi.video.qyplayersdk.player.listener.IOnErrorInterceptor
import com.iqiyi.video.qyplayersdk.player.state.BaseState
import com.iqiyi.video.qyplayersdk.util.PlayerSPUtility
import com.iqiyi.video.qyplayersdk.util.QYPlayerRateUtils
import com.iqiyi.videoview.R
import com.iqiyi.videoview.interceptor.IMaskLayerInterceptor
import com.iqiyi.videoview.module.audiomode.AudioModeController
import com.iqiyi.videoview.module.audiomode.SleepTimerPresenter
import com.iqiyi.videoview.module.danmaku.DanmakuPresenterBase
import com.iqiyi.videoview.module.danmaku.IDanmakuParentPresenter
import com.iqiyi.videoview.util.PlayTools
import com.iqiyi.videoview.util.PlayerMemberBenefitTool
import com.iqiyi.videoview.util.RequestParamUtils
import com.iqiyi.videoview.viewcomponent.IPlayerAdEventListener
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener
import component.ComponentContract
import app.control.ControlCallback
import app.control.PlayerControlView
import app.cutout.CutoutPaddingHelper
import app.cutout.ViewUtils2
import dialog.DialogHelper
import displaymode.FrameRateSwitcher
import gesture.GestureBizInjector
import app.cast.CastGuideView
import app.headset.HeadsetReceiver
import java.lang.ref.WeakReference
import java.util.HashMap
import network2.NetworkTypeUtils
import player.onlyyou2.OnlyYouController
import app.extra.GravityOrientationDetector
import org.teldetix.video.data.PlayErrorMessageMgr
import org.teldetix.video.mode.PlayerGlobalStatus
import org.teldetix.video.mode.PlayerRate
import org.teldetix.video.statistics.AbstractPingbackAdapter
import org.teldetix.video.statistics.PingbackHelper2
import org.teldetix.video.tools.PlayerTools
import org.teldetix.video.utils.ScreenUtils
import org.json.JSONException
import org.json.JSONObject
import org.velreren.basecore.widget.ToastUtils2
import passport3.PassportHelper
import player2.PlayerPayHelper
import app.piece.PiecemealController
import app.piece.PiecemealPlayerListener
import video.piecemeal.PiecemealInterceptor
import pingback.PingbackContainer
import pip.PipPresenter
import app.landscape.LandscapeViewPresenterImpl
import app.landscape.PortraitControlLayer
import app.landscape.VerticalViewPresenterImpl
import app.zaldaza.SharedPrefsHelper
import playerwidget.FullScreenClickListener
import playerwidget.PlayPauseClickListener
import playerwidget.PlayerContext
import playerwidget.ScreenModeClickListener
import playerwidget.SkipClickListener
import playerwidget.SkipWidget
import playerwidget.TouchBlocker
import player.stream.PlayerHolder
import app.split.SplitScreenModePresenter
import player.base.sync.BarrageTipsPresenter
import app.util.TrafficPlayHelper
import app.player3.VideoPlayerModel
import videoplayer.VideoPlayerView

class VideoPlayerPresenter : IVideoPlayerContract.Presenter, ComponentContract.ComponentListener,
    IDanmakuParentPresenter, CastCallback {
    var audioModeController: SleepTimerPresenter? = null
    var adMode: Boolean = false
    var waterMarkDrawables: Array<Drawable>? = null
    var waterMarkDrawablesAlt: Array<Drawable>? = null
    var controlHidden = false

    var activity: Activity? = null
    var playerController: VideoPlayerModel? = null
    var playerView: VideoPlayerView? = null
    var errorInterceptor: IOnErrorInterceptor? = null
    var videoViewConfig: VideoViewConfig? = null
    var configCopy: VideoViewConfig? = null
    var seekEnabled = false

    var dataPresenter: GestureBizInjector? = null
    var componentClickListener: IPlayerComponentClickListener? = null
    var adEventListener: IPlayerAdEventListener? = null
    var rightPanelListener: IRightPanelListener? = null
    var bubbleController: CastGuideView? = null
    var componentFeatureFlags: Long = 0
    var functionConfig: PlayerFunctionConfig? = null
    var waterMarkController: IWaterMarkController? = null
    var audioModeHelper: AudioModeController? = null


    var adModule: PipPresenter? = null

    var portraitComponent: PortraitControlLayer? = null
    var landscapePresenter: LandscapeViewPresenterImpl? = null
    var dialogHelper: DialogHelper? = null
    var verticalPresenter: VerticalViewPresenterImpl? = null
    var auxiliaryController: FrameRateSwitcher? = null
    var auxPresenter: PlayerControlView? = null

    var vipNotifyProcessor: BoxState? = null
    var nextVideoController: PlayerContext? = null
    var isTrySeeShown = false
    var isPlayDone = false
    var isScreenLocked: Boolean = false
    var actionHelper: PiecemealPlayerListener? = null
    var eventListener: ComponentContract? = null
    var danmakuPresenter: DanmakuPresenterBase? = null
    var rateSwitchController: PlayerHolder? = null
    var playStateTracker: SplitScreenModePresenter? = null
    var rangeController: OnlyYouController? = null




    var extraController: GravityOrientationDetector? = null
    var videoViewListener: VideoViewListener? = null
    var uiEventListener: DefaultUIEventListener? = null
    var doPlayInterceptor: IDoPlayInterceptor? = null
    var maskLayerInterceptor: IMaskLayerInterceptor? = null
    var maskLayerListener: IMaskLayerComponentListener? = null
    var activityDestroyed = false


    var touchListener: View.OnTouchListener? = null

    @Volatile
    var headsetRegistered = false
    var headsetReceiver: HeadsetReceiver? = null
    var headsetHandler: PlayerMessageHandler? = null
    var canShowFreeFlowOverToast = false
    var isReleased = false


    fun showPlayPanel() {
        // actionHelper must be a PiecemealController. Any other implementation throws
        // ClassCastException here, at the tip loop and when adding interceptors.
        actionHelper?.let {
            (it as PiecemealController).setDisplayEnabled(true)
        }
        val model = playerController
        if (model != null) {
            // A gap of 85 dp is converted to pixels for the current density before it reaches the
            // ad controller.
            val gap = ScreenUtils.dipToPx(85F).toInt()
            model.adsController?.onPlayPanelShow(true, gap)
        }
    }

    fun updateFlowState(url: String?) {
        portraitComponent?.topPresenter?.setFlowBtnStatus()
        landscapePresenter?.topPresenter?.setFlowBtnStatus()
        verticalPresenter?.gestureHelper?.view?.setFlowBtnStatus()

        if (PlayTools.judgeIsLocalPlayByUrl(url)) {
            val model = playerController
            // For local playback, nothing after the button refresh runs when there is no model.
            if (model == null) return
            val maskType = model.videoView?.currentMaskLayerType ?: 0
            val functionConfig = functionConfig
            // Without a function config, the traffic check uses layer type 0.
            val blockTraffic = if (functionConfig != null) {
                TrafficPlayHelper.shouldBlockTrafficPlay(functionConfig.getmNetLayerType())
            } else {
                TrafficPlayHelper.shouldBlockTrafficPlay(0)
            }
            // Local playback only changes anything while mask 22 is current. On Wi-Fi, it replays
            // and hides the mask. On other networks, it shows the mask and records the time only
            // when traffic play is blocked. Otherwise it does nothing.
            if (maskType == 22) {
                if (NetworkTypeUtils.isWifiNetwork(PlayerGlobalStatus.playerGlobalContext)) {
                    replay(null, 0, true)
                    model.showMaskLayer(false, 22, playerView!!.anchorMaskLayerOverlying)
                } else if (blockTraffic) {
                    model.showMaskLayer(true, 22, playerView!!.anchorMaskLayerOverlying)
                    TrafficPlayHelper.recordLayerShowTime()
                }
            }
        } else {
            // For non-local URLs with a player view, playback is paused before mask 22 is shown.
            playerController?.let { model ->
                if (!NetworkTypeUtils.isNetworkConnected(PlayerGlobalStatus.playerGlobalContext)) {
                    if (playerView != null) {
                        model.pause(RequestParamUtils.createLowPriority(256))
                        showMaskLayer(22, true)
                    }
                } else {
                    if (playerView != null) {
                        model.pause(RequestParamUtils.createLowPriority(256))
                        showMaskLayer(22, true)
                    }
                }
            }
        }
    }

    fun restartPlayback() {
        // With no view this returns quietly. When a view exists, playerController must be non-null
        // or !! throws.
        val container = playerView ?: return
        val model = playerController!!
        // The mask is hidden before start, so playback does not resume under it.
        model.showMaskLayer(false, 22, container.anchorMaskLayerOverlying)
        model.start(RequestParamUtils.createLowPriority(256))
    }

    fun handlePlayError(playerInfo: PlayerInfo?, errorCode: String?) {
        PlayErrorMessageMgr.getInstance()
        val subCode = PlayErrorMessageMgr.parseSubCode(errorCode)
        // Only sub-code 8000 sends this broadcast. The flow state below is still refreshed for
        // every error that carries extra info.
        if (subCode == 8000) {
            val intent = Intent()
            intent.action = "action_com_iqiyi_flow_error"
            PlayerGlobalStatus.playerGlobalContext.sendBroadcast(intent)
        }
        if (playerInfo != null && playerInfo.extraInfo != null) {
            updateFlowState(playerInfo.extraInfo.playAddress)
        }
    }

    fun removeQiBubble() {
        // This does nothing unless controlHidden is set. On removal it clears the flag and, in
        // vertical full screen, shows the controls again.
        if (controlHidden) {
            val view = playerView
            if (view != null) {
                val container = view.qiBubbleContainerOverlying
                if (container != null) {
                    container.removeAllViews()
                    auxPresenter?.onQibubbleViewShow(false)
                }
                // Dropping the context also drops the only field reference to the removed widget.
                nextVideoController = null
                controlHidden = false
                val model = playerController
                if (model != null && PlayTools.isVerticalFull(model.videoViewStatus.playViewportMode)) {
                    showOrHideControl(true)
                }
            }
        }
    }

    fun updateDanmakuVisibility(isDanmakuOn: Boolean) {
        val piecemeal = actionHelper
        // playerController must be non-null whenever actionHelper is set, because !! throws
        // otherwise. The tip is shown only in full screen and only when no ad is showing.
        if (piecemeal != null && PlayTools.isFullScreen(playerController!!.videoViewStatus.playViewportMode)) {
            val danmakuPresenter = danmakuPresenter
            if (danmakuPresenter != null && !danmakuPresenter.isAdShowing) {
                val tips = BarrageTipsPresenter()
                tips.danmakuOpened = isDanmakuOn
                tips.duration = 4000
                tips.forceShow = true
                // Every tip view is locked before the forced tip is shown.
                for (view in (piecemeal as PiecemealController).tipViewList) {
                    view.lock()
                }
                piecemeal.showExtraTips(tips)
            }
        }
    }

    fun showAnchorMaskLayer(isLandScape: Boolean) {
        maskLayerInterceptor?.let { interceptor ->
            if (interceptor.intercept() || interceptor.intercept(21)) {
                interceptor.processMaskLayerShowing(21, isLandScape)
                return
            }
        }

        playerController?.let { playerModel ->
            playerView?.let { playerView ->
                (playerModel).showMaskLayer(isLandScape, 21, playerView.anchorMaskLayerOverlying)
            }
        }
    }

    fun showQiBubble() {
        val activity = activity
        val model = playerController
        val context = PlayerContext()
        context.activity = activity
        context.player = model
        context.playerModel = this
        val widget = SkipWidget()
        // These are placeholder values. Both are overwritten further down, once the container and
        // player config have been checked.
        widget.verticalFullMode = false
        widget.horizontalInset = 0
        val handler = SkipWidget.SkipHandler()
        // The handler holds the widget only through a WeakReference, so delayed countdown messages
        // do not keep a dismissed widget reachable.
        handler.widgetRef = WeakReference(widget)
        widget.skipHandler = handler
        val view = View.inflate(activity, R.layout.player_widget_qibubble_layout, null) as ViewGroup
        widget.container = view
        widget.topLayout = view.findViewById<RelativeLayout>(R.id.player_widget_qibubble_top_area)
        widget.bottomLayout = widget.container.findViewById<RelativeLayout>(R.id.player_widget_qibubble_bottom_area)
        widget.topIcon = widget.container.findViewById<ImageView>(R.id.player_widget_qibubble_back)
        widget.playPauseIcon = widget.container.findViewById<ImageView>(R.id.player_widget_qibubble_play)
        widget.skipIcon = widget.container.findViewById<ImageView>(R.id.player_widget_qibubble_toland)
        widget.countdownText = widget.container.findViewById<TextView>(R.id.player_widget_qibubbl_skip_time)
        widget.subtitleText = widget.container.findViewById<TextView>(R.id.player_widget_qibubbl_skip_txt)
        widget.container.setOnTouchListener(TouchBlocker())
        widget.topIcon.setOnClickListener(FullScreenClickListener(widget))
        widget.playPauseIcon.setOnClickListener(PlayPauseClickListener(widget))
        widget.skipIcon.setOnClickListener(ScreenModeClickListener(widget))
        widget.subtitleText.setOnClickListener(SkipClickListener(widget))
        context.skipWidget = widget
        widget.playerContext = context
        val container = widget.container
        val cfgValid: Boolean
        if (container != null && model != null) {
            val videoView = model.videoView
            if (videoView != null) {
                val playerConfig = videoView.playerConfig
                // This is true only when the video view, its player config, immersive mode and the
                // cutout-padding check all agree. If anything is missing, it is false.
                cfgValid = playerConfig != null && playerConfig.functionConfig.isEnableImmersive &&
                    CutoutPaddingHelper.needsCutoutPadding(container)
            } else {
                cfgValid = false
            }
        } else {
            cfgValid = false
        }
        widget.verticalFullMode = cfgValid
        widget.horizontalInset = PlayerTools.getStatusBarHeight(activity)
        widget.extraPaddingEnabled = ViewUtils2.hasExtraPadding(widget.container)
        widget.updatePadding()
        val controller = widget.playerContext.player
        if (controller != null && controller.isPlaying) {
            widget.playPauseIcon.setImageResource(R.drawable.player_widget_qibubble_pause)
        } else {
            widget.playPauseIcon.setImageResource(R.drawable.player_widget_qibubble_play)
        }
        widget.playerContext?.let {
            val pc = it.player
            // The command result is in milliseconds and integer division drops the remainder, so
            // 4500 becomes 4 seconds. A missing player, an empty reply or unparsable JSON all give
            // 0, and a count of 0 means no countdown is started.
            val duration = if (pc != null) {
                val json = pc.invokeCommand(41, "{}")
                if (!TextUtils.isEmpty(json)) {
                    try {
                        // duration is given in milliseconds
                        JSONObject(json).optInt("duration") / 1000
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        0
                    }
                } else 0
            } else 0
            widget.skipCountdown = duration
            widget.countdownText.text = "" + widget.skipCountdown
            if (widget.skipCountdown > 0) {
                // The first message is posted one second ahead and the counter then drops, so the
                // text shows the full count for that first second. For example, 5 is shown now and
                // the counter holds 4 when message 99 arrives.
                widget.skipHandler.sendEmptyMessageDelayed(99, 1000L)
                widget.skipCountdown--
            }
        }
        widget.playerContext?.let { ctx ->
            val player = ctx.player
            // When there is no player, mode 1 is used, so the skip icon is still set up.
            val mode = if (player != null) player.videoViewStatus.playViewportMode else 1
            if (PlayTools.isCommonFull(mode)) {
                CutoutPaddingHelper.applyCutoutPadding(widget.container)
                widget.skipIcon.visibility = View.GONE
            } else if (PlayTools.isVerticalFull(mode)) {
                widget.skipIcon.visibility = View.GONE
            } else {
                widget.skipIcon.visibility = View.VISIBLE
            }
        }
        val rpage = if (PlayTools.isLandscape(activity)) "full_ply" else "half_ply"
        val pinfo = widget.playerContext?.player?.playerInfo
        val aid = PlayerInfoUtils.getAlbumId(pinfo)
        val qpid = PlayerInfoUtils.getTvId(pinfo)
        val cid = PlayerInfoUtils.getCid(pinfo).toString()
        // The pingback is sent every time the bubble is built, even if there is no container to
        // attach it to.
        val map = HashMap<String, String>(7)
        map["t"] = "21"
        map["rpage"] = rpage
        map["block"] = "qbb_skip"
        map["rseat"] = "qbb_skip_click"
        map["aid"] = aid
        map["c1"] = cid
        map["sc1"] = cid
        map["qpid"] = qpid
        map["sqpid"] = qpid
        PingbackContainer.getInstance().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, map)
        // nextVideoController stays set while a bubble is shown. The container is read back
        // through it below, and removeQiBubble sets it back to null.
        nextVideoController = context
        context.componentClickListener = componentClickListener
        val pv = playerView
        if (pv != null) {
            val bubbleContainer = pv.qiBubbleContainerOverlying
            if (bubbleContainer != null) {
                // Clearing the container first means at most one bubble is attached at a time.
                bubbleContainer.removeAllViews()
                val bubbleView = nextVideoController?.skipWidget?.container
                bubbleContainer.addView(bubbleView)
                auxPresenter?.onQibubbleViewShow(true)
            }
        }
    }

    fun exitSplitScreenIfNeeded() {
        val splitPresenter = playStateTracker
        if (splitPresenter != null && isInSplitScreenMode()) {
            splitPresenter.closeSplitMode(null)
        }
    }

    override fun resetControl() {
        // Resetting controls reuses the network-change path with a null argument.
        onNetworkChanged(null, true)
    }

    override fun addCustomMaskLayerOnPlayer(type: Int, isLandscape: Boolean, layout: RelativeLayout?) {
        playerController?.let { playerModel ->
            playerView?.let { playerView ->
                val pelraVoLayerContainer = playerView.getPlayerCustomMaskLayerContainer()
                playerModel.videoView?.addCustomMaskLayerOnPlayer(type, isLandscape, pelraVoLayerContainer, layout)
            }
        }
    }

    override fun addCustomViewOnMaskLayer(type: Int, view: View?, layoutParams: RelativeLayout.LayoutParams?) {
        playerController?.let {
            it.videoView?.addCustomViewOnMaskLayer(type, view, layoutParams)
        }
    }

    override fun addCustomViewOnMaskLayerSet(type: Int, partnerInfoType: Int, view: View?, layoutParams: RelativeLayout.LayoutParams?) {
        playerController?.let {
            it.videoView?.addCustomViewOnMaskLayerSet(type, partnerInfoType, view, layoutParams)
        }
    }

    override fun addPiecemeaInterceptor(filter: PiecemealInterceptor?) {
        actionHelper?.let {
            val controller = it as PiecemealController
            if (filter != null) {
                // A null filter is ignored.
                controller.interceptors.add(filter)
            }
        }
    }

    override fun addViewBelowAdUI(frameLayout: View?) {
        playerController?.videoView?.addViewBelowAdUI(frameLayout)
    }

    override fun canShowFreeFlowOverToast(): Boolean {
        return canShowFreeFlowOverToast
    }

    override fun canShowFreeFlowToast(): Boolean {
        return activityDestroyed
    }

    override fun canShowTrySeePrompt(): Boolean {
        // When no function config is set, the try-see prompt is allowed.
        return functionConfig == null || functionConfig!!.isShowTrySeePrompt()
    }

    override fun cancelLongPressSpeedEvent() {
        landscapePresenter?.onLongPress(null)
        verticalPresenter?.onLongPress(null)
    }

    /**
     * Change play size
     */
    override fun changePlaySize(size: Int) {
        playerController?.onPlaySizeChanged(size, true, true)
    }

    override fun changePlayerRate(rate: PlayerRate?) {
        val model = playerController ?: return
        // The holder is created once and cached. Later calls reuse the activity, model and
        // landscape presenter captured on that first call.
        val holder = rateSwitchController ?: PlayerHolder().also {
            it.activity = activity
            it.playerContext = model
            it.playerController = this
            it.playerScene = landscapePresenter
            rateSwitchController = it
        }

        val activity = holder.activity
        val context = holder.playerContext
        // A null rate returns only after the holder has been created and cached.
        rate ?: return
        val vut = rate.vut
        val hasBenefit = PlayerMemberBenefitTool.hasVipRateBenefit(rate.ctype, rate.s, rate.ut, vut)
        if (hasBenefit) {
            val presenter = holder.playerController
            if (context != null) {
                val rs = context.rateChangeState
                // While a rate change is selected, a type-1 rate shows the toast and switches
                // nothing.
                if ((rs != null && rs.isSelected) && rate.type == 1) {
                    // Concurrent stream limit reached
                    ToastUtils2.showMessage(context.activity, context.activity.getString(R.string.player_error_concurrent_stream_tip))
                    return
                }

                // A rate of -2 turns on auto rate mode instead of switching to a fixed rate. The
                // first-time flag is written only if it is not already set.
                val isAutoRate = rate.rate == -2
                if (isAutoRate) {
                    presenter.openAutoRateMode(true)
                    if (!SharedPrefsHelper.getBooleanFrom(activity, "HAS_OPENED_AUTO_RATE", false, "qy_media_player_sp")) {
                        SharedPrefsHelper.putBooleanAsStringTo(
                            activity, "HAS_OPENED_AUTO_RATE", true, "qy_media_player_sp", false
                        )
                    }
                    PlayerSPUtility.saveAutoRateMode(true)
                } else {
                    context.changeRate(rate)
                    context.setAutoRateMode(false, false)
                    val hdr = rate.hdrType
                    context.autoRateState.index = hdr
                    // Any HDR type other than -1 is saved as 1, so only the on/off state is kept.
                    if (hdr != -1) {
                        QYPlayerRateUtils.savePlayerRateHDRType(1)
                    } else {
                        QYPlayerRateUtils.savePlayerRateHDRType(-1)
                    }
                    val scene = holder.playerScene
                    scene?.onHdrRateChange(hdr)
                }

                // After a switch, paused playback is resumed as a user request.
                val state = context.currentState as BaseState?
                if (state != null && state.isOnPaused) {
                    presenter.start(RequestParamUtils.createUserRequest())
                }
            }
        } else {
            if (context != null) {
                val rateState = context.autoRateState
                if (rateState != null) {
                    // The chosen rate is recorded before the login or payment flow starts, even
                    // though no switch happens here.
                    rateState.selectedRate = rate
                }
                // A ctype-1 rate with s other than 0 or -1 opens login and skips the payment
                // routing.
                if (rate.ctype == 1 && rate.s != 0 && rate.s != -1) {
                    val rseat: String? = if (PlayTools.isLandscape(activity)) "full_ply" else "half_ply"
                    PassportHelper.startLoginActivity(activity, rseat, "ply_screen", "BFQ" + "-" + "5ygmbp", false)
                    return
                }
                val vuts = rate.vut

                val info = context.playerInfo
                if (info != null) {
                    val albumId = info.albumInfo.id
                    val tvid = info.videoInfo.id

                    // The first vut picks the payment route. A null or empty array gives 0, which
                    // falls through to the default gold route.
                    val type = if (vuts != null && vuts.size > 0) vuts[0] else 0
                    if (type == 7) {
                        val mArgs = arrayOf<Any>()
                        PlayerPayHelper.payAdapter?.toTennisVip(
                            "860acac1faffbf20", "lyjgv6qi67xalfyw", albumId, "", "9b878799cab86963", mArgs
                        )
                    } else if (type == 13) {
                        val mArgs = Bundle()
                        mArgs.putString("s2", PingbackHelper2.getPlayTypeName(context.videoViewStatus.playViewportMode))
                        PlayerPayHelper.payAdapter?.toFunVip(
                            "860acac1faffbf20", "lyjgv6qi67xalfyw", albumId, "", "b692a6a1f3f28093", mArgs
                        )
                    } else if (type == 14) {
                        PlayerPayHelper.paySportsVip(activity, 0, tvid)
                    } else if (type == 56) {
                        val mArgs = arrayOf<Any>()
                        PlayerPayHelper.payAdapter?.toLiteVip(
                            "860acac1faffbf20", "lyjgv6qi67xalfyw", albumId, "P-VIP-0004", "b5ed5bc3ccb0e264", mArgs
                        )
                    } else {
                        PlayerPayHelper.payGoldVip(albumId, "P-VIP-0004", "b5ed5bc3ccb0e264")
                    }
                }
            }
        }
    }

    override fun changeSeekBarChangeListener(listener: SeekBar.OnSeekBarChangeListener?) {
        landscapePresenter?.bottomPresenter?.changeSeekBarChangeListener(listener)
    }

    companion object {
        // Forwards a viewport change to the given callback
        @JvmStatic
        fun dispatchViewportChange(callback: ControlCallback?, mode: ViewportChangeInfo, hideHalfBottomPanel: Boolean) {
            callback?.onViewportChanged(mode, hideHalfBottomPanel)
        }
    }
}
