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
import app.extra.GravitySensorListener
import org.teldetix.video.data.PlayErrorMessageMgr
import org.teldetix.video.mode.PlayerGlobalStatus
import org.teldetix.video.mode.PlayerRate
import org.teldetix.video.statistics.AbstractPingbackAdapter
import org.teldetix.video.statistics.PingbackHelper2
import statusbar.StatusBarUtils
import org.teldetix.video.utils.ScreenUtils
import org.json.JSONException
import org.json.JSONObject
import org.velreren.basecore.widget.ToastUtils2
import passport3.PassportHelper
import player2.PlayerPayHelper
import app.piece.PiecemealController
import app.piece.PiecemealPlayerListener
import app.piece.TipsCallback
import video.piecemeal.PiecemealInterceptor
import player.pingback.PlayerPingbackController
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
import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig
import com.iqiyi.videoview.viewcomponent.BaseComponentHelper
import com.iqiyi.videoview.viewcomponent.landscape.LandscapeBaseBottomComponent
import com.iqiyi.videoview.viewcomponent.landscape.LandscapeBaseMiddleComponent
import com.iqiyi.videoview.viewcomponent.landscape.LandscapeBaseTopComponent
import com.iqiyi.videoview.viewcomponent.portrait.PortraitBaseBottomComponent
import com.iqiyi.videoview.viewcomponent.portrait.PortraitBaseMiddleComponent
import com.iqiyi.videoview.viewcomponent.portrait.PortraitBaseTopComponent
import com.iqiyi.videoview.viewconfig.LandscapeBottomConfigBuilder
import com.iqiyi.videoview.viewconfig.LandscapeMiddleConfigBuilder
import com.iqiyi.videoview.viewconfig.LandscapeTopConfigBuilder
import com.iqiyi.videoview.viewconfig.PortraitBottomConfigBuilder
import com.iqiyi.videoview.viewconfig.PortraitMiddleConfigBuilder
import com.iqiyi.videoview.viewconfig.PortraitTopConfigBuilder
import com.iqiyi.videoview.viewconfig.VerticalBottomConfigBuilder
import com.iqiyi.videoview.viewconfig.VerticalMiddleConfigBuilder
import com.iqiyi.videoview.viewconfig.VerticalTopConfigBuilder
import app.player.ui.IvgMultiplePerspectivePresenter
import app.multiview.MultiViewPresenter
import org.teldetix.video.data.PlayerErrorV2
import org.velreren.context.QyContext
import app.util2.ScreenLockHelper
import app.player.ui2.DanmakuSendView
import app.player.ui2.FlowBuyView
import app.player.ui2.MiddleComponent
import app.player.ui2.OverlayView
import app.player.ui2.TopComponent
import app.player.ui2.VerticalBottomComponent
import app.player3.PlayerViewContainer
import android.graphics.Rect
import android.os.Build
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.view.WindowManager
import com.iqiyi.evvolio.publish.dialogue.MultiCallback
import com.iqiyi.video.qyplayersdk.cupid.QYAdFacade
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack
import com.iqiyi.video.qyplayersdk.util.AudioTrackUtils
import com.iqiyi.video.qyplayersdk.view.QYVideoView
import com.iqiyi.videoview.module.audiomode.PlayerSleepTimer
import com.iqiyi.videoview.module.danmaku.BaseDanmakuPresenter
import com.iqiyi.videoview.player.status.RepoType
import com.iqiyi.videoview.viewconfig.ComponentsHelper
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage
import app.zaldaza.ExceptionUtils2
import player.base.BaseBoxProvider
import cupid.union.ContextSorter
import app.control.ScreenClickAnimController
import debug.DebugLog
import app.dolby.DolbyStatusRepo
import app.extra.PlayerTipShowUtils
import player.onlyyou2.StarInfoUtil
import org.teldetix.video.mode.PlayData
import org.teldetix.video.playernetwork.httpmanageradapter.PlayerRequestManager
import org.velreren.android.corejar.model.BuyInfo
import org.velreren.video.module.danmaku.external.IDanmakuController
import app.rightpanel.PanelManager
import pip.PipPlaceholder
import pip.PipSeamlessUtils
import pip.PipUtils
import player.log.PlayerLog
import app.screamnight.ScreamNightMultiViewData
import app.vip.VipTipsRequest
import android.annotation.SuppressLint
import android.view.MotionEvent
import org.velreren.video.module.danmaku.external.model.DanmakuEvent
import app.piece.PlayerStateAccessor
import java.util.ArrayList
import android.hardware.SensorManager
import app.bullettime.BulletTimePresenter
import apm.monitor.DeferredTask
import app.extra.ScreenChangeHelper
import app.player3.LandscapePanelRunnable
import app.rightpanel.RightPanelManager
import player.rightpanel.RightPanelView
import app.player.ui2.DanmakuPlayerAdapter
import app.player.ui2.DefaultMiddlePresenter
import app.player.ui2.DefaultTopPresenter
import com.iqiyi.videoview.viewcomponent.landscape.LandscapeBaseBottomPresenter
import com.iqiyi.videoview.viewcomponent.landscape.LandscapeBaseMiddlePresenter
import com.iqiyi.videoview.viewcomponent.landscape.LandscapeBaseTopPresenter
import com.iqiyi.videoview.viewcomponent.portrait.PortraitBaseBottomPresenter
import com.iqiyi.videoview.viewcomponent.portrait.PortraitBaseMiddlePresenter
import com.iqiyi.videoview.viewcomponent.portrait.PortraitBaseTopPresenter
import org.teldetix.video.player.CommonStatus
import android.app.PendingIntent
import android.content.res.Configuration
import android.util.SparseArray
import android.widget.RemoteViews
import com.iqiyi.video.qyplayersdk.cupid.QYAdDataSource
import com.iqiyi.video.qyplayersdk.model.cupid.PlayerCupidAdParams
import player.aifastforward.AiFastForwardController
import app.bullettime.BulletTimeState
import app.bullettime.TileIdRegistry
import player.base.sync.CommonTipsPresenter
import network2.NetworkChangeReceiver
import com.velreren.baselib.utils.NumberUtils
import com.velreren.baselib.utils.StringUtils
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.context.theme.ThemeUtils
import android.view.KeyEvent
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo
import com.iqiyi.video.qyplayersdk.util.PlayErrorJumpUtils
import org.teldetix.video.data.PlayerError
import org.velreren.android.coreplayer.bigcore.DLController
import app.math.DataChecks
import android.content.Context
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAdState
import com.iqiyi.videoview.module.audiomode.PanelPiecePlayAudioPresent
import com.iqiyi.videoview.module.audiomode.AudioLandControlPanel
import com.iqiyi.videoview.module.audiomode.AudioPortraitControlPanel
import com.iqiyi.videoview.module.audiomode.AudioVerticalFullControlPanel
import org.teldetix.video.mode.ViewPoint
import app.dolby.AudioModeRepo
import app.player.pingback.PingbackSender
import player.base.sync.SpannableTipsPresenter
import player.vip.text.VipTextSpans
import app.display.DensityUtils
import app.widget.ViewHelper
import android.content.IntentFilter
import android.view.GestureDetector
import androidx.core.content.ContextCompat
import player.controller.RateSelection
import player.base.CommonBox
import player.base.TextBox
import com.iqiyi.video.qyplayersdk.model.PlayerExtraInfo
import com.iqiyi.videoview.model.PlayRateConfig
import com.iqiyi.videoview.playerpresenter.gesture.CustomGesturePolicy
import com.iqiyi.videoview.viewcomponent.ICustomGestureListener
import com.iqiyi.videoview.viewcomponent.ICustomGravityListener
import com.iqiyi.videoview.playerpresenter.IPanelGestureOperator
import app.control.ScreenGestureListener
import app.multiview.PlayerControls
import app.split.SplitModeParam
import app.split.SplitModeResult
import player.base.sync.RateTipsPresenter
import app.vip.TrySeePresenter
import android.util.Rational
import com.iqiyi.video.qyplayersdk.interceptor.IContentBuyInterceptor
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig
import com.iqiyi.video.qyplayersdk.model.QYPlayerStatisticsConfig
import com.iqiyi.video.qyplayersdk.player.data.model.PlayerStatistics
import com.iqiyi.videoview.viewconfig.OptionMoreConfigBuilder
import app.player3.CustomRenlaVanFactory
import app.player3.CustomPanelTipsFactory
import app.player3.CustomBottomTipsFactory
import app.player3.CustomBottomBoxFactory
import app.player3.DanmakuBusinessAdapter
import pip.PipAutoEnterUtils
import watermark.WaterMarkManager
import renlavan.CommonRenlaVan
import renlavan.CustomRenlaVan
import panel.tips.CommonPanelTips
import panel.tips.CustomPanelTips
import player.base.CustomBox
import player.base.sync.CustomTipsPresenter
import org.teldetix.video.playernetwork.httprequest.IPlayerRequestCallBack
import org.velreren.android.corejar.model.AbsBuyInfo
import org.velreren.video.module.danmaku.exbean.player.model.ShowPromptEvent
import org.velreren.video.module.danmaku.exbean.player.model.ShowQiguanPanelEvent
import org.velreren.video.module.danmaku.exbean.player.model.UpdatePromptEvent
import android.util.Pair
import app.fragment.PlayerCommonPanelListener
import player.gesture.QYVideoViewInfoInjector
import com.airbnb.lottie.LottieAnimationView
import com.iqiyi.video.qyplayersdk.lanmevia.impl.LanmeViaController
import com.iqiyi.video.qyplayersdk.cupid.AdsController
import com.iqiyi.video.qyplayersdk.module.statistics.vv.IVVCollector
import com.iqiyi.video.qyplayersdk.player.IFetchNextVideoInfo
import com.iqiyi.video.qyplayersdk.preload.PreLoadConfig
import com.iqiyi.videoview.module.danmaku.DanmakuModulePresenter
import com.iqiyi.videoview.piecemeal.trysee.model.ExchangeVipInfo
import com.iqiyi.videoview.viewcomponent.ComponentMarker
import app.player3.DanmakuController
import app.player3.VideoInfoInvoker
import app.bottombox.PiecemealBoxManager
import app.landscape.LottieVisibilityListener
import org.velreren.video.module.danmaku.exbean.player.model.OpenAchievementPanelEvent
import app.rightpanel.RightPanelInterceptor
import player.base.sync.BottomTipsPresenter
import player.base.sync.TipsType
import player.panel.PanelInfo
import player.controller.ComponentHolder
import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo
import com.iqiyi.videoview.util.PlayerResUtils
import com.iqiyi.videoview.viewconfig.ComponentSpec
import status.FlagHolder
import valnotia.TrialListeningTip
import android.os.Handler
import android.os.Message
import com.iqiyi.videoview.util.RequestParam
import player2.PlayerTrafficHelper
import org.teldetix.video.util.NetworkUtils
import app.player3.MobileDataTipRunnable
import app.player3.PlayerExtension

/**
 * Holds the portrait, landscape and vertical layer presenters together with the player model. It
 * applies each VideoViewConfig to all three layers and to player-wide settings.
 *
 * Passes player-level calls on to the portrait, landscape, danmaku, audio-mode, PiP and piecemeal
 * collaborators held in the fields below. Every collaborator is nullable, and most methods check
 * for null first and then return 0, null, false or -1 instead of throwing.
 *
 * Presenter that drives the video view player.
 *
 * Routes player callbacks to the portrait, landscape and vertical layers and to the optional
 * helpers. Every helper field may be null and is checked before use, except playerController,
 * which onPlayViewportChanged (when a resize is needed) and onQiBubblePostRollBack force with !!.
 *
 * Presenter that fans player callbacks out to the danmaku, landscape, vertical, piecemeal and
 * auxiliary presenters. A missing collaborator is usually skipped, except where a !! or a cast
 * marks it as required.
 *
 * Presenter behind the video player view. It forwards UI, prompt, panel, seek and
 * picture-in-picture requests to the controllers held in its fields, and tears them down on
 * release. Every collaborator is nullable and each request is dropped when its target is absent.
 */
class VideoPlayerPresenter : IVideoPlayerContract.Presenter, ComponentContract.ComponentListener,
    IDanmakuParentPresenter, CastCallback {
    /**
     * Sleep-timer presenter. onCompletion, onNextVideoPrepareStart and resetSeekProgress ask its
     * shouldStopAtEnd(true). Its sleepTimer is returned by getPlayerSleepTimer and is shared with
     * the audio panel that initAudioPanelController builds.
     */
    @JvmField
    var audioModeController: SleepTimerPresenter? = null
    var adMode: Boolean = false
    /**
     * Last watermark drawables given to dynamicReplaceWaterMarkResoure. They are kept so that
     * every newly built layer, and setWaterMarkController, can push the same drawables onto the
     * video view again.
     */
    @JvmField
    var waterMarkDrawables: Array<Drawable>? = null
    @JvmField
    var waterMarkDrawablesAlt: Array<Drawable>? = null
    /**
     * True while the qi bubble from onQiBubblePostRollBack is on screen. removeQiBubble clears it.
     * showOrHideControl will not show the controls while it is set, isPlayQibbule reports it, and
     * onPlayViewportChanged re-pads the bubble while it is true.
     */
    var controlHidden = false

    /**
     * Host activity. It is used for inflating views, toasts, screen-lock flags, picture-in-picture
     * and receiver registration. release does not clear it, so it outlives the layers.
     */
    @JvmField
    var activity: Activity? = null
    /**
     * The player model that receives play, pause, seek and mask-layer calls. Many methods check it
     * for null, but doPlay, replay, restartPlayback, updateViewportComponents, checkNetworkStatus,
     * onConcurrentTip and others use !!, so it must be set before those run.
     */
    @JvmField
    var playerController: VideoPlayerModel? = null
    // 组装View
    @JvmField
    var playerView: PlayerViewContainer? = null
    /**
     * Keeps the interceptor given to setOnErrorInterceptor, which also forwards it to the model
     * and to the model's current video view.
     */
    @JvmField
    var errorInterceptor: IOnErrorInterceptor? = null
    // Plain field, so that no getter clashes with getVideoViewConfig()
    @JvmField
    var videoViewConfig: VideoViewConfig? = null
    /**
     * Baseline for configureVideoView's diff. It is set from the current config at the end of
     * configureVideoView (only when playerView exists) and on first use in
     * updateViewportComponents. Each layer's panelController is this presenter, so every layer
     * compares a new config against this snapshot and rebuilds only the slots whose bits or
     * component changed.
     */
    @JvmField
    var configCopy: VideoViewConfig? = null
    /**
     * Last seek permission. enableSeek and ad type -2 in onPlayerCupidAdStateChange update it. A
     * newly built portrait, vertical or landscape layer copies it at creation.
     */
    @JvmField
    var seekEnabled = false

    /**
     * Gesture business injector. updateViewportComponents passes it to the vertical and landscape
     * layers as their extraCallback.
     */
    @JvmField
    var dataPresenter: GestureBizInjector? = null
    /**
     * Component click listener shared with every layer, the danmaku presenter and the qi bubble
     * context. setPlayerComponentClickListener pushes a new one to the layers that already exist.
     */
    @JvmField
    var componentClickListener: IPlayerComponentClickListener? = null
    /**
     * Ad event listener. It gets onMovieStart, onProgressChanged, and onVideoStop on both
     * completion and release.
     */
    @JvmField
    var adEventListener: IPlayerAdEventListener? = null
    // 右侧面板
    @JvmField
    var rightPanelListener: IRightPanelListener? = null
    // 投屏引导
    @JvmField
    var bubbleController: CastGuideView? = null
    /**
     * Holds cupidAdConfig from the last config that carried one, and stays 0 until then.
     * Bit 1L gates the cast icon that is added on ad state 101 for non-local videos.
     */
    @JvmField
    var componentFeatureFlags: Long = 0
    /**
     * Function config from the last VideoViewConfig that carried a playerFunctionConfig. It
     * controls keep-screen-on, the traffic net layer type, touch interception, the waiting loading
     * view and panel display on movie start. When it is null, callers fall back to defaults: touch
     * interception true, net layer type 0, and panels decided by onMovieStart itself.
     */
    @JvmField
    var functionConfig: PlayerFunctionConfig? = null
    /**
     * Watermark controller. Each new layer hands it to the video view together with the stored
     * drawables.
     */
    @JvmField
    var waterMarkController: IWaterMarkController? = null
    // 音频模式帮助类
    @JvmField
    var audioModeHelper: AudioModeController? = null


    /**
     * Picture-in-picture presenter. initPipWindow creates it lazily, and only when
     * PipUtils.isPipSupported() is true, so it can stay null on devices without support.
     * enableShowPip, enterPipMode, setAutoPipMode, onPipModeChanged and release all read it.
     */
    @JvmField
    var adModule: PipPresenter? = null

    //竖屏控制区域
    // Portrait UI 对象
    @JvmField
    var portraitComponent: PortraitControlLayer? = null
    //横屏控制区
    // Landscape Ui 对象
    @JvmField
    var landscapePresenter: LandscapeViewPresenterImpl? = null
    /**
     * Shared DialogHelper for earphone audio handling. It is created lazily around
     * playerController by updateEarphoneAudioTrack or by the headset message handler, whichever
     * runs first.
     */
    @JvmField
    var dialogHelper: DialogHelper? = null
    /**
     * Control layer for vertical full screen. updateViewportComponents builds it; releasePanel
     * releases it and sets it to null.
     */
    @JvmField
    var verticalPresenter: VerticalViewPresenterImpl? = null
    /**
     * Created once in onMovieStart on API 23 and later when a current bit rate exists. The
     * frame-rate switch itself goes through the static FrameRateSwitcher.switchFrameRate.
     */
    @JvmField
    var auxiliaryController: FrameRateSwitcher? = null
    /**
     * The control layer for the current viewport (portrait, vertical or landscape), set by
     * updateViewportComponents. Touch handling, auto hide, progress, picture-in-picture and
     * right-panel visibility calls go to it, so it changes whenever the viewport mode changes.
     */
    @JvmField
    var auxPresenter: PlayerControlView? = null

    /**
     * Built the first time fetchCurrentPlayDetailSuccess sees vipDeadlineNotify == 1, with the
     * model as presenter and this presenter as box listener. Later videos reuse it.
     */
    @JvmField
    var vipNotifyProcessor: BoxState? = null
    /**
     * Context of the qi bubble built by showQiBubble. Its skipWidget is re-padded in
     * onPlayViewportChanged, and removeQiBubble sets it back to null.
     */
    var nextVideoController: PlayerContext? = null
    @JvmField
    var isTrySeeShown = false
    /**
     * Whether the gravity detector should run. It holds bit 274877906944L (1 shl 38) of the
     * landscape middle config ANDed with the last enableOrDisableGravityDetector request.
     * initSensorController reads it to start a new detector enabled or disabled.
     */
    @JvmField
    var isPlayDone = false
    /**
     * Set by the first onMovieStart so that initHeadsetComponents runs only once per presenter.
     * The isScreenLocked() override reads the landscape middle presenter instead and never reads
     * this field.
     */
    @JvmField
    var isScreenLocked: Boolean = false
    /**
     * Piecemeal panel listener. Almost every use casts it to PiecemealController, so any listener
     * stored here, including one given to setPiecemealPanelManager, must be a PiecemealController.
     */
    @JvmField
    var actionHelper: PiecemealPlayerListener? = null
    /**
     * Network callback holder created by initHeadsetComponents with this presenter as listener.
     * onActivityStart registers it with NetworkChangeReceiver under the key
     * "VideoPlayerPresenter", its callback arrives in fetch(), onActivityStop and releaseAll
     * unregister that key, and release marks it released.
     */
    @JvmField
    var eventListener: ComponentContract? = null
    // danmaku 弹幕
    @JvmField
    var danmakuPresenter: DanmakuPresenterBase? = null
    /**
     * PlayerHolder that changePlayerRate builds on first use and reuses afterwards. It captures
     * the activity, model and landscape presenter that existed at that moment.
     */
    var rateSwitchController: PlayerHolder? = null
    /**
     * Split-screen tracker. onKeyBack, onPlayViewportChanged, showOrHideControl, updatePlayState
     * and exitSplitScreenIfNeeded read it, and openSplitMode returns it.
     */
    var playStateTracker: SplitScreenModePresenter? = null
    var rangeController: OnlyYouController? = null




    // 重力感应控制类
    @JvmField
    var extraController: GravityOrientationDetector? = null
    /**
     * Video view listener. setVideoViewListener stores it and updateViewportComponents passes it
     * to the active layer; onSpeedChanging reports speed changes to it.
     */
    @JvmField
    var videoViewListener: VideoViewListener? = null
    // VideoView状态监听
    @JvmField
    var uiEventListener: DefaultUIEventListener? = null
    /**
     * Kept copy of the doPlay interceptor; setDoplayInterceptor also installs it on the model and
     * on its video view.
     */
    @JvmField
    var doPlayInterceptor: IDoPlayInterceptor? = null
    /**
     * When set, and when intercept() or intercept(type) returns true, mask-layer requests are sent
     * to processMaskLayerShowing instead of the model. Only the methods that check it explicitly
     * consult it.
     */
    @JvmField
    var maskLayerInterceptor: IMaskLayerInterceptor? = null
    /**
     * Mask-layer component listener. It is passed to the model and to the vertical and landscape
     * layers, and it is told when a right panel opens.
     */
    @JvmField
    var maskLayerListener: IMaskLayerComponentListener? = null
    /**
     * Set to true by onActivityDestroy and by release, and never set back to false in this class.
     */
    @JvmField
    var activityDestroyed = false


    /**
     * Extra touch listener. The wrapper that interceptTouchEvent installs calls it after this
     * presenter's own onTouchEvent.
     */
    var touchListener: View.OnTouchListener? = null

    /**
     * Volatile flag that prevents double registration and unregistration of headsetReceiver.
     * registerHeadsetBroadcastReceiver, unRegisterHeadsetBroadcastReceiver and release write it.
     */
    @Volatile
    @JvmField
    var headsetRegistered = false
    /**
     * Headset broadcast receiver created once by initHeadsetComponents. release unregisters it and
     * sets it to null; unRegisterHeadsetBroadcastReceiver keeps it so that onActivityStart can
     * register it again.
     */
    @JvmField
    var headsetReceiver: HeadsetReceiver? = null
    /**
     * Message handler shared with the headset receiver. It holds this presenter weakly, and
     * release sets it to null.
     */
    @JvmField
    var headsetHandler: PlayerMessageHandler? = null
    /**
     * Returned by canShowFreeFlowOverToast. setCanShowFreeFlowOverToast changes it, and both
     * onActivityDestroy variants set it to true.
     */
    @JvmField
    var canShowFreeFlowOverToast = false
    var isReleased = false


    /**
     * Turns the piecemeal layers' display on and tells the ad controller that the play panel is
     * showing, passing 85 dp converted to pixels (255 px at density 3.0). hidePlayPanel does the
     * reverse with the same offset.
     */
    fun showPlayPanel() {
        actionHelper?.let {
            (it as PiecemealController).setDisplayEnabled(true)
        }
        val model = playerController
        if (model != null) {
            val gap = ScreenUtils.dipToPx(85F).toInt()
            model.adsController?.onPlayPanelShow(true, gap)
        }
    }

    /**
     * Refreshes the flow button on the portrait, landscape and vertical top layers, then reacts to
     * the play address. For a local-play URL it acts only when the current mask layer is 22. On
     * Wi-Fi it replays and hides that layer. Otherwise, when traffic play is blocked for the
     * configured net layer type (0 without a function config), it shows the layer and records the
     * show time. For other URLs, when playerView exists, it pauses with low-priority request 256
     * and shows layer 22 through showMaskLayer, so the interceptor can take that request.
     */
    fun updateFlowState(url: String?) {
        portraitComponent?.topPresenter?.setFlowBtnStatus()
        landscapePresenter?.topPresenter?.setFlowBtnStatus()
        verticalPresenter?.gestureHelper?.view?.setFlowBtnStatus()

        if (PlayTools.judgeIsLocalPlayByUrl(url)) {
            val model = playerController
            if (model == null) return
            val maskType = model.qyVideoView?.currentMaskLayerType ?: 0
            val functionConfig = functionConfig
            val blockTraffic = if (functionConfig != null) {
                TrafficPlayHelper.shouldBlockTrafficPlay(functionConfig.getmNetLayerType())
            } else {
                TrafficPlayHelper.shouldBlockTrafficPlay(0)
            }
            if (maskType == 22) {
                if (NetworkTypeUtils.isWifiNetwork(PlayerGlobalStatus.playerGlobalContext)) {
                    replay(null, 0, true)
                    // replay runs before layer 22 is hidden. Both calls need playerView, which is
                    // forced with !! here.
                    model.showMaskLayer(false, 22, playerView!!.anchorMaskLayerOverlying)
                } else if (blockTraffic) {
                    model.showMaskLayer(true, 22, playerView!!.anchorMaskLayerOverlying)
                    TrafficPlayHelper.recordLayerShowTime()
                }
            }
        } else {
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

    /**
     * Hides mask layer 22 and resumes with low-priority request 256. It returns early without
     * playerView but requires playerController. onNetworkChanged uses it when the video already
     * has a duration and its state type is above 1; otherwise that path replays.
     */
    fun restartPlayback() {
        val container = playerView ?: return
        val model = playerController!!
        model.showMaskLayer(false, 22, container.anchorMaskLayerOverlying)
        model.start(RequestParamUtils.createLowPriority(256))
    }

    /**
     * onError and onErrorV2 route here when the parsed error code is 15. Sub-code 8000 makes the
     * global player context send the "action_com_iqiyi_flow_error" broadcast. In every case, when
     * the player info has extra info, updateFlowState re-evaluates its play address.
     */
    fun handlePlayError(playerInfo: PlayerInfo?, errorCode: String?) {
        PlayErrorMessageMgr.getInstance()
        val subCode = PlayErrorMessageMgr.parseSubCode(errorCode)
        if (subCode == 8000) {
            val intent = Intent()
            intent.action = "action_com_iqiyi_flow_error"
            PlayerGlobalStatus.playerGlobalContext.sendBroadcast(intent)
        }
        if (playerInfo != null && playerInfo.extraInfo != null) {
            updateFlowState(playerInfo.extraInfo.playAddress)
        }
    }

    /**
     * Acts only while controlHidden is set and playerView exists. It empties the bubble container,
     * tells the current layer the bubble is gone, drops the bubble context and clears
     * controlHidden, then in vertical full mode asks for the controls again. controlHidden has to
     * be cleared before that request, because showOrHideControl(true) shows nothing while it is
     * set.
     */
    fun removeQiBubble() {
        if (controlHidden) {
            val view = playerView
            if (view != null) {
                val container = view.qiBubbleContainerOverlying
                if (container != null) {
                    container.removeAllViews()
                    auxPresenter?.onQibubbleViewShow(false)
                }
                nextVideoController = null
                controlHidden = false
                val model = playerController
                if (model != null && PlayTools.isVerticalFull(model.videoViewStatus.playViewportMode)) {
                    showOrHideControl(true)
                }
            }
        }
    }

    /**
     * In full screen, and only when the danmaku presenter shows no ad, shows a forced barrage tip
     * with limit 4000 that says whether danmaku is on. Every piecemeal tip view is locked first.
     * When actionHelper is set, playerController is forced with !!.
     */
    fun updateDanmakuVisibility(isDanmakuOn: Boolean) {
        val piecemeal = actionHelper
        if (piecemeal != null && PlayTools.isFullScreen(playerController!!.videoViewStatus.playViewportMode)) {
            val danmakuPresenter = danmakuPresenter
            if (danmakuPresenter != null && !danmakuPresenter.isAdShowing) {
                val tips = BarrageTipsPresenter()
                tips.danmakuOpened = isDanmakuOn
                tips.limit = 4000
                tips.forceShow = true
                for (view in (piecemeal as PiecemealController).tipViewList) {
                    view.lock()
                }
                piecemeal.showExtraTips(tips)
            }
        }
    }

    /**
     * Shows (true) or hides (false) mask layer 21. The parameter is passed straight on as the show
     * flag, both to the interceptor when it claims all types or type 21, and otherwise to the
     * model with playerView's overlying anchor. For example, doPlay passes true and onMovieStart
     * passes false.
     */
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

    /**
     * Builds the qi bubble overlay from scratch each time. It inflates a SkipWidget from
     * player_widget_qibubble_layout, wires its four controls, pads it for the cutout and status
     * bar, seeds a countdown from the player and places it in playerView's bubble container. The
     * PlayerContext links the widget to the activity, the model and this presenter, and becomes
     * nextVideoController, which removeQiBubble and onPlayViewportChanged read later.
     */
    fun showQiBubble() {
        val activity = activity
        val model = playerController
        val context = PlayerContext()
        context.activity = activity
        context.player = model
        context.playerModel = this
        val widget = SkipWidget()
        widget.verticalFullMode = false
        widget.horizontalInset = 0
        val handler = SkipWidget.SkipHandler()
        // The skip handler holds only a weak reference to the widget, so a pending countdown
        // message does not keep a removed bubble reachable.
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
            val videoView = model.qyVideoView
            if (videoView != null) {
                val playerConfig = videoViewConfig?.maskLayerConfig
                // This is true only when the video view, its mask-layer config, immersive mode and
                // the cutout-padding check all agree. If anything is missing, it is false.
                cfgValid = playerConfig != null && playerConfig.isEnableImmersive &&
                    CutoutPaddingHelper.needsCutoutPadding(container)
            } else {
                cfgValid = false
            }
        } else {
            cfgValid = false
        }
        widget.verticalFullMode = cfgValid
        // updatePadding runs only after verticalFullMode, horizontalInset (the status bar height)
        // and extraPaddingEnabled are all set, so it uses the current values.
        widget.horizontalInset = StatusBarUtils.getStatusBarHeight(activity)
        widget.extraPaddingEnabled = ViewUtils2.hasExtraPadding(widget.container)
        widget.updatePadding()
        // The play/pause icon starts from the model's current state; with no model it shows the
        // play image.
        val controller = widget.playerContext.player
        if (controller != null && controller.isPlaying) {
            widget.playPauseIcon.setImageResource(R.drawable.player_widget_qibubble_pause)
        } else {
            widget.playPauseIcon.setImageResource(R.drawable.player_widget_qibubble_play)
        }
        widget.playerContext?.let {
            val pc = it.player
            val duration = if (pc != null) {
                // Command 41 with an empty JSON object returns a JSON string, and its "duration"
                // divided by 1000 seeds the countdown. For example, 15000 gives 15 and 999 gives
                // 0. An empty reply, a parse failure or a missing player also give 0.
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
            // Only a positive count starts ticking. Message 99 is posted with a 1000 ms delay, and
            // the stored count is then decremented straight away while the text keeps the full
            // value, so for 15 the text reads 15 and skipCountdown holds 14.
            if (widget.skipCountdown > 0) {
                widget.skipHandler.sendEmptyMessageDelayed(99, 1000L)
                widget.skipCountdown--
            }
        }
        widget.playerContext?.let { ctx ->
            val player = ctx.player
            // With no player the viewport mode defaults to 1. Common full screen adds cutout
            // padding and hides the skip icon, vertical full also hides it, and every other mode
            // shows it.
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
        // Sends a pingback with block qbb_skip and rseat qbb_skip_click when the bubble is built.
        // rpage is full_ply in landscape and half_ply otherwise; c1 and sc1 repeat the channel id,
        // and qpid and sqpid repeat the tv id.
        val rpage = if (PlayTools.isLandscape(activity)) "full_ply" else "half_ply"
        val pinfo = widget.playerContext?.player?.playerInfo
        val aid = PlayerInfoUtils.getAlbumId(pinfo)
        val qpid = PlayerInfoUtils.getTvId(pinfo)
        val cid = PlayerInfoUtils.getCid(pinfo).toString()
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
        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, map)
        // nextVideoController is assigned before the container is filled, because the view that
        // gets added is read back through nextVideoController?.skipWidget.
        nextVideoController = context
        context.componentClickListener = componentClickListener
        val pv = playerView
        if (pv != null) {
            val bubbleContainer = pv.qiBubbleContainerOverlying
            if (bubbleContainer != null) {
                // The old bubble is removed first, so the container never holds more than one
                // bubble view after this call.
                bubbleContainer.removeAllViews()
                val bubbleView = nextVideoController?.skipWidget?.container
                bubbleContainer.addView(bubbleView)
                auxPresenter?.onQibubbleViewShow(true)
            }
        }
    }

    /**
     * Closes split mode when a tracker exists and reports being in it. onError, onErrorV2 and
     * onTrialWatchingEnd call this before anything else.
     */
    fun exitSplitScreenIfNeeded() {
        val splitPresenter = playStateTracker
        if (splitPresenter != null && isInSplitScreenMode()) {
            splitPresenter.closeSplitMode(null)
        }
    }

    /** A network change reported by the registered ComponentContract. */
    override fun fetch() {
        // switchMode true also lets onNetworkChanged restore a saved code rate. With a null error,
        // the no-network branch does nothing.
        onNetworkChanged(null, true)
    }

    /**
     * Needs both the model and the view; the layout goes into playerView's custom mask container.
     * If either is missing, the request is dropped without notice.
     */
    override fun addCustomMaskLayerOnPlayer(type: Int, isLandscape: Boolean, layout: RelativeLayout?) {
        playerController?.let { playerModel ->
            playerView?.let { playerView ->
                val pelraVoLayerContainer = playerView.getPlayerCustomMaskLayerContainer()
                playerModel.qyVideoView?.addCustomMaskLayerOnPlayer(type, isLandscape, pelraVoLayerContainer, layout)
            }
        }
    }

    override fun addCustomViewOnMaskLayer(type: Int, view: View?, layoutParams: RelativeLayout.LayoutParams?) {
        playerController?.let {
            it.qyVideoView?.addCustomViewOnMaskLayer(type, view, layoutParams)
        }
    }

    override fun addCustomViewOnMaskLayerSet(type: Int, partnerInfoType: Int, view: View?, layoutParams: RelativeLayout.LayoutParams?) {
        playerController?.let {
            it.qyVideoView?.addCustomViewOnMaskLayerSet(type, partnerInfoType, view, layoutParams)
        }
    }

    /**
     * Null filters are ignored. showBottomBox asks the filters in the order they were added and
     * stops at the first one that intercepts.
     */
    override fun addPiecemeaInterceptor(filter: PiecemealInterceptor?) {
        actionHelper?.let {
            val controller = it as PiecemealController
            if (filter != null) {
                controller.filters.add(filter)
            }
        }
    }

    override fun addViewBelowAdUI(frameLayout: View?) {
        playerController?.qyVideoView?.addViewBelowAdUI(frameLayout)
    }

    override fun canShowFreeFlowOverToast(): Boolean {
        return canShowFreeFlowOverToast
    }

    override fun canShowFreeFlowToast(): Boolean {
        return activityDestroyed
    }

    override fun canShowTrySeePrompt(): Boolean {
        // A missing function config allows the try-see prompt; otherwise the config's flag
        // decides.
        return functionConfig == null || functionConfig!!.isShowTrySeePrompt()
    }

    /**
     * onLongPress(null) acts as the cancel signal on both the landscape and the vertical
     * presenter; onLandLongPressCancel and onVerticalLongPressCancel use the same call on one
     * layer each.
     */
    override fun cancelLongPressSpeedEvent() {
        landscapePresenter?.onLongPress(null)
        verticalPresenter?.onLongPress(null)
    }

    /**
     * Change play size
     */
    override fun changePlaySize(size: Int) {
        // Same call as changeVideoScale(Int): both pass true, true to onPlaySizeChanged.
        playerController?.onPlaySizeChanged(size, true, true)
    }

    /**
     * Switches to a chosen bit rate, or sends the user to login or payment. The PlayerHolder is
     * built on first use with this presenter as its controller and the landscape presenter as its
     * scene. Its playerContext is the model captured at that moment, so a model set later is not
     * seen here.
     */
    override fun changePlayerRate(rate: PlayerRate?) {
        val model = playerController ?: return
        val holder = rateSwitchController ?: PlayerHolder().also {
            it.activity = activity
            it.playerContext = model
            it.playerController = this
            it.playerScene = landscapePresenter
            rateSwitchController = it
        }

        val activity = holder.activity
        val context = holder.playerContext
        // A null rate returns only after the holder exists, so the first call always leaves a
        // cached holder.
        rate ?: return
        val vut = rate.vut
        // The VIP-rate benefit check decides between switching now and the purchase or login path
        // below.
        val hasBenefit = PlayerMemberBenefitTool.hasVipRateBenefit(rate.ctype, rate.s, rate.ut, vut)
        if (hasBenefit) {
            val presenter = holder.playerController
            if (context != null) {
                val rs = context.rateChangeState
                // onConcurrentTip and onErrorV2 (jump types 3 and 4) mark rateChangeState as
                // selected. While it is selected, a rate of type 1 stops here with the
                // concurrent-stream toast.
                if ((rs != null && rs.selected) && rate.type == 1) {
                    // Concurrent stream limit reached
                    ToastUtils2.showMessage(context.activity, context.activity.getString(R.string.player_error_concurrent_stream_tip))
                    return
                }

                // Rate -2 selects auto rate. openAutoRateMode(true) calls setAutoRateMode(true,
                // true), the first use is recorded once under HAS_OPENED_AUTO_RATE, and the mode
                // is saved so that onInitFinish can turn it back on for the next video.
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
                    // A fixed rate turns auto mode off and stores the HDR type in
                    // autoRateState.index. Any HDR type other than -1 is saved as 1, and -1 is
                    // saved as -1; for example hdrType 2 saves 1. The landscape scene is then told
                    // about the HDR change.
                    context.changeRate(rate)
                    context.setAutoRateMode(false, false)
                    val hdr = rate.hdrType
                    context.autoRateState.index = hdr
                    if (hdr != -1) {
                        QYPlayerRateUtils.savePlayerRateHDRType(1)
                    } else {
                        QYPlayerRateUtils.savePlayerRateHDRType(-1)
                    }
                    val scene = holder.playerScene
                    scene?.onHdrRateChange(hdr)
                }

                // A paused player resumes with a user request after the switch, so picking a rate
                // while paused starts playback.
                val state = context.currentState as BaseState?
                if (state != null && state.isOnPaused) {
                    presenter.start(RequestParamUtils.createUserRequest())
                }
            }
        } else {
            // Without the benefit, the rate is kept in autoRateState.rate.
            // onActivityResume(Boolean) applies it later, once the user is a VIP, and then clears
            // it.
            if (context != null) {
                val rateState = context.autoRateState
                if (rateState != null) {
                    rateState.rate = rate
                }
                // ctype 1 with s other than 0 or -1 sends the user to the login screen, with rpage
                // full_ply in landscape and half_ply otherwise, and nothing else happens.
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

                    // The first vut entry picks the purchase route: 7, 13, 14 and 56 each have
                    // their own path, and every other value takes the gold path. An empty or null
                    // vut list counts as 0 and also takes the gold path. Missing player info skips
                    // payment entirely.
                    val type = if (vuts != null && vuts.size > 0) vuts[0] else 0
                    if (type == 7) {
                        val mArgs = arrayOf<Any>()
                        PlayerPayHelper.adapter?.toTennisVip(
                            "860acac1faffbf20", "lyfeh7jy54ogokdz", albumId, "", "9b878799cab86963", mArgs
                        )
                    } else if (type == 13) {
                        val mArgs = Bundle()
                        mArgs.putString("s2", PingbackHelper2.getPlayTypeName(context.videoViewStatus.playViewportMode))
                        PlayerPayHelper.adapter?.toFunVip(
                            "860acac1faffbf20", "lyfeh7jy54ogokdz", albumId, "", "b692a6a1f3f28093", mArgs
                        )
                    } else if (type == 14) {
                        PlayerPayHelper.paySportsVip(activity, 0, tvid)
                    } else if (type == 56) {
                        val mArgs = arrayOf<Any>()
                        PlayerPayHelper.adapter?.toLiteVip(
                            "860acac1faffbf20", "lyfeh7jy54ogokdz", albumId, "P-VIP-0004", "b5ed5bc3ccb0e264", mArgs
                        )
                    } else {
                        PlayerPayHelper.payGoldVip(albumId, "P-VIP-0004", "b5ed5bc3ccb0e264")
                    }
                }
            }
        }
    }

    override fun changeSeekBarChangeListener(listener: SeekBar.OnSeekBarChangeListener?) {
        // restoreSeekBarChangeListener undoes this replacement on the same landscape bottom
        // presenter.
        landscapePresenter?.bottomPresenter?.changeSeekBarChangeListener(listener)
    }

    /**
     * OnlyYouController created by onInitFinish. fetchCurrentPlayDetailSuccess refreshes its star
     * info, onMovieStart notifies it, and onPlayViewportChanged and onProgressChangedFromSeekBar
     * read its enabled flag.
     */
    @JvmField
    var adController: OnlyYouController? = null

    /**
     * Applies a new VideoViewConfig by comparing every top, middle and bottom slot of the
     * portrait, landscape and vertical layers with the last snapshot. A slot counts as changed
     * when its config bits differ (null on either side counts as the builder's DEFAULT) or its
     * component object differs. A changed slot whose presenter exists gets the new component
     * installed and initialized, or a fresh base component when the config names the default one.
     * After the layers, player-wide settings are applied, and the snapshot is refreshed only when
     * playerView is set.
     */
    override fun configureVideoView(videoViewConfig: VideoViewConfig?) {
        this.videoViewConfig = videoViewConfig
        val portraitComponent = this.portraitComponent
        if (portraitComponent != null) {
            val portraitPresenter = portraitComponent.panelController
            if (portraitPresenter != null) {
                portraitComponent.portraitConfig = videoViewConfig
                // landscapeConfig receives the previous snapshot (this presenter's configCopy) and
                // portraitConfig the new config. Every portrait comparison below is old
                // landscapeConfig against new portraitConfig.
                portraitComponent.landscapeConfig = portraitPresenter.configCopy
                val landscapeTopConfig =
                    portraitComponent.landscapeConfig.getPortraitTopConfig()
                        ?: PortraitTopConfigBuilder.DEFAULT
                val portraitTopConfig =
                    portraitComponent.portraitConfig.getPortraitTopConfig()
                        ?: PortraitTopConfigBuilder.DEFAULT
                val portraitTopPresenter = portraitComponent.topPresenter
                // Only a changed slot is rebuilt; an unchanged slot keeps its view and presenter
                // as they are.
                if (((landscapeTopConfig != portraitTopConfig) || (portraitComponent.landscapeConfig
                        .getPortraitTopComponent() != portraitComponent.portraitConfig
                        .getPortraitTopComponent())) && portraitTopPresenter != null
                ) {
                    //每个自定义组件初始化独有的监听器、配置、Presenter
                    var portraitTopComponentView =
                        portraitComponent.portraitConfig.getPortraitTopComponent()
                    // isDefault means the config names the default component, so a new
                    // PortraitBaseTopComponent is created on the portrait root layout instead.
                    if (BaseComponentHelper.isDefault(portraitTopComponentView)) {
                        portraitTopComponentView =
                            PortraitBaseTopComponent(portraitComponent.activity, portraitComponent.rootLayout)
                    }
                    //替换UI进行改变
                    val show = portraitTopPresenter.isShowing
                    // isShowing was read just before setView, so the new view can return to the
                    // old view's visibility. The presenter and the view are then linked both ways,
                    // and the click listener is attached again.
                    portraitTopPresenter.setView(portraitTopComponentView as com.iqiyi.videoview.viewcomponent.portrait.IPortraitComponentContract.IPortraitTopComponent<*>)
                    portraitTopComponentView.setPresenter(portraitTopPresenter)
                    portraitTopPresenter.setPlayerComponentClickListener(
                        portraitComponent.clickListener
                    )
                    portraitTopComponentView.initComponent(portraitTopConfig)
                    //功能配置
                    portraitTopComponentView.setFunctionConfig(
                        portraitComponent.portraitConfig.getFunctionConfig()
                    )
                    //配置各种属性配置
                    portraitTopComponentView.setPropertyConfig(
                        portraitComponent.portraitConfig.getVideoViewPropertyConfig()
                    )
                    // A portrait slot is shown again when it was showing or has never been shown,
                    // but only while the global context is not in landscape. Otherwise it is
                    // hidden with hideComponent(false).
                    if ((show || portraitTopPresenter.isFirstShowComponent()) && !PlayTools.isLandscape(
                            PlayerGlobalStatus.playerGlobalContext
                        )
                    ) {
                        portraitTopPresenter.showComponent(true)
                    } else {
                        portraitTopPresenter.hideComponent(false)
                    }
                    // modifyComponentConfig runs last, after the view has been initialized and its
                    // visibility set.
                    portraitTopPresenter.modifyComponentConfig(portraitTopConfig)
                }
                val landscapeMiddleConfig =
                    portraitComponent.landscapeConfig.getPortraitMiddleConfig()
                        ?: PortraitMiddleConfigBuilder.DEFAULT
                val portraitMiddleConfig =
                    portraitComponent.portraitConfig.getPortraitMiddleConfig()
                        ?: PortraitMiddleConfigBuilder.DEFAULT
                val portraitMiddlePresenter = portraitComponent.middlePresenter
                // Same diff-and-replace steps as the top slot, here for the middle component with
                // a PortraitBaseMiddleComponent as the default.
                if ((landscapeMiddleConfig != portraitMiddleConfig || (portraitComponent.landscapeConfig
                        .getPortraitMiddleComponent() != portraitComponent.portraitConfig
                        .getPortraitMiddleComponent())) && portraitMiddlePresenter != null
                ) {
                    //每个自定义组件初始化独有的监听器、配置、Presenter
                    var portraitMiddleComponentView =
                        portraitComponent.portraitConfig.getPortraitMiddleComponent()
                    if (BaseComponentHelper.isDefault(portraitMiddleComponentView)) {
                        portraitMiddleComponentView =
                            PortraitBaseMiddleComponent(portraitComponent.activity, portraitComponent.rootLayout)
                    }
                    val show = portraitMiddlePresenter.isShowing
                    portraitMiddlePresenter.setView(portraitMiddleComponentView as com.iqiyi.videoview.viewcomponent.portrait.IPortraitComponentContract.IPortraitMiddleComponent<*>)
                    portraitMiddleComponentView.setPresenter(portraitMiddlePresenter)
                    portraitMiddlePresenter.setPlayerComponentClickListener(
                        portraitComponent.clickListener
                    )
                    portraitMiddleComponentView.initComponent(portraitMiddleConfig)
                    //功能配置
                    portraitMiddleComponentView.setFunctionConfig(
                        portraitComponent.portraitConfig.getFunctionConfig()
                    )
                    //配置各种属性配置
                    portraitMiddleComponentView.setPropertyConfig(
                        portraitComponent.portraitConfig.getVideoViewPropertyConfig()
                    )
                    if ((show || portraitMiddlePresenter.isFirstShowComponent()) && !PlayTools.isLandscape(
                            PlayerGlobalStatus.playerGlobalContext
                        )
                    ) {
                        portraitMiddlePresenter.showComponent(true)
                    } else {
                        portraitMiddlePresenter.hideComponent(false)
                    }
                    portraitMiddlePresenter.modifyComponentConfig(portraitMiddleConfig)
                }
                val landscapeBottomConfig =
                    portraitComponent.landscapeConfig.getPortraitBottomConfig()
                        ?: PortraitBottomConfigBuilder.DEFAULT
                val portraitBottomConfig =
                    portraitComponent.portraitConfig.getPortraitBottomConfig()
                        ?: PortraitBottomConfigBuilder.DEFAULT
                val portraitBottomPresenter = portraitComponent.bottomPresenter
                // Same steps for the bottom slot, with a PortraitBaseBottomComponent as the
                // default.
                if (((landscapeBottomConfig != portraitBottomConfig) || (portraitComponent.landscapeConfig
                        .getPortraitBottomComponent() != portraitComponent.portraitConfig
                        .getPortraitBottomComponent())) && portraitBottomPresenter != null
                ) {
                    //每个自定义组件初始化独有的监听器、配置、Presenter
                    var portraitBottomComponentView =
                        portraitComponent.portraitConfig.getPortraitBottomComponent()
                    if (BaseComponentHelper.isDefault(portraitBottomComponentView)) {
                        portraitBottomComponentView =
                            PortraitBaseBottomComponent(portraitComponent.activity, portraitComponent.rootLayout)
                    }
                    val show = portraitBottomPresenter.isShowing
                    portraitBottomPresenter.setView(portraitBottomComponentView as com.iqiyi.videoview.viewcomponent.portrait.IPortraitComponentContract.IPortraitBottomComponent<*>)
                    portraitBottomComponentView.setPresenter(portraitBottomPresenter)
                    portraitBottomPresenter.setPlayerComponentClickListener(
                        portraitComponent.clickListener
                    )
                    portraitBottomComponentView.initComponent(portraitBottomConfig)
                    //功能配置
                    portraitBottomComponentView.setFunctionConfig(
                        portraitComponent.portraitConfig.getFunctionConfig()
                    )
                    //配置各种属性配置
                    portraitBottomComponentView.setPropertyConfig(
                        portraitComponent.portraitConfig.getVideoViewPropertyConfig()
                    )
                    if ((show || portraitBottomPresenter.isFirstShowComponent()) && !PlayTools.isLandscape(
                            PlayerGlobalStatus.playerGlobalContext
                        )
                    ) {
                        portraitBottomPresenter.showComponent(true)
                    } else {
                        portraitBottomPresenter.hideComponent(false)
                    }
                    portraitBottomPresenter.modifyComponentConfig(portraitBottomConfig)
                }
            }
        } //--------------竖播--------------//
        // The landscape presenter's panelController is this presenter (set when the layer is
        // built), so the baseline is configCopy. A null baseline compares as DEFAULT bits and null
        // components, which makes any custom component count as changed.
        if (landscapePresenter != null) {
            landscapePresenter!!.videoViewConfig = videoViewConfig
            val landscapeBaseline = landscapePresenter!!.panelController!!.configCopy
            val landscapeTopConfig =
                landscapeBaseline?.getLandscapeTopConfig()
                    ?: LandscapeTopConfigBuilder.DEFAULT
            val landscapeTopConfig2 =
                landscapePresenter!!.videoViewConfig.getLandscapeTopConfig()
                    ?: LandscapeTopConfigBuilder.DEFAULT
            val landscapeTopPresenter = landscapePresenter!!.topPresenter
            if (((landscapeTopConfig != landscapeTopConfig2) || (landscapeBaseline?.getLandscapeTopComponent() != landscapePresenter!!.videoViewConfig.getLandscapeTopComponent())) && landscapeTopPresenter != null) {
                //每个自定义组件初始化独有的监听器、配置、Presenter
                var landscapeTopComponentView =
                    landscapePresenter!!.videoViewConfig.getLandscapeTopComponent()
                if (BaseComponentHelper.isDefault(landscapeTopComponentView)) {
                    landscapeTopComponentView =
                        LandscapeBaseTopComponent(landscapePresenter!!.activity, landscapePresenter!!.rootLayout)
                }
                // the top layer follows the bottom layer's visibility
                val show = landscapePresenter!!.bottomPresenter.isShowing
                landscapeTopPresenter.setView(landscapeTopComponentView as com.iqiyi.videoview.viewcomponent.landscape.ILandscapeComponentContract.ILandscapeTopComponent<*>)
                landscapeTopComponentView.setPresenter(landscapeTopPresenter)
                landscapeTopPresenter.setPlayerComponentClickListener(
                    landscapePresenter!!.playerComponentClickListener
                )
                landscapeTopComponentView.initComponent(landscapeTopConfig2)
                //功能配置
                landscapeTopComponentView.setFunctionConfig(landscapePresenter!!.videoViewConfig.getFunctionConfig())
                landscapeTopComponentView.setPropertyConfig(landscapePresenter!!.videoViewConfig.getVideoViewPropertyConfig())
                // A landscape slot comes back only when it was showing and the global context is
                // in landscape; unlike portrait, there is no first-show rule.
                if (show && PlayTools.isLandscape(PlayerGlobalStatus.playerGlobalContext)) {
                    landscapeTopPresenter.showComponent(true)
                } else {
                    landscapeTopPresenter.hideComponent(false)
                }
                landscapeTopPresenter.modifyComponentConfig(landscapeTopConfig2)
            }
            val landscapeMiddleConfig =
                landscapeBaseline?.getLandscapeMiddleConfig()
                    ?: LandscapeMiddleConfigBuilder.DEFAULT
            val landscapeMiddleConfig2 =
                landscapePresenter!!.videoViewConfig.getLandscapeMiddleConfig()
                    ?: LandscapeMiddleConfigBuilder.DEFAULT
            val landscapeMiddlePresenter = landscapePresenter!!.middlePresenter
            if ((landscapeMiddleConfig != landscapeMiddleConfig2 || (landscapeBaseline?.getLandscapeMiddleComponent() != landscapePresenter!!.videoViewConfig.getLandscapeMiddleComponent())) && landscapeMiddlePresenter != null) {
                var landscapeMiddleComponentView =
                    landscapePresenter!!.videoViewConfig.getLandscapeMiddleComponent()
                if (BaseComponentHelper.isDefault(landscapeMiddleComponentView)) {
                    landscapeMiddleComponentView =
                        LandscapeBaseMiddleComponent(landscapePresenter!!.activity, landscapePresenter!!.rootLayout)
                }
                val show = landscapeMiddlePresenter.isShowing
                landscapeMiddlePresenter.setView(landscapeMiddleComponentView as com.iqiyi.videoview.viewcomponent.landscape.ILandscapeComponentContract.ILandscapeMiddleComponent<*>)
                landscapeMiddleComponentView.setPresenter(landscapeMiddlePresenter)
                landscapeMiddlePresenter.setPlayerComponentClickListener(
                    landscapePresenter!!.playerComponentClickListener
                )
                landscapeMiddleComponentView.initComponent(landscapeMiddleConfig2)
                //功能配置
                landscapeMiddleComponentView.setFunctionConfig(landscapePresenter!!.videoViewConfig.getFunctionConfig())
                landscapeMiddleComponentView.setPropertyConfig(landscapePresenter!!.videoViewConfig.getVideoViewPropertyConfig())
                if (show && PlayTools.isLandscape(PlayerGlobalStatus.playerGlobalContext)) {
                    landscapeMiddlePresenter.showComponent(true)
                } else {
                    landscapeMiddlePresenter.hideComponent(false)
                }
                landscapeMiddlePresenter.modifyComponentConfig(landscapeMiddleConfig2)
            }
            val landscapeBottomConfig =
                landscapeBaseline?.getLandscapeBottomConfig()
                    ?: LandscapeBottomConfigBuilder.DEFAULT
            val landscapeBottomConfig2 =
                landscapePresenter!!.videoViewConfig.getLandscapeBottomConfig()
                    ?: LandscapeBottomConfigBuilder.DEFAULT
            val landscapeBottomPresenter = landscapePresenter!!.bottomPresenter
            if (((landscapeBottomConfig != landscapeBottomConfig2) || (landscapeBaseline?.getLandscapeBottomComponent() != landscapePresenter!!.videoViewConfig.getLandscapeBottomComponent())) && landscapeBottomPresenter != null) {
                var bottomView =
                    landscapePresenter!!.videoViewConfig.getLandscapeBottomComponent()
                if (BaseComponentHelper.isDefault(bottomView)) {
                    bottomView =
                        LandscapeBaseBottomComponent(landscapePresenter!!.activity, landscapePresenter!!.rootLayout)
                }
                val show = landscapeBottomPresenter.isShowing
                landscapeBottomPresenter.setView(bottomView as com.iqiyi.videoview.viewcomponent.landscape.ILandscapeComponentContract.ILandscapeBottomComponent<*>)
                bottomView.setPresenter(landscapeBottomPresenter)
                landscapeBottomPresenter.setPlayerComponentClickListener(
                    landscapePresenter!!.playerComponentClickListener
                )
                bottomView.initComponent(landscapeBottomConfig2)
                //功能配置
                bottomView.setFunctionConfig(landscapePresenter!!.videoViewConfig.getFunctionConfig())
                bottomView.setPropertyConfig(landscapePresenter!!.videoViewConfig.getVideoViewPropertyConfig())
                if (show && PlayTools.isLandscape(PlayerGlobalStatus.playerGlobalContext)) {
                    landscapeBottomPresenter.showComponent(true)
                } else {
                    landscapeBottomPresenter.hideComponent(false)
                }
                landscapeBottomPresenter.modifyComponentConfig(landscapeBottomConfig2)
            }
            // The right panel receives the new config whether or not any slot changed.
            val rightPanelPresenter = landscapePresenter!!.rightPanelPresenter
            if (null != rightPanelPresenter) {
                //更新视图配置
                rightPanelPresenter.viewConfig = videoViewConfig
                rightPanelPresenter.applyConfig(videoViewConfig)
            }
        } //--------------横播--------------//
        // The vertical branch runs only when its panelController exists. secondaryConfig takes the
        // previous snapshot, and every vertical comparison is secondaryConfig against the new
        // config.
        if (verticalPresenter != null) {
            if (verticalPresenter!!.panelController != null) {
                verticalPresenter!!.videoViewConfig = videoViewConfig
                verticalPresenter!!.secondaryConfig = verticalPresenter!!.panelController!!.configCopy
                val verticalTopConfig =
                    verticalPresenter!!.secondaryConfig.getVerticalTopConfig()
                        ?: VerticalTopConfigBuilder.DEFAULT
                val verticalTopConfig2 =
                    verticalPresenter!!.videoViewConfig.getVerticalTopConfig()
                        ?: VerticalTopConfigBuilder.DEFAULT
                val verticalTopPresenter = verticalPresenter!!.gestureHelper
                if ((verticalTopConfig != verticalTopConfig2 || verticalPresenter!!.secondaryConfig.getVerticalTopComponent() != verticalPresenter!!.videoViewConfig.getVerticalTopComponent()) && verticalTopPresenter != null) {
                    var verticalTopComponentView =
                        verticalPresenter!!.videoViewConfig.getVerticalTopComponent()
                    if (BaseComponentHelper.isDefault(verticalTopComponentView)) {
                        verticalTopComponentView =
                            TopComponent(verticalPresenter!!.activity, verticalPresenter!!.rootLayout)
                    }
                    // The vertical presenters keep their views in the fields view, view and
                    // callback. The config's components must be a FlowBuyView, an OverlayView and
                    // a DanmakuSendView for these casts to succeed.
                    verticalTopPresenter.view = verticalTopComponentView as FlowBuyView?
                    verticalTopComponentView.setPresenter(verticalTopPresenter)
                    verticalTopPresenter.view?.setPlayerComponentClickListener(
                        verticalPresenter!!.componentClickListener
                    )
                    verticalTopComponentView.initComponent(verticalTopConfig2)
                    //功能配置
                    verticalTopComponentView.setFunctionConfig(verticalPresenter!!.videoViewConfig.getFunctionConfig())
                    verticalTopComponentView.setPropertyConfig(verticalPresenter!!.videoViewConfig.getVideoViewPropertyConfig())
                    // Vertical slots are shown only when the model's presenter reports vertical
                    // full mode, and are hidden otherwise; there is no restore of previous
                    // visibility.
                    if (PlayTools.isVerticalFull((verticalPresenter!!.player as VideoPlayerModel).videoPlayerPresenter.getPlayViewportMode())) {
                        verticalTopPresenter.showComponent(false)
                    } else {
                        verticalTopPresenter.hideComponent(false)
                    }
                }
                val verticalMiddleConfig =
                    verticalPresenter!!.secondaryConfig.getVerticalMiddleConfig()
                        ?: VerticalMiddleConfigBuilder.DEFAULT
                val vertiacalMiddleConfig2 =
                    verticalPresenter!!.videoViewConfig.getVerticalMiddleConfig()
                        ?: VerticalMiddleConfigBuilder.DEFAULT
                val verticalMiddlePresenter = verticalPresenter!!.gestureHolder
                if (((verticalMiddleConfig != vertiacalMiddleConfig2) || (verticalPresenter!!.secondaryConfig.getVerticalMiddleComponent() != verticalPresenter!!.videoViewConfig.getVerticalMiddleComponent())) && verticalMiddlePresenter != null) {
                    var verticalMiddleComponentView =
                        verticalPresenter!!.videoViewConfig.getVerticalMiddleComponent()
                    if (BaseComponentHelper.isDefault(verticalMiddleComponentView)) {
                        verticalMiddleComponentView =
                            MiddleComponent(verticalPresenter!!.activity, verticalPresenter!!.rootLayout)
                    }
                    verticalMiddlePresenter.view = verticalMiddleComponentView as OverlayView?
                    verticalMiddleComponentView.setPresenter(verticalMiddlePresenter)
                    verticalMiddleComponentView.initComponent(vertiacalMiddleConfig2)
                    //功能配置
                    verticalMiddleComponentView.setFunctionConfig(verticalPresenter!!.videoViewConfig.getFunctionConfig())
                    verticalMiddleComponentView.setPropertyConfig(verticalPresenter!!.videoViewConfig.getVideoViewPropertyConfig())
                    if (PlayTools.isVerticalFull((verticalPresenter!!.player as VideoPlayerModel).videoPlayerPresenter.getPlayViewportMode())) {
                        verticalMiddlePresenter.showComponent(false)
                    } else {
                        verticalMiddlePresenter.hideComponent(false)
                    }
                }
                val verticalBottomConfig =
                    verticalPresenter!!.secondaryConfig.getVerticalBottomConfig()
                        ?: VerticalBottomConfigBuilder.DEFAULT
                val verticalBottomConfig2 =
                    verticalPresenter!!.videoViewConfig.getVerticalBottomConfig()
                        ?: VerticalBottomConfigBuilder.DEFAULT
                val verticalBottomPresenter = verticalPresenter!!.fastForwardHelper
                if (((verticalBottomConfig != verticalBottomConfig2) || (verticalPresenter!!.secondaryConfig.getVerticalBottomComponent() != verticalPresenter!!.videoViewConfig.getVerticalBottomComponent())) && verticalBottomPresenter != null) {
                    var bottomView =
                        verticalPresenter!!.videoViewConfig.getVerticalBottomComponent()
                    if (BaseComponentHelper.isDefault(bottomView)) {
                        bottomView =
                            VerticalBottomComponent(verticalPresenter!!.activity, verticalPresenter!!.rootLayout)
                    }
                    verticalBottomPresenter.callback = bottomView as DanmakuSendView?
                    bottomView.setPresenter(verticalBottomPresenter)
                    verticalBottomPresenter.callback?.setPlayerComponentClickListener(
                        verticalPresenter!!.componentClickListener
                    )
                    bottomView.initComponent(verticalBottomConfig2)
                    //功能配置
                    bottomView.setFunctionConfig(verticalPresenter!!.videoViewConfig.getFunctionConfig())
                    bottomView.setPropertyConfig(verticalPresenter!!.videoViewConfig.getVideoViewPropertyConfig())
                    if (PlayTools.isVerticalFull((verticalPresenter!!.player as VideoPlayerModel).videoPlayerPresenter.getPlayViewportMode())) {
                        verticalBottomPresenter.showComponent(false)
                    } else {
                        verticalBottomPresenter.hideComponent(false)
                    }
                }
            }
        }
        // Player-wide settings apply only for a non-null config: the function config goes to the
        // model (playerController is required), the mask layer config to the video view, and
        // cupidAdConfig into componentFeatureFlags.
        if (null != videoViewConfig) {
            /**
             * 配置播放器功能
             */
            playerController!!.functionConfig = videoViewConfig.playerFunctionConfig

            if (null != videoViewConfig.maskLayerConfig) {
                playerController!!.qyVideoView?.configureMaskLayer(videoViewConfig.maskLayerConfig)
            }
            /*
             * 贴片控制字段设置
             */
            videoViewConfig.cupidAdConfig?.let {
                componentFeatureFlags = it
            }

            if (null != videoViewConfig.playerFunctionConfig) {
                functionConfig = videoViewConfig.playerFunctionConfig
                // Lock id 10012 is the same one that addOrClearScreenOnFlag toggles during play.
                if (functionConfig!!.isKeepScreenOn) {
                    //保持屏幕常亮工具类调用
                    ScreenLockHelper.setScreenLock(
                        activity, 10012,
                        true
                    )
                }
            }
        }
        // Without playerView the snapshot is not refreshed, so the next configure call compares
        // against the older configCopy.
        if (playerView == null) {
            return
        }
        // A new VideoViewConfig built from the current one becomes the baseline for the next diff
        // and for updateViewportComponents.
        configCopy = VideoViewConfig(videoViewConfig)
    }

    override fun changeVideoSpeed(speed: Int) {
        if (playerController != null) {
            playerController!!.changeVideoSpeed(speed)
        }
    }

    override fun changeVideoScale(scale: Int) {
        if (playerController != null) {
            playerController!!.onPlaySizeChanged(scale, true, true)
        }
    }

    override fun configureMaskLayer(config: QYPelraVoLayerConfig?) {
        // A null config is ignored, and the call is skipped when the model has no video view.
        if (null != config) {
            if (null != playerController?.qyVideoView) {
                playerController!!.qyVideoView?.configureMaskLayer(config)
            }
        }
    }

    /**
     * Wraps the landscape multi-view controls in an IvgMultiplePerspectivePresenter unless they
     * already are one. When no controls exist, a plain MultiViewPresenter is created and linked to
     * the landscape presenter first, so the wrapper always has an inner presenter. onCompletion,
     * onStopped and onPreviousVideoCompletion undo this by putting a fresh MultiViewPresenter
     * back.
     */
    override fun changeToIVGMultiplePerspective() {
        if (landscapePresenter != null) {
            if (landscapePresenter!!.bottomPresenter != null) {
                landscapePresenter!!.bottomPresenter!!.updateMultiView()
            }
            val multiViewPresenter = landscapePresenter!!.playerControls
            if (multiViewPresenter == null || multiViewPresenter !is IvgMultiplePerspectivePresenter) {
                if (null == multiViewPresenter) {
                    val newMultiViewPresenter = MultiViewPresenter(
                        landscapePresenter!!.activity,
                        landscapePresenter!!.longPressPresenter.multiViewContainer, landscapePresenter!!.player
                    )
                    landscapePresenter!!.playerControls = newMultiViewPresenter
                    newMultiViewPresenter.videoPresenter = landscapePresenter
                    newMultiViewPresenter.setClickListener(landscapePresenter!!.playerComponentClickListener)
                }
                landscapePresenter!!.playerControls =
                    IvgMultiplePerspectivePresenter(
                        landscapePresenter!!.playerControls,
                        landscapePresenter!!.multiViewSyncListener
                    )
            }
        }
    }

    override fun configureBubblePostView() {
    }

    override fun checkAudioModeStatus() {
        if (audioModeHelper != null) {
            audioModeHelper!!.onMovieStart()
        }
    }

    /**
     * Returns true only when the device has no connection and the video is online, and in that
     * case first runs the no-network path of onNetworkChanged with the given error. Local videos,
     * or a connected device, give false. onErrorV2 stops its own handling when this returns true.
     * playerController is forced with !!.
     */
    override fun checkNetworkStatus(error: PlayerErrorV2?): Boolean {
        val playerInfo = playerController!!.playerInfo
        if (!NetworkTypeUtils.isNetworkConnected(QyContext.getAppContext()) && PlayerInfoUtils.isOnlineVideo(
                playerInfo
            )
        ) {
            //无网络&&在线
            onNetworkChanged(error, false)
            return true
        }
        return false
    }

    @JvmField
    var featureFlag: Boolean = false

    override fun continueToPlayNext() {
    }

    /**
     * Toggles screen lock 10012 only when the function config asks to keep the screen on and audio
     * mode is off. doPlay turns it on. This is separate from the window flag that setScreenOnFlag
     * sets.
     */
    fun addOrClearScreenOnFlag(isOn: Boolean) {
        DebugLog.infoArgs("VideoPlayerPresenter", "addOrClearScreenOnFlag ", " isOn:", isOn)
        val config = functionConfig
        if (config != null && config.isKeepScreenOn && !isAudioMode()) {
            ScreenLockHelper.setScreenLock(activity, 10012, isOn)
        }
    }

    /**
     * Stops playback with keepScreen true, detaches the model's video view listener and resets the
     * piecemeal UI; the layers stay built.
     */
    override fun destroyVideoPlayer() {
        if (playerController != null) {
            playerController!!.stopPlayback(true)
            playerController!!.videoViewListener = null
        }
        if (actionHelper != null) {
            (actionHelper as PiecemealController).reset()
        }
    }

    /**
     * -3 is the orientation that initSensorController gives a new detector. In that state nothing
     * changes; any other orientation is replaced by 2.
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
     * Event 0 skips the ad when the multi-view controls are in full screen, and otherwise clicks
     * the landscape multi-view button; it returns null either way. Event 4 returns an object such
     * as {"KEY_IS_IN_MULTI_MODE": true} built from isFullScreen. Other events ask the controls for
     * extra info. A missing landscape presenter or missing controls give null.
     */
    override fun doIVGMultiViewEvent(eventType: Int, param: JSONObject?): JSONObject? {
        if (landscapePresenter == null) {
            return null
        }
        if (eventType == 0) {
            if (landscapePresenter!!.bottomPresenter == null) {
                return null
            }
            val multiViewControls = landscapePresenter!!.playerControls
            if (multiViewControls != null && multiViewControls.isFullScreen) {
                multiViewControls.skipAd()
            } else {
                landscapePresenter!!.bottomPresenter?.performMultiViewClick()
            }
        } else if (eventType == 4) {
            val multiViewControls = landscapePresenter!!.playerControls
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
            val multiViewControls = landscapePresenter!!.playerControls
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
     * Ignores null data and a missing view. Mask layer 21 is shown before play, and screen lock
     * 10012 is added after the model starts. playerController is forced with !!.
     */
    override fun doPlay(playData: PlayData?, config: QYPlayerConfig?) {
        if (playData == null || playerView == null) {
            return
        }
        showAnchorMaskLayer(true)
        playerController!!.doPlay(playData, config)
        addOrClearScreenOnFlag(true)
    }

    override fun dynamicReplaceWaterMarkResoure(waterMarkDrawables: Array<Drawable>?, watermarkDrawablesAlt: Array<Drawable>?) {
        // The drawables are stored even without a video view, so a layer built later can apply
        // them.
        this.waterMarkDrawables = waterMarkDrawables
        this.waterMarkDrawablesAlt = watermarkDrawablesAlt

        if (playerController != null && playerController!!.qyVideoView != null) {
            playerController!!.qyVideoView.dynamicReplaceWaterMarkResoure(waterMarkDrawables, watermarkDrawablesAlt)
        }
    }

    override fun enableControlHide() {
        if (auxPresenter != null)
            auxPresenter!!.scheduleAutoHide()
    }

    /**
     * isPlayDone becomes the request ANDed with bit 274877906944L of playerView's landscape middle
     * config (DEFAULT when unset). For example, enable true with that bit clear leaves it false
     * and disables the detector. Without playerView nothing changes.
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
     * Stores the flag and pushes it to the portrait and landscape layers and their bottom
     * presenters. An existing vertical layer is not updated here; a vertical layer built later
     * copies the stored value.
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
        // Creates the picture-in-picture presenter on demand. On devices without support it stays
        // null and the answer is false; trial watching or audio mode also give false.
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
     * A UI listener that intercepts picture-in-picture vetoes it, and then only
     * setRightPanelVisible(false) runs. Otherwise the bottom placeholder is inflated into the
     * container once, with its progress bar max set to the duration. On API 26 and later the
     * activity then enters picture-in-picture with the container's visible rect as source hint,
     * play/pause actions and the configured aspect ratio. A RuntimeException from that call pauses
     * playback and is reported. setRightPanelVisible(false) runs on every path.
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
            val pipHolder = adModule!!.container
            val activity = adModule!!.activity
            val model = adModule!!.playerPresenter
            //处理ui
            if (adModule!!.placeholder == null) {
                val placeholder = PipPlaceholder()
                val parent = pipHolder
                val context = ContextSorter.resolveContext(activity)
                placeholder.parent = parent
                LayoutInflater.from(context).inflate(R.layout.player_pip_bottom_view, pipHolder, true)
                val bottomView = parent.findViewById<View>(R.id.pipBottomLayout)
                placeholder.view = bottomView
                if (bottomView != null) {
                    // The duration is converted to Int for the progress bar max.
                    bottomView.findViewById<ProgressBar>(R.id.pipProgressbar)?.max = model.duration.toInt()
                }
                adModule!!.placeholder = placeholder
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val builder = PictureInPictureParams.Builder()
                val adFacade = QYAdFacade.getAdFacade(model.qyVideoView)
                if (adFacade != null) {
                    adFacade.isAdPlaying()
                    adFacade.isAccelerateOriginalAd()
                }
                val bounds = Rect()
                pipHolder.getGlobalVisibleRect(bounds)
                builder.setSourceRectHint(bounds)
                builder.setActions(PipUtils.buildPipActions(activity, model.isPlaying) as List<RemoteAction>)
                val pipRational = adModule!!.config?.videoViewPropertyConfig?.pipRational
                if (pipRational != null) {
                    builder.setAspectRatio(pipRational)
                }
                // Seamless resize is set only on API 31 and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PipSeamlessUtils.setSeamlessResize(builder)
                }
                try {
                    activity.enterPictureInPictureMode(builder.build())
                    adModule!!.markWinStatistics()
                    PlayerLog.logDebug("PLAY_SDK_PIP", "enterPictureInPictureMode", from)
                } catch (e: RuntimeException) {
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
     * Runs after the current play details arrive. It refreshes the landscape hot curve and
     * multi-view and resets the right panel, informs danmaku, sets the audio notification title in
     * audio mode, reloads only-you star data, and may request a VIP deadline tip.
     */
    override fun fetchCurrentPlayDetailSuccess() {
        if (landscapePresenter != null) {
            landscapePresenter!!.bottomPresenter?.let {
                it.refreshHotCurveIfNecessary()
                it.updateMultiView()
            }
            landscapePresenter!!.resetRightPanel()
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
                playerData.sessionState.starInfos = starInfoHashMap
            }
            adController!!.playerPresenter.updateOnlyYouLayout()
        }
        if (playerController != null) {
            val playerInfo = playerController!!.playerInfo
            if (playerInfo != null) {
                val videoInfo = playerInfo.videoInfo
                // The VIP tip path runs only when the video info has vipDeadlineNotify == 1. The
                // BoxState is built once with this presenter as its box listener and is reused
                // afterwards.
                if (videoInfo != null && videoInfo.getVipDeadlineNotify() == 1) {
                    if (vipNotifyProcessor == null) {
                        val newProcessor = BoxState()
                        newProcessor.presenter = playerController
                        newProcessor.boxListener = this
                        vipNotifyProcessor = newProcessor
                    }
                    val processor = vipNotifyProcessor!!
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
                    // A tip is requested only when the shown-tip map has no true entry under the
                    // key "<userId>_<tvId>" and the cloud ticket type is -1. -1 is also the
                    // default when the video info is missing.
                    val showCountKey = PassportHelper.getUserId() + "_" + PlayerInfoUtils.getTvId(pInfo)
                    val showCountMap = PlayerTipShowUtils.getTipShownMap()
                    val hasShown = showCountMap.containsKey(showCountKey) && (showCountMap[showCountKey] as Boolean)
                    if (!hasShown && ctt2 == -1) {
                        val vipTipsRequest = VipTipsRequest()
                        vipTipsRequest.genericType = String::class.java
                        // The request allows up to 3 retries with timeout 2000, and the reply
                        // reaches the processor through a MultiCallback.
                        vipTipsRequest.setMaxRetriesAndTimeout(3, 2000)

                        // Missing player info sends empty album and tv ids; missing album or video
                        // info sends an empty string for that id only.
                        val tasKid: String
                        val albumId: String
                        val info1 = presenter.playerInfo
                        if (info1 != null) {
                            val albumId1 = if (info1.albumInfo != null) info1.albumInfo.id else ""
                            val tvId1 = if (info1.videoInfo != null) info1.videoInfo.getId() else ""
                            tasKid = tvId1
                            albumId = albumId1
                        } else {
                            tasKid = ""
                            albumId = tasKid
                        }
                        PlayerRequestManager.sendRequest(PlayerGlobalStatus.playerGlobalContext, vipTipsRequest, MultiCallback(processor, vipTipsRequest), albumId, tasKid, 99)
                    }
                }
            }
        }
    }

    /**
     * Runs only when the setting "set_support_earphone_audio" is 1 and DolbyStatusRepo is absent
     * or disabled. With a headset (earPhoneState visible, or a wired headset plugged in), it
     * switches to the earphone track when the stream has one and it is not already playing.
     * Without a headset, it switches back to a non-earphone track when the earphone track is
     * playing. No track change happens otherwise.
     */
    fun updateEarphoneAudioTrack() {
        if (null == this.dialogHelper) {
            this.dialogHelper = DialogHelper(playerController)
        }
        val dialogExtension = this.dialogHelper?.playerExtension as PlayerExtension?
        if (dialogExtension != null && SharedPrefsHelper.getInt(QyContext.getAppContext(), "set_support_earphone_audio", 0) == 1) {
            // The DialogHelper's extension is cast to VideoPlayerModel, which holds because the
            // helper is built from playerController here and in the message handler.
            val dialogPlayerExtension = dialogExtension as VideoPlayerModel
            val moduleHolder = dialogPlayerExtension.repoHolder.getRepo<DolbyStatusRepo>(RepoType.DOLBY) as DolbyStatusRepo?
            val flags = dialogPlayerExtension.earPhoneState
            if (moduleHolder == null || !moduleHolder.isEnabled()) {
                val info = dialogPlayerExtension.getAudioTrackInfo()
                if (null != info) {
                    val isSupportTrack = AudioTrackUtils.isSupportHeadSetEnhancedAudio(info)
                    val isCurrentHeadSetAudioTrack = AudioTrackUtils.isCurrentPlayEarPhoneAudio(info)
                    val isSupportFeatureAudioTrack = (flags != null && flags.visible) || PlayTools.isWiredHeadsetOn()
                    var feature: AudioTrack? = null
                    if (isSupportFeatureAudioTrack) {
                        if (isSupportTrack && !isCurrentHeadSetAudioTrack) {
                            feature = AudioTrackUtils.getEarPhoneAudioTrack(info)
                        }
                    } else if (isCurrentHeadSetAudioTrack) {
                        feature = AudioTrackUtils.getNonEarPhoneAudioTrack(info)
                    }
                    if (feature != null) {
                        val videoView = dialogPlayerExtension.qyVideoView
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
        return if (verticalPresenter != null) verticalPresenter!!.rightPanel else null
    }

    override fun getBuyInfo(): BuyInfo? {
        if (playerController != null) {
            return playerController!!.buyInfo
        }
        return null
    }

    /**
     * Returns 0 without a video view; isAudioMode treats 1 as audio mode.
     */
    override fun getCurrentAudioMode(): Int {
        if (playerController != null && playerController!!.qyVideoView != null) {
            return playerController!!.qyVideoView.getCurrentAudioMode()
        }
        return 0

    }

    /**
     * Copies language, type, sound channel and extend info into a new
     * MctoPlayerAudioTrackLanguage. It returns null when there is no model, no track info or no
     * current track.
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
        // Returns 0 without a gravity detector.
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

    override fun getCurrentShowingCommonBox(): BaseBoxProvider<*, *>? {
        // Returns the data of the common box currently held by the piecemeal box controller, or
        // null when there is no controller.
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

    override fun getPlayerModel(): PlayerExtension? {
        return playerController
    }

    override fun getPlayerSleepTimer(): PlayerSleepTimer? {
        // Returns the sleep timer that initAudioPanelController shares with the audio panel, or
        // null without a sleep-timer presenter.
        return if (audioModeController != null) audioModeController!!.sleepTimer else null
    }

    override fun getQYVideoView(): QYVideoView? {
        if (playerController != null && playerController!!.qyVideoView != null) {
            return playerController!!.qyVideoView
        }
        return null
    }

    override fun getRightPanelManager(): PanelManager? {
        return if (null != landscapePresenter) landscapePresenter!!.rightPanelPresenter else null
    }

    override fun getScaleType(): Int {
        // Same value as getPlaySize: the play size from the view status, or 0 without a model.
        return if (playerController != null) {
            playerController!!.videoViewStatus.getPlaySize()
        } else 0
    }

    override fun getScreenClickAnimController(): ScreenClickAnimController? {
        return null
    }

    override fun getTimeDuration(): Int {
        // Returns -1 when no audio panel presenter exists.
        return if (audioModeHelper != null && audioModeHelper!!.presenter != null) {
            audioModeHelper!!.presenter.sleepTimerDuration
        } else -1
    }

    override fun getVideoSpeed(): Int {
        // Falls back to 100 without a model.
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
        // Goes straight to the model and does not ask maskLayerInterceptor, unlike showMaskLayer.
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

    /**
     * Hides whatever right panel is open in landscape, and in vertical hides all panels when one
     * is showing. When the open landscape panel is type 6, the danmaku presenter is told first; a
     * missing current type counts as -2.
     */
    override fun hideRightPanel() {
        landscapePresenter?.let { landPresenter: LandscapeViewPresenterImpl ->
            // panel type 6 is the danmaku settings panel
            if ((landPresenter.rightPanelPresenter?.currentType ?: -2) == 6) {
                landPresenter.videoPlayerPresenter?.danmakuPresenter?.notifyDanmakuSettingPanelClose()
            }
            landPresenter.rightPanelPresenter?.hideCurrentPanel(true)
        }
        verticalPresenter?.let { v: VerticalViewPresenterImpl ->
            if (v.isShowingRightPanel) {
                v.rightPanel?.hideAllPanels(0, true)
            }
        }
    }

    override fun hideSeekView() {
        landscapePresenter?.hideSeekView()
        portraitComponent?.hideSeekView()
        verticalPresenter?.hideSeekView()
    }

    /**
     * Cancels auto hide on the current control layer; enableControlHide schedules it again.
     */
    override fun holdOnControl() {
        auxPresenter?.cancelAutoHide()
    }

    /**
     * Builds the AudioModeController once. When a sleep-timer presenter already exists, its timer
     * is handed to the new panel presenter so both use the same timer.
     */
    override fun initAudioPanelController() {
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

    /**
     * Builds the PiecemealController once with empty extra-controller, tip-view and filter lists,
     * a message handler that holds it weakly, and this presenter as anchor host. It then binds a
     * PlayerStateAccessor pointing at the model, at this presenter in both player slots and at the
     * model's DolbyStatusRepo. The repo lookup forces the model with !!, so playerController must
     * be set; onActivityCreate calls this.
     */
    override fun initPiecePanelPresenter() {
        if (actionHelper == null) {
            val model: VideoPlayerModel? = playerController
            val accessor = PlayerStateAccessor().apply {
                activity = this@VideoPlayerPresenter.activity
                playerHost = model
                videoPlayer = this@VideoPlayerPresenter
                secondaryVideoPlayer = this@VideoPlayerPresenter
                eventDispatcher = model!!.repoHolder.getRepo<DolbyStatusRepo>(RepoType.DOLBY) as DolbyStatusRepo?
            }
            val activity: Activity? = this.activity
            val controller = PiecemealController()
            controller.extraControllers = ArrayList()
            controller.tipViewList = ArrayList()
            controller.filters = ArrayList()
            // (Here the controller got its update runnable, PiecemealController.UpdateRunnable; no class of that name stands, and nothing runs or reads it.)
            controller.activity = activity
            val messageHandler = PiecemealController.TrailMessageHandler()
            messageHandler.owner = WeakReference(controller)
            controller.uiHandler = messageHandler
            actionHelper = controller
            controller.anchorHost = this
            controller.bindPlayerInfo(accessor)
        }
    }

    /**
     * Returns true after handing the request to the interceptor when it claims all types or
     * maskType. False tells the caller to handle the layer itself.
     */
    override fun interceptShowOrHideMaskLayer(maskType: Int, isShow: Boolean): Boolean {
        return maskLayerInterceptor?.takeIf { it.intercept() || it.intercept(maskType) }?.run {
            processMaskLayerShowing(maskType, isShow)
            true
        } ?: false
    }

    /**
     * Replaces the view's touch listener. Each event goes first to onTouchEvent (the gesture
     * handling below), then to the extra listener, and interceptEvent is returned as the consumed
     * flag. updateViewportComponents installs this on the root view with the config's
     * isNeedInterceptTouchEvent, or true when there is no config.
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

    /**
     * Only common full screen counts. There the answer is true when the landscape top or bottom
     * lock view shows; a missing model, a missing landscape presenter or any other mode gives
     * false.
     */
    override fun isLockScreenViewShowing(): Boolean {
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
     * The trial ends when elapsedTime is greater than the trial time times 60000. For example,
     * time 5 gives 300000, so 300001 ends the trial and 300000 does not. The trial listening
     * benefit is required; missing track info or auth gives false.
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
     * Reads the landscape middle presenter's orientation lock, the same source as
     * isLockedOrientation; the isScreenLocked field is not involved.
     */
    override fun isScreenLocked(): Boolean {
        return landscapePresenter?.middlePresenter?.isLockedOrientation ?: false
    }

    /**
     * Requires playerController. In full screen only the landscape seek view counts; otherwise
     * only the portrait one does.
     */
    override fun isSeekViewShowing(): Boolean {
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
            model.qyVideoView?.let { qyVideoView ->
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
     * For land, common full screen answers with the landscape layer's isShowing and vertical full
     * answers false. When land is false, the portrait layer's isShowing is used. Any missing piece
     * gives false.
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

    /**
     * Makes sure the control layer for the current viewport exists and points auxPresenter at it.
     * Half screen builds the portrait layer, vertical full builds the vertical layer and every
     * other mode builds the landscape layer, each once per presenter and only when playerView is
     * set. New layers receive the shared listeners, the seek flag, the danmaku presenter and the
     * watermark settings. The method ends by passing the video view listener to the active layer
     * and installing the touch interceptor on the root view.
     */
    fun updateViewportComponents() {
        // Takes the snapshot on first use when configureVideoView has not stored one yet.
        if (configCopy == null && playerView != null) {
            configCopy = VideoViewConfig(videoViewConfig)
        }
        // Requires playerController; its viewport mode chooses the branch.
        if (PlayTools.isHalfScreen(playerController!!.videoViewStatus.playViewportMode)) {
            //以下逻辑是创建竖屏视图
            if (portraitComponent == null) {
                val container = playerView
                if (container != null) {
                    // The portrait layer is built with bottom, middle and top presenters, in that
                    // order. Each is created from playerView's videoViewConfig and initialized
                    // with its slot's config bits (DEFAULT when unset), its function config and
                    // its property config.
                    val controller = PortraitControlLayer(activity, container.anchorPortraitControl,
                        playerController, container.videoViewConfig)
                    controller.isComponentDelayed = false
                    controller.isSwipeSeekPending = false
                    controller.rootLayout = container.anchorPortraitControl as RelativeLayout?
                    controller.player = playerController
                    controller.portraitConfig = container.videoViewConfig
                    controller.panelController = this

                    //以下配置竖屏视图的下控制区
                    val bottomComponentConfig: Long =
                        container.videoViewConfig.portraitBottomConfig ?: PortraitBottomConfigBuilder.DEFAULT
                    val bottomPresenter: PortraitBaseBottomPresenter = PortraitBaseBottomPresenter(activity,
                        controller.rootLayout, playerController,
                        container.videoViewConfig.portraitBottomComponent, controller.portraitConfig)
                    controller.bottomPresenter = bottomPresenter
                    bottomPresenter.setParentPresenter(controller)
                    //竖屏控制区初始化
                    bottomPresenter.initBottomComponent(bottomComponentConfig, container.videoViewConfig.functionConfig, container.videoViewConfig.videoViewPropertyConfig)

                    //以下为配置竖屏控制中层
                    val middleComponentConfig: Long =
                        container.videoViewConfig.portraitMiddleConfig ?: PortraitMiddleConfigBuilder.DEFAULT
                    val middlePresenter:PortraitBaseMiddlePresenter  = PortraitBaseMiddlePresenter(activity,
                        controller.rootLayout, playerController,
                        container.videoViewConfig.portraitMiddleComponent)
                    controller.middlePresenter = middlePresenter
                    middlePresenter.setParentPresenter(controller)
                    //竖屏控制区初始化
                    middlePresenter.initMiddleComponent(middleComponentConfig,  container.videoViewConfig.functionConfig,container.videoViewConfig.videoViewPropertyConfig)

                    //以下为配置竖屏控制上层
                    val portraitTopConfig: Long =
                        container.videoViewConfig.portraitTopConfig ?: PortraitTopConfigBuilder.DEFAULT
                    val topPresenter: PortraitBaseTopPresenter = PortraitBaseTopPresenter(activity,
                        controller.rootLayout, playerController,
                        container.videoViewConfig.portraitTopComponent)
                    controller.topPresenter = topPresenter
                    topPresenter.setParentPresenter(controller)
                    //竖屏控制区初始化
                    topPresenter.initTopComponent(portraitTopConfig,  container.videoViewConfig.functionConfig,container.videoViewConfig.videoViewPropertyConfig)

                    // portraitComponent is assigned before the listeners are wired, and the top
                    // presenter gets this presenter as its cast callback.
                    portraitComponent = controller
                    controller.danmakuPresenter = danmakuPresenter
                    val topPresenter1 = controller.topPresenter
                    topPresenter1?.setICastCallback(this)
                    controller.clickListener = componentClickListener
                    val topPresenter2 = controller.topPresenter
                    topPresenter2?.setPlayerComponentClickListener(componentClickListener)
                    controller.middlePresenter?.setPlayerComponentClickListener(componentClickListener)
                    controller.bottomPresenter?.setPlayerComponentClickListener(componentClickListener)
                    controller.uiEventListener = uiEventListener
                    controller.seekEnabled = seekEnabled
                    controller.bottomPresenter?.enableSeek(seekEnabled)
                    val ctrl = playerController
                    if (ctrl != null) {
                        ctrl.qyVideoView?.setIWaterMarkController(waterMarkController)
                        ctrl.qyVideoView?.dynamicReplaceWaterMarkResoure(waterMarkDrawables, waterMarkDrawablesAlt)
                        // In vertical half mode the watermark uses the portrait width and 6/10 of
                        // the portrait height, for example 1080 x 1920 gives 1080 x 1152. Other
                        // modes pass 0, 0.
                        if (PlayTools.isVerticalHalf(playViewportMode)) {
                            ctrl.qyVideoView?.setShowVideoOriginSize4WaterMark(CommonStatus.getInstance().portWidth, CommonStatus.getInstance().portHeight * 6 / 10)
                        } else {
                            ctrl.qyVideoView?.setShowVideoOriginSize4WaterMark(0, 0)
                        }
                    }
                    // The UI listener is told that the portrait panel is ready only when it is
                    // first created; setEventListener repeats the notice for a listener set later.
                    uiEventListener?.onPortraitPanelInitialized()
                }
            }
            // auxPresenter is set even when no portrait layer could be built, and is then null.
            auxPresenter = portraitComponent
        } else if (PlayTools.isVerticalFull(playerController!!.videoViewStatus.playViewportMode)) {
            if (verticalPresenter == null) {
                val viewContainer= playerView
                if (viewContainer != null) {
                    // The vertical layer is built on the vertical anchor, with playerView as its
                    // tip controller and this presenter as its panelController.
                    val presenter: VerticalViewPresenterImpl = VerticalViewPresenterImpl(activity, viewContainer.anchorVerticalControl,
                        playerController, viewContainer.videoViewConfig)
                    presenter.swipeSeekPending = false
                    presenter.rootLayout = viewContainer.anchorVerticalControl as RelativeLayout?
                    presenter.player = playerController
                    presenter.tipController = viewContainer
                    presenter.videoViewConfig = viewContainer.videoViewConfig
                    presenter.panelController = this
                    verticalPresenter = presenter

                    // The vertical layer gets its own RightPanelManager on playerView's landscape
                    // right-area anchor and gradient layout.
                    presenter.rightPanel = RightPanelManager(presenter.activity,
                        playerController, this, presenter.videoViewConfig, presenter,
                        viewContainer.anchorLandscapeRightAreaControl,
                        viewContainer.linearGradientRelativeLayout)

                    // 下层：配置了非默认组件时使用该组件，否则使用默认组件
                    val bottomComponent = presenter.videoViewConfig.verticalBottomComponent
                    val bottomPresenter = DanmakuPlayerAdapter()
                    bottomPresenter.activity = presenter.activity
                    bottomPresenter.player = presenter.player
                    // A config component that is not the default must be a DanmakuSendView;
                    // otherwise this cast throws.
                    val bottomView: DanmakuSendView<*> = if (bottomComponent != null && !BaseComponentHelper.isDefault(bottomComponent)) {
                        bottomComponent as DanmakuSendView
                    } else {
                        VerticalBottomComponent(presenter.activity, presenter.rootLayout)
                    }
                    // The view and its presenter are linked both ways. Both links are needed for
                    // calls to flow in each direction.
                    // The view's presenter type is the adapter built above.
                    @Suppress("UNCHECKED_CAST")
                    (bottomView as DanmakuSendView<DanmakuPlayerAdapter>).setPresenter(bottomPresenter)
                    bottomPresenter.callback = bottomView
                    presenter.fastForwardHelper = bottomPresenter
                    bottomPresenter.presenter = presenter

                    // 中层
                    val middleComponent = presenter.videoViewConfig.verticalMiddleComponent
                    val middlePresenter = DefaultMiddlePresenter()
                    // The middle and top slots follow the same rule and must be a MiddleComponent
                    // and a TopComponent when they are not the default.
                    val middleView: MiddleComponent = if (middleComponent != null && !BaseComponentHelper.isDefault(middleComponent)) {
                        middleComponent as MiddleComponent
                    } else {
                        MiddleComponent(presenter.activity, presenter.rootLayout)
                    }
                    middleView.setPresenter(middlePresenter)
                    middlePresenter.view = middleView
                    presenter.gestureHolder = middlePresenter

                    // 上层
                    val topComponent = presenter.videoViewConfig.verticalTopComponent
                    val topPresenter = DefaultTopPresenter()
                    val topView: TopComponent = if (topComponent != null && !BaseComponentHelper.isDefault(topComponent)) {
                        topComponent as TopComponent
                    } else {
                        TopComponent(presenter.activity, presenter.rootLayout)
                    }
                    topView.setPresenter(topPresenter)
                    topPresenter.view = topView
                    presenter.gestureHelper = topPresenter
                    topPresenter.presenter = presenter

                    presenter.danmakuPresenter = danmakuPresenter
                    presenter.componentClickListener = componentClickListener
                    presenter.gestureHelper?.view?.setPlayerComponentClickListener(componentClickListener)
                    presenter.fastForwardHelper?.callback?.setPlayerComponentClickListener(componentClickListener)
                    val rightPanel = presenter.rightPanel
                    if (rightPanel != null) {
                        rightPanel.clickListener = componentClickListener
                        val settingPanel = rightPanel.settingPanel
                        if (settingPanel != null) {
                            // The setting panel's view is cast to RightPanelView before the click
                            // listener is set on it.
                            val panelView = settingPanel.panel as RightPanelView
                            panelView.clickListener = componentClickListener
                            panelView.settingComponent?.setPlayerComponentClickListener(componentClickListener)
                        }
                    }
                    presenter.maskLayerListener = maskLayerListener
                    presenter.extraCallback = dataPresenter
                    presenter.uiEventListener = uiEventListener
                    presenter.seekEnabled = seekEnabled
                    playerController?.qyVideoView?.setIWaterMarkController(waterMarkController)
                    playerController?.qyVideoView?.dynamicReplaceWaterMarkResoure(waterMarkDrawables, waterMarkDrawablesAlt)
                    uiEventListener?.onVerticalPanelInitialized()
                }
            }
            auxPresenter = verticalPresenter
        } else {
            val container = playerView
            if (container != null) {
                // The landscape layer is built on the landscape anchor with this presenter as
                // panel controller, and its right panel uses the long-press presenter's anchors.
                if (landscapePresenter == null) {
                    val landscape = LandscapeViewPresenterImpl(activity, playerController, container, container.anchorLandscapeControl,
                        container.videoViewConfig, this)
                    landscapePresenter = landscape
                    landscape.panelController = this
                    landscape.isReleased = false
                    landscape.rightPanelPresenter = RightPanelManager(landscape.activity, landscape.player, this, landscape.videoViewConfig, landscape,
                        landscape.longPressPresenter.anchorLandscapeRightAreaControl,
                        landscape.longPressPresenter.linearGradientRelativeLayout)

                    //初始化顶部组件
                    var config: Long = landscape.videoViewConfig.landscapeTopConfig ?: LandscapeTopConfigBuilder.DEFAULT
                    val topPresenter = LandscapeBaseTopPresenter(landscape.activity, landscape.rootLayout, landscape.player,
                        landscape.videoViewConfig.landscapeTopComponent, landscape.videoViewConfig)
                    landscape.topPresenter = topPresenter
                    topPresenter.setParentPresenter(landscape)
                    topPresenter.initTopComponent(config, landscape.videoViewConfig.functionConfig, landscape.videoViewConfig.getVideoViewPropertyConfig())

                    //初始化中层组件
                    config = landscape.videoViewConfig.landscapeMiddleConfig ?: LandscapeMiddleConfigBuilder.DEFAULT
                    landscape.middlePresenter = LandscapeBaseMiddlePresenter(landscape.activity, landscape.rootLayout, landscape.player,
                        landscape.videoViewConfig.landscapeMiddleComponent)
                    landscape.middlePresenter?.setParentPresenter(landscape)
                    landscape.middlePresenter?.initMiddleComponent(config, landscape.videoViewConfig.functionConfig, landscape.videoViewConfig.getVideoViewPropertyConfig())

                    //初始化下组件
                    config = landscape.videoViewConfig.landscapeBottomConfig ?: LandscapeBottomConfigBuilder.DEFAULT
                    landscape.bottomPresenter = LandscapeBaseBottomPresenter(landscape.activity, landscape.rootLayout, landscape.player, landscape.videoViewConfig.landscapeBottomComponent)
                    landscape.bottomPresenter?.setDefaultUIEventListener(landscape.uiEventListener)
                    landscape.bottomPresenter?.setParentPresenter(landscape)
                    landscape.bottomPresenter?.initBottomComponent(config, landscape.videoViewConfig.functionConfig, landscape.videoViewConfig.getVideoViewPropertyConfig())

                    // Some setup is deferred. DeferredTask(landscape, 1) on the root layout and
                    // LandscapePanelRunnable(this) on the video view both run 10 ms later, after
                    // this build finishes.
                    landscape.rootLayout.postDelayed(DeferredTask(landscape, 1), 10L)

                    landscape.bulletTimePresenter = BulletTimePresenter(landscape.activity, landscape.rootLayout, landscape.videoPlayerPresenter,
                        landscape, landscape.player)

                    //增加监听能力
                    landscape.setPlayerComponentClickListener(componentClickListener)
                    landscape.maskLayerComponentListener = maskLayerListener
                    landscape.extraCallback = dataPresenter

                    landscape.uiEventListener = uiEventListener
                    landscape.bottomPresenter?.setDefaultUIEventListener(uiEventListener)
                    landscape.seekEnabled = seekEnabled
                    landscape.bottomPresenter?.enableSeek(seekEnabled)

                    container.videoView.postDelayed(LandscapePanelRunnable(this), 10L)

                    //视频水印
                    playerController?.qyVideoView?.setIWaterMarkController(waterMarkController)
                    playerController?.qyVideoView?.dynamicReplaceWaterMarkResoure(waterMarkDrawables, waterMarkDrawablesAlt)
                }

                // In the landscape case, auxPresenter receives the danmaku presenter every time
                // this runs, not only on creation.
                auxPresenter = landscapePresenter
                auxPresenter?.danmakuPresenter = danmakuPresenter
            }
        }
        videoViewListener?.also {
            auxPresenter?.videoViewListener = it
        }

        // Touch interception defaults to true when there is no function config.
        val isIntercept = functionConfig?.isNeedInterceptTouchEvent ?: true
        playerView?.let {
            interceptTouchEvent(it.qiyiVideoRootView, isIntercept)
        }
    }

    /**
     * Creates the gravity detector once, when the activity exists and bit 274877906944L of the
     * landscape middle config is set. It gets the "sensor" system service and sensor type 1
     * (Sensor.TYPE_ACCELEROMETER) from the application context, attaches a ScreenChangeHelper with
     * this presenter and the UI listener, and starts enabled or disabled according to isPlayDone.
     * onMovieStart and ad state 101 call this, and release takes the detector apart.
     */
    fun initSensorController() {
        playerView?.let {
            val pre: Long? = it.videoViewConfig.landscapeMiddleConfig
            val config = pre ?: LandscapeMiddleConfigBuilder.DEFAULT
            if (ComponentsHelper.isEnable(config, 274877906944L) && extraController == null) {
                val currentActivity = activity
                if (currentActivity != null) {
                    val detector = GravityOrientationDetector()
                    // The detector's starting state: disabled (-3, no listener registered yet),
                    // no sample counted, no orientation seen and not locked.
                    detector.orientation = -3
                    detector.sampleCounter = 0
                    detector.lastOrientation = -1
                    detector.locked = false
                    detector.sensorListener = GravitySensorListener(detector)
                    detector.activity = currentActivity
                    val applicationContext = currentActivity.applicationContext
                    if (detector.sensorManager == null) {
                        detector.sensorManager = applicationContext.getSystemService("sensor") as SensorManager?
                    }
                    val sensorManager = detector.sensorManager
                    if (sensorManager != null && detector.sensor == null) {
                        detector.sensor = sensorManager.getDefaultSensor(1)
                    }
                    extraController = detector
                    val helper = ScreenChangeHelper()
                    helper.activity = activity
                    helper.playerPresenter = this
                    helper.orientationListener = uiEventListener
                    detector.screenChangeHelper = helper
                    if (isPlayDone) {
                        detector.enableDetector()
                    } else {
                        detector.disableDetector()
                    }
                }
            }
        }
    }


    var anchorMaskLayerShown = false
    /**
     * Set by onBufferingUpdate. The next onProgressChanged clears it and hides the piecemeal
     * loading view if it is still visible.
     */
    @JvmField
    var buffering = false
    var landscapeComponentPresenter: LandscapeViewPresenterImpl? = null
    var verticalComponentPresenter: VerticalViewPresenterImpl? = null
    var verticalFullPresenter: VerticalViewPresenterImpl? = null

    /**
     * Creates the picture-in-picture presenter once, only on devices with support, anchored to
     * playerView's landscape control, so playerView must be set. Before storing it, any
     * picture-in-picture running time saved by an earlier session is reported and cleared.
     */
    fun initPipWindow() {
        if (adModule == null && PipUtils.isPipSupported()) {
            val pipActivity = activity
            val anchorLandscapeControl = playerView!!.getAnchorLandscapeControl()
            val playerModel = playerController
            val config = videoViewConfig
            val pipPresenter = PipPresenter()
            pipPresenter.lastAdClickTime = 0L
            pipPresenter.activity = pipActivity
            pipPresenter.container = anchorLandscapeControl
            pipPresenter.playerPresenter = playerModel
            pipPresenter.config = config
            pipPresenter.lastAdClickTime = System.currentTimeMillis()
            // Report the pip running time saved by an earlier session, then clear it.
            val savedTime = SharedPrefsHelper.getString(
                QyContext.getAppContext(),
                "player_pip_running_time",
                "",
                "qy_media_player_sp"
            )
            DebugLog.debugFormat("PipTimeCollector", "saved time: ", savedTime)
            if (!TextUtils.isEmpty(savedTime)) {
                // The saved value must have four comma-separated parts: source, foreground time,
                // background time and ve. Any other count is left stored and is not reported.
                val parts = savedTime.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                if (parts.size == 4) {
                    val source = parts[0]
                    val fgTime = parts[1]
                    val bgTime = parts[2]
                    val ve = parts[3]
                    // It is reported only when the source and both times are non-empty and at
                    // least one time parses to more than 0 (a parse failure counts as 0);
                    // otherwise it stays stored.
                    if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(fgTime) && !TextUtils.isEmpty(bgTime)
                        && (NumberUtils.parseLong(0L, fgTime) > 0L || NumberUtils.parseLong(0L, bgTime) > 0L)
                    ) {
                        val reportSource: String
                        val switchType: String?
                        if (source.startsWith("fore_back_switch")) {
                            // For a source starting with fore_back_switch, the last 4 characters
                            // become the switch type and the last 5 are dropped from the source.
                            // For example "fore_back_switch_abcd" reports "fore_back_switch" with
                            // key13 "abcd".
                            reportSource = source.substring(0, source.length - 5)
                            switchType = source.substring(source.length - 4, source.length)
                        } else {
                            switchType = null
                            reportSource = source
                        }
                        val map = HashMap<String, String?>(9)
                        map["biztype"] = "109"
                        map["key1"] = "1"
                        map["key9"] = reportSource
                        map["key10"] = fgTime
                        map["key11"] = bgTime
                        map["key12"] = ve
                        if (!TextUtils.isEmpty(switchType)) {
                            map["key13"] = switchType
                        }
                        if (!TextUtils.isEmpty("save")) {
                            map["key15"] = "save"
                        } else {
                            map["key15"] = "0"
                        }
                        // Sent as a guaranteed qos pingback, after which the stored value is
                        // cleared so it is reported only once.
                        PingbackMaker.qos("plycomm", map, 0L).setGuaranteed(true).send()
                        SharedPrefsHelper.putString(
                            QyContext.getAppContext(),
                            "player_pip_running_time",
                            "",
                            "qy_media_player_sp",
                            false
                        )
                        DebugLog.debugFormat(
                            "PipTimeCollector", "sendTimeQosPingBack###", "source = ", source, ", fgTime = ", fgTime,
                            ", bgTime = ", bgTime, ", ve = ", ve, ", closeReason = ", "save"
                        )
                    }
                }
            }
            adModule = pipPresenter
        }
    }

    override fun needSwitchAudioMode(): Boolean {
        return false
    }

    /**
     * Creates a new PlayerMessageHandler on each call (holding this presenter weakly), the network
     * ComponentContract once, and the HeadsetReceiver once with that handler, then registers the
     * receiver. onMovieStart calls this only the first time, guarded by the isScreenLocked field.
     */
    fun initHeadsetComponents() {
        val messageHandler = PlayerMessageHandler()
        messageHandler.presenterRef = WeakReference(this)
        headsetHandler = messageHandler

        if (eventListener == null) {
            this.eventListener = ComponentContract(this)
        }

        if (headsetReceiver == null) {
            val receiverHandler = headsetHandler
            val receiver = HeadsetReceiver()
            receiver.ignoreFirstWired = true
            receiver.handler = receiverHandler
            headsetReceiver = receiver
        }
        registerHeadsetBroadcastReceiver()
    }

    override fun onActivityCreate() {
        initPiecePanelPresenter()
    }

    /**
     * Marks the activity destroyed, allows the free-flow-over toast and releases the player and
     * video view (isRelease and destroyPlayer true) without forceRelease, so the screen flag and
     * the watermark registries are cleared too.
     */
    override fun onActivityDestroy() {
        activityDestroyed = true
        canShowFreeFlowOverToast = true
        release(true, true, false)
    }

    /**
     * Passes the pause to the model, the vertical full presenter and danmaku, then in audio mode
     * rebuilds the audio notification and reloads the cover.
     */
    override fun onActivityPause() {
        playerController?.onActivityPause()
        verticalFullPresenter?.onActivityPause()
        danmakuPresenter?.onActivityPause()

        // Refresh the audio mode notification while the audio mode is on.
        if (audioModeHelper != null && playerController != null && playerController!!.isAudioMode) {
            val audioModePanel = audioModeHelper!!.presenter
            if (audioModePanel != null) {
                var isPlaying = false
                val audioPanel = audioModePanel.audioPanel
                if (audioPanel != null) {
                    val playerInfo = audioPanel.presenter!!.playerInfo
                    val notificationService = audioPanel.notificationService
                    if (notificationService != null) {
                        // The play/pause button follows the current state. While playing it shows
                        // the pause image with action "pause" (request code 201); otherwise it
                        // shows the play image with action "play" (request code 200).
                        isPlaying = if (playerInfo != null) playerInfo.isPlaying else false
                        val title = if (playerInfo != null) playerInfo.displayTitle else null
                        if (notificationService.remoteViews == null) {
                            notificationService.remoteViews =
                                RemoteViews(
                                    notificationService.packageName,
                                    R.layout.player_audio_mode_notification_ly
                                )
                        }
                        // One Intent serves every button. Each putExtra overwrites actionType
                        // before getBroadcast, and the distinct request codes 200 to 204 keep the
                        // PendingIntents apart, while FLAG_UPDATE_CURRENT refreshes their extras.
                        val audioModeIntent = Intent("audio.mode.receiver")
                        notificationService.isPlaying = isPlaying
                        if (isPlaying) {
                            notificationService.remoteViews!!
                                .setImageViewResource(
                                    R.id.audio_notification_play_pause,
                                    R.drawable.player_audio_notification_pause_img
                                )
                            audioModeIntent.putExtra("actionType", "pause")
                            val playPendingIntent = PendingIntent.getBroadcast(
                                notificationService,
                                201,
                                audioModeIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT
                            )
                            notificationService.remoteViews!!
                                .setOnClickPendingIntent(
                                    R.id.audio_notification_play_pause,
                                    playPendingIntent
                                )
                        } else {
                            notificationService.remoteViews!!
                                .setImageViewResource(
                                    R.id.audio_notification_play_pause,
                                    R.drawable.player_audio_notification_play_img
                                )
                            audioModeIntent.putExtra("actionType", "play")
                            val playPendingIntent = PendingIntent.getBroadcast(
                                notificationService,
                                200,
                                audioModeIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT
                            )
                            notificationService.remoteViews!!
                                .setOnClickPendingIntent(
                                    R.id.audio_notification_play_pause,
                                    playPendingIntent
                                )
                        }
                        audioModeIntent.putExtra("actionType", "close")
                        val closePendingIntent = PendingIntent.getBroadcast(
                            notificationService,
                            203,
                            audioModeIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        notificationService.remoteViews!!
                            .setOnClickPendingIntent(
                                R.id.audio_notification_close,
                                closePendingIntent
                            )
                        audioModeIntent.putExtra("actionType", "next")
                        val nextPendingIntent = PendingIntent.getBroadcast(
                            notificationService,
                            202,
                            audioModeIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        notificationService.remoteViews!!
                            .setOnClickPendingIntent(
                                R.id.audio_notification_next,
                                nextPendingIntent
                            )
                        audioModeIntent.putExtra("actionType", "previous")
                        val previousPendingIntent = PendingIntent.getBroadcast(
                            notificationService,
                            204,
                            audioModeIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        notificationService.remoteViews!!
                            .setOnClickPendingIntent(
                                R.id.audio_notification_play_previous,
                                previousPendingIntent
                            )
                        notificationService.remoteViews!!
                            .setTextViewText(R.id.audio_notification_title, title)
                        val notification = notificationService.buildNotification(
                            notificationService.remoteViews!!
                        )
                        val mNotificationManager = notificationService.notificationManager
                        // notify and startForeground use the same id 300, so they refer to one
                        // notification.
                        mNotificationManager?.notify(300, notification)
                        notificationService.startForeground(300, notification)
                        notificationService.updateNotificationTheme(
                            ThemeUtils.isSystemNight(QyContext.getAppContext())
                        )
                    }
                    val audioNotificationService = audioPanel.notificationService
                    if (audioNotificationService != null) {
                        if (audioNotificationService.notificationManager != null && audioNotificationService.remoteViews != null) {
                            audioNotificationService.updateNotificationTheme(
                                ThemeUtils.isSystemNight(
                                    QyContext.getAppContext()
                                )
                            )
                        }
                        audioPanel.notificationService!!.refreshNotificationTheme()
                    }
                }
                // The cover image reloads only when the wrapped player info has video info with an
                // image.
                val playerInfoWrapper = audioModePanel.playerInfo
                if (playerInfoWrapper != null) {
                    val playerInfo = playerInfoWrapper.playerInfo
                    if (playerInfo != null) {
                        val videoInfo = playerInfo.videoInfo
                        val img = videoInfo?.img
                        if (videoInfo != null && img != null) {
                            audioModePanel.loadCoverImage(videoInfo.img)
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResume() {
        // Resumes the model, the piecemeal controller, the vertical full presenter and danmaku;
        // onVideoViewEvictedActivityResume resumes the current layer instead of the model.
        playerController?.onActivityResume()
        (actionHelper as PiecemealController?)?.onActivityResume()
        verticalFullPresenter?.onActivityResume()
        danmakuPresenter?.onActivityResume()
    }

    /**
     * Unregisters the network callback key, pauses and stops the model, and unregisters the
     * headset receiver unless playback continues in the background
     * (unRegisterHeadsetBroadcastReceiver checks isBackstagePlaying).
     */
    override fun onActivityStop() {
        NetworkChangeReceiver.getInstance(QyContext.getAppContext()).unregisterCallbackByKey("VideoPlayerPresenter")
        playerController?.onActivityPause()
        playerController?.onActivityStop()
        verticalFullPresenter?.onActivityStop()
        unRegisterHeadsetBroadcastReceiver()
    }

    /**
     * Re-registers the network callback when it exists, starts the model, and registers the
     * headset receiver again unless background play kept it registered.
     */
    override fun onActivityStart() {
        if (eventListener != null) {
            NetworkChangeReceiver.getInstance(QyContext.getAppContext()).registerCallbackWithKey(
                "VideoPlayerPresenter",
                eventListener,
                true
            )
        }
        playerController?.onActivityStart()
        verticalFullPresenter?.onActivityStart()
        if (!isBackstagePlaying()) {
            registerHeadsetBroadcastReceiver()
        }
    }

    override fun onAdDataSourceReady(source: QYAdDataSource?) {
        // Ad type 17 makes the landscape top presenter check its view point; other types are
        // ignored.
        if (landscapeComponentPresenter != null && source != null && landscapeComponentPresenter!!.topPresenter != null) {
            if (source.adType == 17) {
                landscapeComponentPresenter!!.topPresenter!!.checkViewPoint()
            }
        }
    }


    override fun onAdStateChange(adState: Int) {
        if (verticalComponentPresenter != null && verticalComponentPresenter!!.gestureHelper != null) {
            verticalComponentPresenter!!.gestureHelper!!.onAdStateChange(adState)
        }
    }

    /**
     * Type 8 flips the orientation when no UI listener is set and returns true; with a listener it
     * also returns true without flipping. Type 1 in landscape returns to portrait when no listener
     * is set and returns true. Any other type, or type 1 in portrait, returns false, and types 3
     * and 2 also set the model's request state active (true for 3, false for 2).
     */
    override fun onAdUIEvent(type: Int, params: PlayerCupidAdParams?): Boolean {
        val isLandscape: Boolean = PlayTools.isLandscape(activity)
        if (type == 8) {
            if (uiEventListener == null) {
                PlayTools.changeScreenWithExtendStatus(
                    activity, !isLandscape,
                    functionConfig != null && functionConfig!!.isNeedExtendStatus
                )
                return true
            }
        } else {
            if (type != 1 || !isLandscape) {
                if (type == 3 || type == 2) {
                    val requestState = playerController!!.requestState
                    if (requestState != null) {
                        requestState.active = type == 3
                    }
                }
                return false
            }
            if (uiEventListener == null) {
                PlayTools.changeScreenWithExtendStatus(
                    activity, false,
                    functionConfig != null && functionConfig!!.isNeedExtendStatus
                )
            }
        }
        return true
    }

    override fun onAdUIEventWithMapParams(type: Int, params: MutableMap<String, Any>?): Boolean {
        // Type 15 with a "tips" entry shows that text as a common bottom tip with limit 2000 and
        // returns true; everything else returns false.
        if (type == 15
            && params != null && !params.isEmpty() && params.containsKey("tips")
        ) {
            val bottomTip: CommonTipsPresenter = CommonTipsPresenter()
            bottomTip.message = params["tips"] as String?
            bottomTip.limit = 2000
            showBottomTips(bottomTip)
            return true
        }
        return false
    }

    override fun onBoxHide(boxDismiss: Boolean) {
        uiEventListener?.onBoxHide(boxDismiss)
    }

    override fun onBoxShow() {
        uiEventListener?.onBoxShow()
    }

    /**
     * When the function config hides the waiting loading view, a visible loading content view is
     * hidden and nothing else happens. Otherwise the extra loading view follows isBuffering,
     * except that showing it is skipped in multiview2 mode, and danmaku and the multi-view lock
     * follow the flag. A null function config takes the second path.
     */
    override fun onBufferingUpdate(isBuffering: Boolean) {
        buffering = isBuffering
        if (functionConfig != null && !functionConfig!!.isShowWaitingLoadingView) {
            if (actionHelper != null) {
                val controller = (actionHelper as PiecemealController).loadingController
                if (controller != null && controller.contentView != null
                    && controller.contentView!!.visibility == View.VISIBLE
                ) {
                    (actionHelper as PiecemealController).setExtraVisible(false)
                    return
                }
            }
        } else {
            if (actionHelper != null && (!isBuffering || getVideoViewStatus()?.isMultiview2Mode != true)) {
                (actionHelper as PiecemealController).setExtraVisible(isBuffering)
            }
            if (danmakuPresenter != null) {
                danmakuPresenter!!.onBufferingUpdate(isBuffering)
            }
            if (landscapeComponentPresenter != null && landscapeComponentPresenter!!.playerControls != null) {
                landscapeComponentPresenter!!.playerControls!!.setLockScreen(isBuffering)
            }
        }
    }

    /**
     * Reads "status" from the JSON and maps it through TileIdRegistry.tileIds; an unknown status,
     * a parse failure or empty data gives 0. Then 7 prepares and animates the entry, 2 enters with
     * a parsed BulletTimeState, 8 starts the exit, 4 updates the current tile and 3 exits. 0 and
     * other values do nothing, and the call is dropped without a landscape bullet-time presenter.
     */
    override fun onBulletTimeCallback(data: String?) {
        if (landscapeComponentPresenter != null && landscapeComponentPresenter!!.bulletTimePresenter != null) {
            val bulletTimePresenter: BulletTimePresenter =
                landscapeComponentPresenter!!.bulletTimePresenter
            DebugLog.infoFormat("{BulletTimePresenter}", "onBulletTimeCallback data:", data)
            var statusKey: Int
            if (!StringUtils.isEmpty(data)) {
                statusKey = try {
                    val status: Int = JSONObject(data).optInt("status")
                    val mapped = TileIdRegistry.tileIds[status] as Int?
                    if (mapped != null) mapped else 0
                } catch (e: JSONException) {
                    e.printStackTrace()
                    0
                }
            } else {
                statusKey = 0
            }
            when (statusKey) {
                7 -> {
                    val viewPresenter = bulletTimePresenter.bulletTimeBridge
                    DebugLog.info("{BulletTimePresenter}", "onWillEnterBulletTime. ")
                    val bulletTimeView = bulletTimePresenter.bulletTimeView
                    DebugLog.info("{BulletTimeView}", "onWillEnterBulletTime")
                    // The bullet-time view initializes itself on first use, here and in status 2.
                    if (!bulletTimeView.viewInitialized) {
                        bulletTimeView.initView()
                    }
                    bulletTimeView.playWillAnimation(true)
                    if (viewPresenter != null) {
                        val status = viewPresenter.gestureListener
                        if (status != null) {
                            status.bulletTimeEnabled = true
                        }
                        val extraData = bulletTimePresenter.scrollHandler
                        if (status != null) {
                            status.bulletTimeState = extraData
                        }
                    }
                }

                2 -> {
                    val state: BulletTimeState?
                    if (StringUtils.isEmpty(data)) {
                        state = null
                    } else {
                        // Missing JSON fields read as an empty string or 0, and tileWhenEnter
                        // keeps the tile that was current on entry.
                        state = BulletTimeState()
                        try {
                            val json: JSONObject = JSONObject(data)
                            state.period = json.optString("period")
                            state.startTime = json.optInt("start_time")
                            state.startTile = json.optInt("start_tile")
                            state.endTile = json.optInt("end_tile")
                            state.currentTile = json.optInt("current_tile")
                            state.gap = json.optInt("gap")
                            state.tileWhenEnter = state.currentTile
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                    DebugLog.infoFormat("{BulletTimePresenter}", "onEnterBulletTime. ", state)
                    bulletTimePresenter.currentPeriod = state
                    val bulletTimeView = bulletTimePresenter.bulletTimeView
                    DebugLog.info("{BulletTimeView}", "onEnterBulletTime")
                    bulletTimeView.isPlaying = true
                    if (!bulletTimeView.viewInitialized) {
                        bulletTimeView.initView()
                    }
                    bulletTimeView.guideConfig = state
                    bulletTimeView.bulletTimeRoot.visibility = View.VISIBLE
                    bulletTimeView.handler.removeCallbacks(bulletTimeView.hideGuideRunnable)
                }

                8 -> {
                    bulletTimePresenter.willExitBulletTime(true)
                }

                4 -> {
                    var tileId: Int
                    if (!StringUtils.isEmpty(data)) {
                        tileId = try {
                            JSONObject(data).optInt("tile_id")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            0
                        }
                    } else {
                        tileId = 0
                    }
                    DebugLog.infoFormat("{BulletTimePresenter}", "onTileUpdate tileId:", tileId, "")
                    val presenterState = bulletTimePresenter.currentPeriod
                    if (presenterState != null) {
                        presenterState.currentTile = tileId
                    }
                    val bulletTimeView = bulletTimePresenter.bulletTimeView
                    val viewState = bulletTimeView.guideConfig
                    if (viewState != null) {
                        viewState.currentTile = tileId
                    }
                    // The tile id is appended to the view's debug text, which updateDebugInfo then
                    // shows.
                    bulletTimeView.bigPlayCallbackText = "\u76f8\u673aid\u88ab\u66f4\u65b0\u4e3a: " + tileId
                    bulletTimeView.updateDebugInfo()
                }

                3 -> {
                    bulletTimePresenter.exitBulletTime()
                }
            }
        }
    }

    /**
     * Resets per-video landscape state (AI fast-forward data, the multi-view wrapper, the
     * scream-night items). It then either defers to the sleep timer or stops playback and fires
     * the will-complete and complete callbacks. Finally it resets the piecemeal UI, hides the
     * landscape panels and removes any qi bubble.
     */
    override fun onCompletion() {
        DebugLog.infoObject("onCompletion", "VideoPlayerPresenter")
        if (landscapeComponentPresenter != null) {
            if (landscapeComponentPresenter!!.aiFastForwardPresenter != null) {
                val fastForwardState: AiFastForwardController =
                    landscapeComponentPresenter!!.aiFastForwardPresenter
                fastForwardState.requested = false
                fastForwardState.tipInfo = null
                fastForwardState.guidances = null
            }

            if (landscapeComponentPresenter!!.playerControls != null) {
                landscapeComponentPresenter!!.playerControls!!.replay()

                val playerControls = landscapeComponentPresenter!!.playerControls
                if (playerControls is IvgMultiplePerspectivePresenter) {
                    playerControls.showControls()
                    val multiViewPresenter = MultiViewPresenter(
                        landscapeComponentPresenter!!.activity,
                        landscapeComponentPresenter!!.longPressPresenter.getMultiViewContainer(),
                        landscapeComponentPresenter!!.player
                    )
                    landscapeComponentPresenter!!.playerControls = multiViewPresenter
                    multiViewPresenter.videoPresenter = landscapeComponentPresenter
                    multiViewPresenter.setClickListener(
                        landscapeComponentPresenter!!.playerComponentClickListener
                    )
                }
            }
            if (landscapeComponentPresenter!!.topPresenter != null) {
                landscapeComponentPresenter!!.topPresenter!!.enableOrDisableScreamNightMultiViewBtn(
                    false
                )
                landscapeComponentPresenter!!.topPresenter!!.enableOrDisableScreamNightTitle(
                    false
                )
            }
        }
        if (adEventListener != null) {
            adEventListener!!.onVideoStop()
        }
        if (playerController != null) {
            // When the sleep timer is set to stop at the end, only its dialog is shown;
            // stopPlayback and both completion callbacks are skipped.
            if (audioModeController != null && audioModeController!!.shouldStopAtEnd(true)) {
                audioModeController!!.showTimerDialog()
            } else {
                val playerModel = playerController!!
                val willCompletionListener = playerModel.videoViewListener
                if (willCompletionListener != null) {
                    // onWillCompletion runs before stopPlayback(false) and the ad data clear, and
                    // onCompletion after them; the listener is read again after stopping.
                    willCompletionListener.onWillCompletion()
                }
                playerModel.stopPlayback(false)
                (playerModel.adDataHolder.value as SparseArray<*>).clear()
                val completionListener = playerModel.videoViewListener
                if (completionListener != null) {
                    completionListener.onCompletion()
                }
            }
        }
        if (actionHelper != null) {
            (actionHelper as PiecemealController).reset()
        }

        if (landscapeComponentPresenter != null) {
            landscapeComponentPresenter!!.hideAllPanels()
        }

        if (controlHidden) {
            removeQiBubble()
        }
    }

    /**
     * Requires playerController. Banned or VIP content hides layer 21, pauses with low priority
     * 16384, sets banOrConcurrent (ad state 101 reads it to keep layer 9 up) and shows mask layer
     * 9. Otherwise, with a UI listener, the rate-change state is marked selected and stored as the
     * error repository, and the listener shows the non-banned concurrency tips.
     */
    override fun onConcurrentTip(isBaned: Boolean, error: String?) {
        val playerInfo = playerController!!.playerInfo
        if (playerInfo == null || playerView == null) {
            return
        }
        val vipVideo = PlayerInfoUtils.isVipVideo(playerInfo.albumInfo)
        if (isBaned || vipVideo) {
            DebugLog.debug(
                "VideoPlayerPresenter", "VideoPlayerPresenter onConcurrentTip is called! isBaned = " + isBaned
                        + ", isVipVideo = " + vipVideo
            )
            showAnchorMaskLayer(false)
            playerController!!.pause(
                RequestParamUtils.createLowPriority(16384)
            )
            playerController!!.banOrConcurrent = true
            playerController!!.showMaskLayer(
                true,
                9,
                playerView!!.anchorMaskLayerOverlying
            )
        } else if (uiEventListener != null) {
            val rateChangeState = playerController!!.rateChangeState
            val mStatus = getVideoViewStatus()
            if (rateChangeState != null && mStatus != null) {
                rateChangeState.selected = true
                mStatus.setPlayerErrorRepository(rateChangeState)
            }
            uiEventListener!!.showConcurrentTips(false)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
    }

    override fun onDanmakuAlphaChange(needReduceAlpha: Boolean) {
        DebugLog.debug("VideoPlayerPresenter", "onDanmakuAlphaChange needReduceAlpha = $needReduceAlpha")
        if (danmakuPresenter != null) {
            // Reducing alpha is treated like the play panel showing, and restoring it like the
            // panel hiding.
            if (needReduceAlpha) {
                danmakuPresenter!!.onPlayPanelShow()
            } else {
                danmakuPresenter!!.onPlayPanelHide()
            }
        }
    }

    override fun onDanmakuRightPanelShowOrHide(show: Boolean) {
        uiEventListener?.onDanmakuRightPanelShowOrHide(show)
    }

    override fun onDolbyStateChanged() {
        if (landscapeComponentPresenter != null && landscapeComponentPresenter!!.topPresenter != null) {
            landscapeComponentPresenter!!.topPresenter!!.onDolbyStateChanged()
        }
    }

    /**
     * Player model read by the error, movie-start, picture-in-picture and key-back paths. onError
     * and onErrorV2 return early while it is null.
     */
    var play3Model: VideoPlayerModel? = null

    /**
     * Leaves split screen first. Then, with a model and a view: parsed code 15 goes to
     * handlePlayError, a simplified big core with jump type 5 shows layer 12, and anything else
     * shows layer 23. error is forced with !!.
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
     * Leaves split screen and bullet time before any other check, so both are left even when the
     * model or the view is missing. In multiview2 mode the multi-view controls also show the
     * error.
     */
    override fun onErrorV2(errorV2: PlayerErrorV2?) {
        exitSplitScreenIfNeeded()
        if (uiEventListener != null && uiEventListener!!.isInBulletTimeMode()) {
            uiEventListener!!.exitBulletTimeMode()
        }
        if (play3Model == null || playerView == null) {
            return
        }

        if (getVideoViewStatus()?.isMultiview2Mode() == true) {
            landscapePresenter?.playerControls?.showError(errorV2)
        }
        // A disconnected online video is handled by the network path, and this method stops here.
        if (checkNetworkStatus(errorV2)) {
            return
        }
        if (errorV2 == null) {
            return
        }

        val playerInfo: PlayerInfo = play3Model!!.getPlayerInfo()
        val errorCode: String = errorV2.virtualErrorCode
        // Landscape panels are hidden before any error layer is chosen.
        landscapePresenter?.hideAllPanels()
        val jumpType: Int = PlayErrorJumpUtils.getJumpType(errorCode)
        // Jump types 3 and 4 mark the rate-change state selected and show layer 9;
        // changePlayerRate later reads that flag.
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
        // On a simplified big core, business 10 with details starting "3|" shows a toast and quits
        // audio mode with a replay; the layer choice below still runs after that.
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
        // Details "A00000-516" select layer 33; all other details select 23.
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
        // Runs willExitBulletTime(false) and then exitBulletTime, the same steps that bullet-time
        // statuses 8 and 3 use.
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
            landscapePresenter?.playerControls?.showToast(word);
        }
    }

    override fun onImmersiveModeChanged(isImmersive: Boolean) {
        // Any immersive change hides the vertical speed tip and drops it; it is not recreated
        // here.
        if (verticalPresenter != null && verticalPresenter!!.speedTipView != null) {
            verticalPresenter!!.speedTipView!!.hide()
            verticalPresenter!!.speedTipView = null
        }
    }

    /**
     * Creates the OnlyYouController once, enabled when the preference star_view_point is "1". Auto
     * rate is then turned back on when it was saved and the current view supports it.
     */
    override fun onInitFinish() {
        if (adController == null) {
            val controller = OnlyYouController()
            controller.activity = activity
            controller.playerPresenter = this
            controller.playerData = play3Model
            controller.enabled = SharedPrefsHelper.getString(
                activity, "star_view_point", "0", "default_sharePreference"
            ) == "1"
            adController = controller
        }
        // An enabled controller with an activity and a model sent the model the empty star id (sendTaId("")): no such command in the tree.
        // Auto rate is turned on only when both the saved preference and the current video view
        // support it.
        if (PlayerSPUtility.getAutoRateMode()
            && play3Model != null && play3Model!!.qyVideoView != null
            && (play3Model!!.qyVideoView.isSupportAutoRate)
        ) {
            play3Model!!.setAutoRateMode(true, false)
        }
    }

    /**
     * Consumes back in this order: closing split mode, leaving bullet time, hiding an open
     * landscape right panel, an active multi-view seek, a locked orientation, and finally whatever
     * danmaku reports. In audio mode the notification service is unbound without consuming the
     * key, and with no activity the result is false.
     */
    override fun onKeyBack(): Boolean {
        if (isInSplitScreenMode()) {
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
        audioModeHelper?.let {
            if (play3Model?.isAudioMode == true) {
                it.presenter?.audioPanel?.bindNotificationService(false)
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
        return false
    }

    override fun onLandLongPressCancel() {
        landscapePresenter?.onLongPress(null)
    }

    /**
     * Hides layers 21 and 22. Then, with a view, it runs the first-time headset setup, builds or
     * selects the control layer and starts it, and decides how the panels appear. It also notifies
     * piecemeal, danmaku, only-you and ad listeners, prepares the gravity detector and earphone
     * track, and on API 23 and later matches the display frame rate to the current bit rate.
     */
    override fun onMovieStart() {
        DebugLog.debug(TAG, "onStartMovie ")
        showAnchorMaskLayer(false)
        showOrHideLayer(22, false)
        if (playerView == null) {
            return
        }
        if (!isScreenLocked) {
            isScreenLocked = true
            initHeadsetComponents()
        }
        updateViewportComponents()
        // auxPresenter comes from the updateViewportComponents call just above.
        val controlView = auxPresenter!!
        controlView.onMovieStart()
        // With no function config, or one that allows it, this method decides panel display. If
        // the config says not to show the panel on start, setRightPanelVisible(false) runs.
        // Otherwise a showing ad gives setRightPanelVisible(true), and no ad shows the controls.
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
            (actionHelper as PiecemealController).onMovieStart()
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
     * Changes something only when a function config exists and its flag differs. The new config is
     * rebuilt from the old one and also written into videoViewConfig, so onBufferingUpdate sees
     * it.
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

        if (videoViewConfig != null) {
            videoViewConfig!!.playerFunctionConfig(functionConfig)
        }
    }

    override fun onNextVideoPrepareStart() {
        // The sleep-timer dialog can appear before the next video, and the multi-view controls
        // move on to the next one.
        if (audioModeController != null && audioModeController!!.shouldStopAtEnd(true)) {
            audioModeController!!.showTimerDialog()
        }
        landscapePresenter?.playerControls?.playNext()
    }

    override fun onOrientionChange4MultiView2Mode(clickable: Boolean) {
        landscapePresenter?.playerControls?.setNextEnabled(clickable)
    }

    override fun onPipModeChanged(isInPip: Boolean) {
        // Passes the mode to the picture-in-picture presenter, the current layer, the video view
        // and the piecemeal controller; the overload with width and height passes the size to the
        // video view.
        if (adModule != null) {
            adModule!!.onPipModeChanged(isInPip)
        }
        if (auxPresenter != null) {
            auxPresenter!!.onPipModeChanged(isInPip)
        }
        if (play3Model != null) {
            play3Model!!.qyVideoView?.onPipModeChanged(isInPip)
        }
        if (actionHelper != null) {
            (actionHelper as PiecemealController).onPipModeChanged(isInPip)
        }
    }

    override fun onPlayVideoChanged() {
        if (landscapePresenter != null && landscapePresenter!!.topPresenter != null) {
            landscapePresenter!!.topPresenter.onPlayVideoChanged()
        }
    }


    /**
     * Resizes the video first, then, outside cast mode, tells every layer and helper about the new
     * viewport. In cast mode only the resize and viewport mode update run.
     */
    override fun onPlayViewportChanged(viewportChangeInfo: ViewportChangeInfo) {
        if (viewportChangeInfo.needChangeVideoSize) {
            val playerModel = playerController!!
            if (PlayTools.isFullScreen(viewportChangeInfo)) {
                val playSize = playerModel.videoViewStatus.playSize
                // A vertical full-screen viewport with play size 3 resets the size to 0. Otherwise
                // full screen reapplies the current size and adjusts the margins and surface,
                // while a non-full viewport resizes the view to the given width and height.
                if (PlayTools.isVerticalMode(viewportChangeInfo.viewportMode) && playSize == 3) {
                    playerModel.onPlaySizeChanged(0, false, false)
                } else {
                    playerModel.onPlaySizeChanged(playSize, false, false)
                    playerModel.adjustFullScreenTopBottomMargin()
                    playerModel.adjustFullScreenSurface()
                }
            } else {
                playerModel.qyVideoView.doChangeVideoSize(
                    viewportChangeInfo.width, viewportChangeInfo.height, 1, 0
                )
            }
            // Recorded only when a resize was requested, so the viewport mode is left unchanged
            // otherwise.
            playerModel.videoViewStatus.playViewportMode = viewportChangeInfo.viewportMode
        }
        if (!isCastMode()) {
            hideSeekView()
            updateViewportComponents()
            // Visibility is read after updateViewportComponents but before dispatch, so a layer
            // can be told whether the other layer was showing.
            val landscapeControlShowing = landscapePresenter?.isShowing == true
            val portraitControlShowing = portraitComponent?.isShowing == true
            // In full screen, portrait always gets false. Vertical full gives the vertical layer
            // true and landscape false, and common full gives landscape whether the portrait
            // controls were showing. Half screen gives portrait whether the landscape controls
            // were showing.
            if (PlayTools.isFullScreen(viewportChangeInfo)) {
                dispatchViewportChange(
                    portraitComponent, viewportChangeInfo, false
                )
                if (PlayTools.isVerticalFull(viewportChangeInfo.viewportMode)) {
                    dispatchViewportChange(landscapePresenter, viewportChangeInfo, false)
                    dispatchViewportChange(verticalPresenter, viewportChangeInfo, true)
                } else {
                    dispatchViewportChange(verticalPresenter, viewportChangeInfo, false)
                    dispatchViewportChange(
                        landscapePresenter, viewportChangeInfo, portraitControlShowing
                    )
                }
            } else {
                dispatchViewportChange(landscapePresenter, viewportChangeInfo, false)
                dispatchViewportChange(verticalPresenter, viewportChangeInfo, false)
                dispatchViewportChange(
                    portraitComponent, viewportChangeInfo, landscapeControlShowing
                )
            }
            if (actionHelper != null) {
                val piecemealController = actionHelper as PiecemealController
                val tipViewList = piecemealController.tipViewList
                val f3Controllers = piecemealController.extraControllers
                // Going to half screen removes the entry at index 1 from the tip views and from
                // the extra controllers when each has at least two, for example [a, b, c] becomes
                // [a, c]. It also removes the padding from both roots.
                if (PlayTools.isHalfScreen(viewportChangeInfo)) {
                    if (tipViewList.size > 1) {
                        tipViewList.removeAt(1)
                    }
                    if (piecemealController.bottomTipsRoot != null) {
                        piecemealController.bottomTipsRoot.setPadding(0, 0, 0, 0)
                    }
                    if (f3Controllers.size > 1) {
                        f3Controllers.removeAt(1)
                    }
                    if (piecemealController.extraRoot != null) {
                        piecemealController.extraRoot.setPadding(0, 0, 0, 0)
                    }
                }
                val tipsViewIterator = tipViewList.iterator()
                while (tipsViewIterator.hasNext()) {
                    tipsViewIterator.next().onPlayViewportChanged(viewportChangeInfo)
                }

                piecemealController.boxController?.onPlayViewportChanged(viewportChangeInfo)

                // The trial box is laid out here. Height, margins, padding, text size and
                // horizontal spacing each use the *_full dimension in full screen and the plain
                // one otherwise. Vertical full screen sets a top margin of status bar height plus
                // 5 dp instead of a bottom margin.
                val trailBoxController = piecemealController.trailBoxController
                if (trailBoxController != null) {
                    val boxActivity = trailBoxController.activity
                    val boxLayout: View? = trailBoxController.rootView
                    if (boxLayout != null) {
                        val layoutParams = boxLayout.layoutParams as ViewGroup.MarginLayoutParams
                        if (PlayTools.isFullScreen(trailBoxController.player.getViewportMode())) {
                            layoutParams.height =
                                boxActivity.resources.getDimension(R.dimen.height_box_full).toInt()
                            if (PlayTools.isVerticalMode(trailBoxController.player.getViewportMode())) {
                                layoutParams.topMargin = DensityUtils.getStatusBarHeight(boxActivity) +
                                        DensityUtils.dipToPx(boxActivity, 5.0f)
                            } else {
                                layoutParams.bottomMargin = boxActivity.resources
                                    .getDimension(R.dimen.player_box_vertical_space_full).toInt()
                            }
                        } else {
                            layoutParams.height = boxActivity.resources.getDimension(R.dimen.height_box).toInt()
                            layoutParams.bottomMargin = boxActivity.resources
                                .getDimension(R.dimen.player_box_vertical_space).toInt()
                        }
                        trailBoxController.rootView.layoutParams = layoutParams
                        val padding = (if (PlayTools.isFullScreen(trailBoxController.player.getViewportMode()))
                            boxActivity.resources.getDimension(R.dimen.player_box_padding_full)
                        else
                            boxActivity.resources.getDimension(R.dimen.player_box_padding)).toInt()
                        trailBoxController.tipText.setPadding(padding, 0, padding, 0)
                        trailBoxController.operationText.setPadding(padding, 0, 0, 0)
                        trailBoxController.loginText.setPadding(0, 0, padding, 0)
                        val textSize = (if (PlayTools.isFullScreen(trailBoxController.player.getViewportMode()))
                            boxActivity.resources.getDimension(R.dimen.player_box_text_size_full)
                        else
                            boxActivity.resources.getDimension(R.dimen.player_box_text_size)).toInt()
                        val titleText: TextView = trailBoxController.tipText
                        val textSizePx = textSize.toFloat()
                        // setTextSize with unit 0 (TypedValue.COMPLEX_UNIT_PX) takes raw pixels,
                        // which matches the dimension values read above.
                        titleText.setTextSize(0, textSizePx)
                        trailBoxController.operationText.setTextSize(0, textSizePx)
                        trailBoxController.loginText.setTextSize(0, textSizePx)
                        trailBoxController.updateOperationText()
                        val horizontalSpace = (if (PlayTools.isFullScreen(trailBoxController.player.getViewportMode()))
                            boxActivity.resources.getDimension(R.dimen.player_box_horizontal_space_full)
                        else
                            boxActivity.resources.getDimension(R.dimen.player_box_horizontal_space)).toInt()
                        val titleView: View = trailBoxController.tipText
                        val titleParams = titleView.layoutParams as ViewGroup.MarginLayoutParams
                        titleParams.leftMargin = horizontalSpace
                        titleView.layoutParams = titleParams
                        val iconView: View = trailBoxController.operationLayout
                        val iconParams = iconView.layoutParams as ViewGroup.MarginLayoutParams
                        iconParams.leftMargin = horizontalSpace
                        iconView.layoutParams = iconParams
                        CutoutPaddingHelper.applyCutoutPadding(trailBoxController.rootView as ViewGroup)
                    }
                }
                val playerComponentIterator = f3Controllers.iterator()
                while (playerComponentIterator.hasNext()) {
                    playerComponentIterator.next().onPlayViewportChanged(viewportChangeInfo)
                }
                piecemealController.operationController?.onPlayViewportChanged(viewportChangeInfo)
                piecemealController.panelTipController?.onPlayViewportChanged(viewportChangeInfo)
                piecemealController.keyboardTipController?.onPlayViewportChanged(viewportChangeInfo)

            }
            // Danmaku skips the change while the UI listener shows the multiple-sync view.
            if (uiEventListener == null || !uiEventListener!!.isShowMultipleSyncView) {
                danmakuPresenter?.onPlayViewportChanged(viewportChangeInfo)
            }
            // In audio mode the panel presenter switches panels for the new mode, removes the
            // three cached panel views from below the ad UI, adds the current panel back only when
            // it has no parent, and refreshes its state and the timer.
            if (audioModeHelper != null) {
                val playerModel = playerController
                if (playerModel != null && playerModel.isAudioMode) {
                    val audioController = audioModeHelper!!
                    val audioPlayerModel = audioController.playerController
                    val inTrialListening = if (audioPlayerModel != null) audioPlayerModel.isInTrialListening else false
                    val panelPresenter: PanelPiecePlayAudioPresent? = audioController.presenter
                    if (panelPresenter != null) {
                        val viewportMode = viewportChangeInfo.viewportMode
                        panelPresenter.switchPanelByScreen(viewportMode)
                        if (panelPresenter.panelProvider != null) {
                            val panelHolder = panelPresenter.panelProvider
                            val videoPresenter = panelPresenter.videoPlayer
                            // panelProvider's cacheKey, userId and hostUid fields hold the
                            // vertical full, landscape and portrait panels; the casts throw if
                            // they hold anything else.
                            val verticalFullLayout: RelativeLayout? =
                                (panelHolder.cacheKey as AudioVerticalFullControlPanel).getAudioModePanel()
                            if (verticalFullLayout != null) {
                                videoPresenter.removeViewBelowAdUI(verticalFullLayout)
                            }
                            val landLayout: RelativeLayout? =
                                (panelHolder.userId as AudioLandControlPanel).getAudioModePanel()
                            if (landLayout != null) {
                                videoPresenter.removeViewBelowAdUI(landLayout)
                            }
                            val portraitLayout: RelativeLayout? =
                                (panelHolder.hostUid as AudioPortraitControlPanel).getAudioModePanel()
                            if (portraitLayout != null) {
                                videoPresenter.removeViewBelowAdUI(portraitLayout)
                            }
                        }
                        // The current panel is added only when it has no parent, so a panel that
                        // is already attached is not added twice.
                        if (panelPresenter.panelProvider != null) {
                            val controlPanel = panelPresenter.audioPanel
                            if (controlPanel != null) {
                                val view: View? = controlPanel.getAudioModePanel()
                                if (view != null && view.parent == null) {
                                    panelPresenter.videoPlayer.addViewBelowAdUI(view)
                                }
                            }
                        }
                        val controlPanel = panelPresenter.audioPanel
                        if (controlPanel != null) {
                            controlPanel.onViewportModeChanged(viewportMode)
                            panelPresenter.audioPanel.updateAudioModeState(true, true, inTrialListening)
                        }
                        panelPresenter.updateTimerState()
                    }
                }
            }
            // The only-you progress is refreshed in full screen only, and only for an enabled
            // controller with an activity and a model.
            val onlyYouController = adController
            if (onlyYouController != null && onlyYouController.activity != null &&
                onlyYouController.playerData != null && onlyYouController.enabled &&
                PlayTools.isFullScreen(viewportChangeInfo)
            ) {
                onlyYouController.playerPresenter.updateOnlyYouProgress()
            }
            if (controlHidden) {
                auxPresenter?.onQibubbleViewShow(true)
            }
            if (controlHidden) {
                val nextVideo = nextVideoController
                if (nextVideo != null) {
                    val skipWidget = nextVideo.skipWidget
                    if (skipWidget != null) {
                        skipWidget.updatePadding()
                        // In full screen the bubble container is detached from its parent and the
                        // skip icon hidden; in other modes the icon is shown again.
                        if (PlayTools.isFullScreen(viewportChangeInfo)) {
                            ViewHelper.removeFromParent(skipWidget.container)
                            skipWidget.skipIcon.visibility = View.GONE
                        } else {
                            skipWidget.skipIcon.visibility = View.VISIBLE
                        }
                    }
                }
            }
            // In split mode, viewport 1 hides the split layout, remembers that the viewport hid
            // it, and returns. Viewport 2 shows it again only when it was hidden that way.
            val splitPresenter = playStateTracker
            if (splitPresenter != null) {
                val viewportMode = viewportChangeInfo.viewportMode
                if (splitPresenter.isInSplitMode) {
                    if (viewportMode == 1) {
                        splitPresenter.layoutController.setVisible(false)
                        splitPresenter.hiddenByViewport = true
                        return
                    }
                    if (viewportMode == 2 && splitPresenter.hiddenByViewport) {
                        splitPresenter.layoutController.setVisible(true)
                        splitPresenter.hiddenByViewport = false
                    }
                }
            }
        }
    }

    /**
     * Handles ad types 0, 2, 4 and 5. State 101 hides layer 21 and the mask layer, shows the right
     * panel and piecemeal layers, adds the cast icon when feature bit 1 is set for a non-local
     * video, and prepares the gravity detector; state 102 hides the piecemeal layers. Ad type -2
     * allows seeking unless the state is 101. Danmaku hears every state except ad type 21.
     */
    override fun onPlayerCupidAdStateChange(state: CupidAdState?) {
        if (null != state) {
            val adType = state.adType
            if (adType == 2 || adType == 4 || adType == 0 || adType == 5) {
                when (state.adState) {
                    101 -> {
                        showAnchorMaskLayer(false)
                        if (getQYVideoView() != null) {
                            val playerModel = playerController
                            if (playerModel != null && playerModel.isBanOrConcurrent) {
                                var nullableQYVideoView: QYVideoView? = playerModel.qyVideoView
                                // hidePelraVoLayer is skipped only while the ban or concurrency
                                // flag is set and layer 9 is both the current type and shown.
                                if (nullableQYVideoView == null ||
                                    nullableQYVideoView.currentMaskLayerType != 9 ||
                                    !playerModel.qyVideoView.isMakerLayerShow
                                ) getQYVideoView()!!.hidePelraVoLayer()
                            } else {
                                getQYVideoView()!!.hidePelraVoLayer()
                            }
                        }
                        auxPresenter?.setRightPanelVisible(true)
                        if (actionHelper != null) {
                            (actionHelper as PiecemealController).setLayersVisible(true)
                        }
                        var qyVideoView = getQYVideoView()
                        if (qyVideoView != null) {
                            var enable =
                                ComponentsHelper.isEnable(componentFeatureFlags, 1L)
                            var isLocalVideo =
                                PlayerInfoUtils.isLocalVideo(qyVideoView.nullablePlayerInfo)
                            if (enable && !isLocalVideo) {
                                // The cast guide view is created on first need with this presenter
                                // and reused; its icon is embedded on the ad UI.
                                if (bubbleController == null) {
                                    val castGuideView = CastGuideView(activity)
                                    castGuideView.playerPresenter = this
                                    bubbleController = castGuideView
                                }
                                qyVideoView.addEmbeddedViewOnAdUI(
                                    bubbleController!!.qimoIcon,
                                    null
                                )
                            }
                        }
                        initSensorController()
                    }

                    102 -> if (actionHelper != null) {
                        (actionHelper as PiecemealController).setLayersVisible(false)
                    }
                }
            } else if (adType == -2) {
                // For example, state 101 gives flag false and turns seeking off on both layers,
                // while any other state turns it back on.
                val flag = state.adState != 101
                seekEnabled = flag
                val portrait = portraitComponent
                if (portrait != null) {
                    portrait.seekEnabled = flag
                    if (portrait.bottomPresenter != null) {
                        portrait.bottomPresenter.enableSeek(flag)
                    }
                }
                val landscape = landscapePresenter
                if (landscape != null) {
                    landscape.seekEnabled = seekEnabled
                    if (landscape.bottomPresenter != null) {
                        landscape.bottomPresenter.enableSeek(landscape.seekEnabled)
                    }
                }
            }
            if (danmakuPresenter != null && adType != 21) {
                danmakuPresenter!!.onPlayerCupidAdStateChange(state)
            }
        }
    }

    /**
     * Resets per-video UI on prepare: stops audio-panel animations, re-arms the sleep timer's
     * end-of-video dialog and keeps the screen on.
     */
    override fun onPrepared() {
        if (actionHelper != null) {
            (actionHelper as PiecemealController).onPrepared()
        }
        if (audioModeHelper != null) {
            val panelPresenter: PanelPiecePlayAudioPresent? = audioModeHelper!!.presenter
            if (panelPresenter != null) {
                val controlPanel = panelPresenter.audioPanel
                if (controlPanel != null) {
                    controlPanel.jukeboxImage?.clearAnimation()
                    controlPanel.jukeboxBarImage?.clearAnimation()
                }
            }
        }
        if (audioModeController != null) {
            // The sleep timer's played duration was zeroed here (playedDuration = 0): nothing in the tree counts or reads it.
            audioModeController!!.refreshTimer(false)
        }
        // The result is ignored. With a null error, the no-network path changes nothing.
        checkNetworkStatus(null)
        setScreenOnFlag(true)
    }

    /**
     * Clears per-video UI much as onStopped does: hides right panels and drops cached panel 14,
     * clears the hot curve, releases and drops AI fast-forward, unwraps the multi-view presenter
     * and disables the scream-night items. It then resets piecemeal, hides panels and removes the
     * bubble; danmaku is told the preload succeeded.
     */
    override fun onPreviousVideoCompletion() {
        if (danmakuPresenter != null) {
            danmakuPresenter!!.onPreloadSuccess()
        }
        if (landscapePresenter != null) {
            if (landscapePresenter!!.rightPanelPresenter != null) {
                landscapePresenter!!.rightPanelPresenter.hideAllPanels(1, false)
                landscapePresenter!!.rightPanelPresenter.panelCache.remove(14)
            }
            if (landscapePresenter!!.bottomPresenter != null) {
                landscapePresenter!!.bottomPresenter.clearHotCurveCache()
            }
            if (landscapePresenter!!.aiFastForwardPresenter != null) {
                landscapePresenter!!.aiFastForwardPresenter.release()
                // After release the presenter is dropped, so later calls see null here.
                landscapePresenter!!.aiFastForwardPresenter = null
            }
            if (landscapePresenter!!.playerControls != null) {
                landscapePresenter!!.playerControls.replay()
                if (landscapePresenter!!.playerControls is IvgMultiplePerspectivePresenter) {
                    landscapePresenter!!.playerControls.showControls()
                    val multiViewPresenter = MultiViewPresenter(
                        landscapePresenter!!.activity,
                        landscapePresenter!!.longPressPresenter.multiViewContainer,
                        landscapePresenter!!.player
                    )
                    landscapePresenter!!.playerControls = multiViewPresenter
                    multiViewPresenter.videoPresenter = landscapePresenter
                    multiViewPresenter.setClickListener(landscapePresenter!!.playerComponentClickListener)
                }
            }
            if (landscapePresenter!!.topPresenter != null) {
                landscapePresenter!!.topPresenter.enableOrDisableScreamNightMultiViewBtn(false)
                landscapePresenter!!.topPresenter.enableOrDisableScreamNightTitle(false)
            }
        }
        if (actionHelper != null) {
            (actionHelper as PiecemealController).reset()
        }
        if (landscapePresenter != null) {
            landscapePresenter!!.hideAllPanels()
        }
        if (controlHidden) {
            removeQiBubble()
        }
    }

    /**
     * Passes progress to the current layer, danmaku, the ad listener and the sleep timer. The
     * first progress after buffering clears the flag and hides the piecemeal loading view if it is
     * still visible.
     */
    override fun onProgressChanged(progress: Long) {
        auxPresenter?.onProgressChanged(progress)
        danmakuPresenter?.onProgressChanged(progress)
        adEventListener?.onProgressChanged(progress)
        audioModeController?.onProgressChanged(progress)
        val splitPresenter = playStateTracker
        if (splitPresenter != null && splitPresenter.isInSplitMode) {
            val splitShowing = splitPresenter.layoutController.controlsVisible
        }
        if (buffering) {
            buffering = false
            if (actionHelper != null && (actionHelper as PiecemealController).loadingController != null && (actionHelper as PiecemealController).loadingController.loadingView != null && (actionHelper as PiecemealController).loadingController.loadingView.visibility == View.VISIBLE) {
                (actionHelper as PiecemealController).setExtraVisible(false)
            }
        }
    }

    /**
     * Announces the next only-you segment. It runs only with an enabled OnlyYouController, an
     * activity and a model, while no seek view shows and the progress does not come from the user;
     * a user drag or a visible seek view clears currentViewPoint instead.
     */
    fun onProgressChangedFromSeekBar(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val onlyYou = adController
        if (onlyYou != null) {
            val presenter = onlyYou.playerPresenter
            val playerModel = onlyYou.playerData
            DebugLog.debugFormat("OnlyYouController", "onProgressChangedFromSeekBar(), progress=", progress, ", fromUser=", fromUser)
            val context: Context? = onlyYou.activity
            if (context != null && playerModel != null) {
                val seekViewShowing = presenter.isSeekViewShowing()
                var point: ViewPoint? = null
                if (!seekViewShowing && !fromUser) {
                    if (onlyYou.enabled) {
                        val starInfo = playerModel.sessionState
                        if (starInfo != null) {
                            val viewPointMap = starInfo.starsByKey
                            if (!DataChecks.isMapEmpty(viewPointMap)) {
                                val starId = starInfo.starId
                                if (!TextUtils.isEmpty(starId)) {
                                    val list = viewPointMap[starId] as List<ViewPoint>?
                                    if (!DataChecks.isCollectionEmpty(list)) {
                                        // Picks the first segment in the list whose range sp to
                                        // ep, inclusive, contains progress.
                                        for (candidate in list!!) {
                                            if (progress >= candidate.sp && progress <= candidate.ep) {
                                                point = candidate
                                                break
                                            }
                                        }
                                        // Announce the next only-you segment shortly before the current one ends.
                                        if (point != null && point != onlyYou.currentViewPoint && list.indexOf(point) < list.size - 1
                                            && progress + 2000 >= point.ep && point.ep - point.sp > 5000
                                        ) {
                                            // For example, a segment with sp 10000 and ep 30000
                                            // that is not the last one qualifies at progress
                                            // 28000, because 28000 + 2000 >= 30000 and 20000 >
                                            // 5000. currentViewPoint then stops the tip from
                                            // repeating for that segment.
                                            val starName = StarInfoUtil.getStarNames(playerModel.getPlayerInfo(), starId)
                                            val tipText = context.getString(
                                                R.string.player_next_only_you_will_play_soon,
                                                starName
                                            )
                                            val tips = SpannableTipsPresenter()
                                            tips.text = tipText
                                            // The span runs from character 8 to three characters
                                            // before the end of the text. displayMode and
                                            // repeatCount hold the full-screen and normal tip text
                                            // sizes in pixels.
                                            tips.cardListener = VipTextSpans.SpanRange(8, tipText.length - 3)
                                            tips.displayMode = context.resources
                                                .getDimension(R.dimen.player_tips_text_size_full).toInt()
                                            tips.repeatCount = context.resources
                                                .getDimension(R.dimen.player_tips_text_size).toInt()
                                            tips.limit = 4000
                                            presenter.showBottomTips(tips)
                                            onlyYou.currentViewPoint = point
                                            return
                                        }
                                        return
                                    }
                                }
                            }
                        }
                    }
                } else {
                    onlyYou.currentViewPoint = null
                }
            }
        }
    }

    /**
     * Ignored when the audio-mode repo is initialized, audio mode is on or the data is empty. Type
     * 0 with show 1 hides the controls and shows the bubble. Type 1 does the same and sends a show
     * pingback for whichever layer is showing, portrait (half_ply) before landscape (full_ply),
     * while show 0 removes the bubble. Invalid JSON gives type -1, and nothing happens.
     */
    override fun onQiBubblePostRollBack(data: String?) {
        var audioModeRepo: AudioModeRepo? =
            playerController!!.repoHolder.getRepo<AudioModeRepo>(RepoType.AUDIO_MODE) as AudioModeRepo?
        if (audioModeRepo?.isInited == true || isAudioMode() || TextUtils.isEmpty(data)) {
            return
        }
        var jSONObject: JSONObject? = null
        try {
            jSONObject = JSONObject(data)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        var type = -1
        if (null != jSONObject) {
            type = jSONObject.optInt("type", -1)
        }
        when (type) {
            0 -> if (jSONObject!!.optInt("show", -1) == 1) {
                // controlHidden is set first, so later showOrHideControl(true) calls leave the
                // controls hidden while the bubble is up.
                this.controlHidden = true
                showOrHideControl(false)
                showQiBubble()
            }

            1 -> {
                var show = jSONObject!!.optInt("show", -1)
                if (show == 1) {
                    controlHidden = true
                    showOrHideControl(false)
                    showQiBubble()
                    val isLandscapeShowing = landscapePresenter != null && landscapePresenter!!.isShowing
                    if (portraitComponent != null
                        && portraitComponent!!.isShowing
                    ) {
                        PingbackSender.sendShowPingback(
                            "half_ply", "qbb_brand", PlayerInfoUtils.getTvId(
                                getPlayerInfo()
                            )
                        )
                        return
                    }
                    if (isLandscapeShowing) {
                        PingbackSender.sendShowPingback(
                            "full_ply", "qbb_brand", PlayerInfoUtils.getTvId(
                                getPlayerInfo()
                            )
                        )
                        return
                    }
                    return
                }
                if (show == 0) {
                    removeQiBubble()
                }
            }
        }
    }

    override fun onQimoUnlockLayerShow(extendData: String?) {
        // A no-op when the player controller or its view's content-buy controller is null.
        playerController?.qyVideoView?.lanmeVia?.bizController?.onQimoUnlockLayerShow(extendData)
    }

    /**
     * Builds a rate tip and shows it unless the status says to ignore rate tips. A common box
     * titled MICRO_FREE_RATE_TAG is closed first so the two do not overlap.
     */
    override fun onRateChange(isRateEnabled: Boolean, currentRate: PlayerRate?, selectedRate: PlayerRate?) {
        val tips = RateTipsPresenter()
        tips.isRateEnabled = isRateEnabled
        tips.currentRate = currentRate
        tips.selectedRate = selectedRate
        val controller: VideoPlayerModel? = playerController
        if (isRateEnabled) {
            // Only an enabled change gets a duration, a listener and the auto-rate flag; a
            // disabled one (the switch still running) stays up until the next rate tip replaces it.
            tips.limit = 4000
            if (controller != null) {
                val autoRateState: RateSelection? = controller.autoRateState
                if (autoRateState != null) {
                    tips.isRateChanged = autoRateState.showing
                }
            }
            tips.listener = object : RateTipsPresenter.OnRateChangeListener {
                override fun onVipClick(arg: Bundle?) {
                    uiEventListener?.onVipUnlockClick(arg)
                }

                override fun onRateChanged(rate: PlayerRate?, fromAICard: Boolean) {
                    var arg: Bundle? = null
                    if (fromAICard) {
                        arg = Bundle()
                        uiEventListener?.onVipUnlockClick(arg)
                    } else {
                        uiEventListener?.onVipUnlockClick(arg)
                    }
                }
            }
        } else {
            tips.keepAlive = true
        }
        if (getVideoViewStatus()?.ignoreRateChangeTip() != true) {
            val helper: PiecemealPlayerListener? = actionHelper
            if (helper != null) {
                val item: BaseBoxProvider<*, *>? = (helper as PiecemealController).boxController?.commonBoxData
                val title: String? = item?.title
                if ("MICRO_FREE_RATE_TAG" == title) {
                    //关闭倍速卡提示
                    (actionHelper as PiecemealController).boxController?.hideCommonBox(false, true)
                }
            }
            showBottomTips(tips)
        }

        // After an enabled change, the landscape UI is refreshed for the tip and the speed is
        // capped at the selected rate's maximum, never below 200. For example, a maximum of 150 is
        // raised to 200, so speed 300 drops to 200 while 180 stays.
        if (isRateEnabled) {
            updateOnTipsShow(tips)
            //联动限制最高倍速到当前倍速支持的最高倍速
            val qyVideoView: QYVideoView? = getQYVideoView()
            if (playerController != null && selectedRate != null && qyVideoView != null) {
                var rate: Int = qyVideoView.querySupportMaxSpeed(selectedRate)
                if (rate < 200) {
                    rate = 200
                }
                if (playerController!!.videoViewStatus.playSpeed > rate) {
                    playerController!!.changeVideoSpeed(rate)
                }
            }
        }
        danmakuPresenter?.onRateChange(isRateEnabled, currentRate, selectedRate)
    }

    override fun onRateChangeFail(errorCode: Int, currentRate: PlayerRate?, selectedRate: PlayerRate?) {
        // Failure tips use rateIndex 3 and limit 4000 and follow the same ignore rule as
        // onRateChange.
        val tips = RateTipsPresenter()
        tips.rateIndex = 3
        tips.limit = 4000
        tips.currentRate = currentRate
        tips.selectedRate = selectedRate
        if (getVideoViewStatus()?.ignoreRateChangeTip() != true) {
            showBottomTips(tips)
        }
    }

    override fun onRequestShowOrHideLoadingBeforePlay(show: Boolean) {
        // Shows or hides layer 21 directly and does not ask the interceptor that
        // showAnchorMaskLayer consults.
        val controller: VideoPlayerModel? = playerController
        if (controller != null) {
            val view: PlayerViewContainer? = playerView
            if (view != null) {
                controller.showMaskLayer(show, 21, view.anchorMaskLayerOverlying)
            }
        }
    }

    override fun onRequestShowOrHideVipTipLayer(show: Boolean, vararg arg: Any?) {
        // Layer 8 goes to the interceptor when it claims it. Otherwise the model shows or hides
        // it, with playerView forced by !!.
        if (maskLayerInterceptor != null) {
            val interceptor: IMaskLayerInterceptor = maskLayerInterceptor!!
            if (interceptor.intercept() || interceptor.intercept(8)) {
                interceptor.processMaskLayerShowing(8, show)
                return
            }
        }
        playerController?.showMaskLayer(show, 8, playerView!!.anchorMaskLayerOverlying)
    }

    override fun onSeekComplete() {
        DebugLog.infoObject("onSeekComplete", "VideoPlayerPresenter")
        // Danmaku is moved to the model's position after the seek, or to 0 without a model.
        danmakuPresenter?.seekTo(getCurrentPosition())
    }

    override fun onSeekTo(param: Long) {
    }

    override fun onSkipTail() {
    }

    override fun onSkipTitle(key: Int) {
        if (key == 1) {
            danmakuPresenter?.onSkipTitle()
        }
    }

    override fun onSpeedChanging(param: Int) {
        danmakuPresenter?.onSpeedChanging(param)
        videoViewListener?.onSpeedChanged(param)
    }

    /**
     * Clears per-video UI on stop in the landscape and vertical layers, resets piecemeal, removes
     * the bubble and clears the window's keep-screen-on flag.
     */
    override fun onStopped() {
        val landscapePresenter = landscapePresenter
        if (landscapePresenter != null) {
            landscapePresenter.rightPanelPresenter?.let {
                it.hideAllPanels(1, false)
                it.panelCache.remove(14)
            }
            landscapePresenter.bottomPresenter?.clearHotCurveCache()
            landscapePresenter.aiFastForwardPresenter?.let {
                // The AI fast-forward presenter is released once and then dropped, so a later stop
                // does not release it again.
                it.release()
                landscapePresenter.aiFastForwardPresenter = null
            }
            val multiViewPresenter: PlayerControls? = landscapePresenter.playerControls
            if (multiViewPresenter != null) {
                multiViewPresenter.replay()
                if (landscapePresenter.playerControls is IvgMultiplePerspectivePresenter) {
                    landscapePresenter.playerControls.showControls()
                    val presenter = MultiViewPresenter(landscapePresenter.activity,
                            landscapePresenter.longPressPresenter.multiViewContainer, landscapePresenter.player)
                    landscapePresenter.playerControls = presenter
                    presenter.videoPresenter = landscapePresenter
                    presenter.setClickListener(landscapePresenter.playerComponentClickListener)
                }
            }
            landscapePresenter.topPresenter?.apply {
                enableOrDisableScreamNightMultiViewBtn(false)
                enableOrDisableScreamNightTitle(false)
            }
        }

        verticalPresenter?.let { vertical ->
            vertical.rightPanel?.let {
                it.hideAllPanels(1, false)
                it.panelCache.remove(14)
            }
            // The vertical speed tip stays up while the model holds a high-priority request.
            vertical.speedTipView?.let {
                val item: PlayerExtension? = vertical.player
                if (item != null && !(item as VideoPlayerModel).isHighPriorityRequest()) {
                    it.hide()
                }
            }
        }

        actionHelper?.let {
            (it as PiecemealController).reset()
        }

        if (controlHidden) {
            removeQiBubble()
        }
        setScreenOnFlag(false)
    }

    override fun onSurfaceChange(width: Int, height: Int) {
        danmakuPresenter?.onSurfaceChange(width, height)
    }

    override fun onSurfaceCreate(width: Int, height: Int) {
        danmakuPresenter?.onSurfaceCreate(width, height)
    }

    override fun onTextSizeSettingChanged(param: Boolean) {
        val helper: PiecemealPlayerListener? = actionHelper
        if (helper != null) {
            val presenter: TrySeePresenter? = (helper as PiecemealController).operationController
        }
    }

    override fun onTipsHide() {
        uiEventListener?.onTipsHide()
    }

    override fun onTipsShow() {
        uiEventListener?.onTipsShow()
    }

    /**
     * Passes every touch to the current layer's GestureDetector, then continues on its
     * ScreenGestureListener by masked action: 0 down, 1 up, 2 move, 3 cancel, 5 pointer down and 6
     * pointer up (the MotionEvent constants). Without a control layer, detector or listener,
     * nothing beyond the detector runs.
     */
    override fun onTouchEvent(event: MotionEvent) {
        val controlViewPresenter: PlayerControlView = auxPresenter ?: return
        val gestureDetector: GestureDetector? = controlViewPresenter.gestureDetector
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event)
            val listener: ScreenGestureListener = controlViewPresenter.gestureListener ?: return
            val touchSlop: Int = listener.touchSlop
            val adapter: MultiCallback? = listener.playerAdapter
            DebugLog.debugFormat("{ScreenGestureDetectorListener}", " onTouch e = ", event)
            val x: Float = event.x
            val y: Float = event.y
            val action: Int = event.actionMasked
            if (action != 0) {
                if (action != 1) {
                    if (action != 2) {
                        if (action != 3) {
                            if (action != 5) {
                                // Pointer-up with two pointers and no interception keeps a copy of
                                // the event as the new down event, recycling the old copy. Any
                                // other pointer-up marks the touch as intercepted.
                                if (action == 6) {
                                    if (event.pointerCount == 2 && !listener.touchIntercepted) {
                                        listener.downEvent?.recycle()
                                        listener.downEvent = MotionEvent.obtain(event)
                                        return
                                    }
                                    listener.touchIntercepted = true
                                }
                            } else if (event.pointerCount == 2 && listener.downEvent != null) {
                                // A second finger landing more than 40 and less than 300 ms after
                                // the stored event, with gestures enabled, counts as a two-finger
                                // double tap. For example 120 ms triggers it, while 30 ms or 300
                                // ms do not.
                                val eventTime: Long = event.eventTime
                                val downEvent: MotionEvent? = listener.downEvent
                                if (downEvent != null) {
                                    val gestureDuration: Long = eventTime - downEvent.eventTime
                                    if ((gestureDuration > 40L) and (gestureDuration < 300L) && listener.gestureEnabled) {
                                        val callback: IPanelGestureOperator? = listener.gestureCallback
                                        if (callback != null) {
                                            callback.onDoubleFingerDoubleTap()
                                            return
                                        }
                                    }
                                }
                            }
                        } else {
                            // Cancel ends scrolling, cancels any long press, resets the gesture
                            // type and resets the listener.
                            listener.handleScrollStop()
                            val callback: IPanelGestureOperator? = listener.gestureCallback
                            if (callback != null) {
                                callback.onLongRressCancel(event)
                                listener.gestureType = 0
                            }
                            listener.reset()
                        }
                    } else {
                        // During a one-finger long press, moving up by more than a quarter of the
                        // screen height starts forward fast-forward (1, 0), and dropping back
                        // below that ends it (1, 2). On a 2400 px screen the threshold is 600 px
                        // above the start point.
                        if (event.pointerCount == 1 && listener.longPressed) {
                            val height: Int = ScreenUtils.getScreenHeight()
                            if (listener.touchStartY - y > height / 4) {
                                if (!listener.fastForwardForward) {
                                    listener.fastForwardForward = true
                                    listener.fastForward(1, 0)
                                }
                            } else if (listener.fastForwardForward) {
                                listener.fastForwardForward = false
                                listener.fastForward(1, 2)
                            }
                        }
                        // The backward seek uses the same quarter-height threshold with
                        // fastForward(0, 0) to start and (0, 2) to stop.
                        if (event.pointerCount == 1 && listener.seekBackward) {
                            val height: Int = ScreenUtils.getScreenHeight()
                            if (listener.touchStartY - y > height / 4) {
                                if (!listener.fastForwardBack) {
                                    listener.fastForwardBack = true
                                    listener.fastForward(0, 0)
                                }
                            } else if (listener.fastForwardBack) {
                                listener.fastForwardBack = false
                                listener.fastForward(0, 2)
                            }
                        }
                        // Two fingers moving with no scroll direction compare the current finger
                        // distance with the last stored one. An accumulator of 0.0 means nothing
                        // is stored yet, so the first sample only records it.
                        if (event.pointerCount == 2 && listener.scrollDirection == 0) {
                            val distance: Double = Math.sqrt(((event.getX(0) - event.getX(1))
                                    * (event.getX(0) - event.getX(1)) + (event.getY(0) - event.getY(1))
                                    * (event.getY(0) - event.getY(1))).toDouble())
                            if (listener.accumulator == 0.0) {
                                listener.accumulator = distance
                            }
                            val moveDistance: Double = listener.accumulator - distance
                            // A change of more than 40 is a pinch. VR sources turn it into a
                            // field-of-view step of (old − new) / 30, for example fingers 300 px
                            // closer give 10. Other sources store pinchDistance and gesture type
                            // 36 when the gesture component is enabled.
                            if (Math.abs(distance - listener.accumulator) > 40.0) {
                                if (adapter != null) {
                                    val playerModel: PlayerExtension? = (adapter.target as PlayerControlView).player
                                    if (if (playerModel != null) (playerModel as VideoPlayerModel).videoViewStatus.isVRSource else false) {
                                        val fov: Int = (moveDistance / 30.0).toInt()
                                        val callback: IPanelGestureOperator? = listener.gestureCallback
                                        if (callback != null) {
                                            callback.onVRGestureFov(fov)
                                        }
                                    } else if (adapter.isGestureComponentEnabled()) {
                                        listener.pinchDistance = moveDistance
                                        listener.gestureType = 36
                                    }
                                }
                            } else if (Math.abs(moveDistance) < 20.0 && CommonStatus.getInstance().isFullScreen()
                                    && listener.gestureType != 36 && adapter != null) {
                                // A near-constant distance (change under 20) in full screen,
                                // outside a pinch and for non-VR sources, is a two-finger drag.
                                // The offset from the last point goes to onRateChanged, the
                                // gesture type becomes 37, and the start point moves to the
                                // current one.
                                val playerModel: PlayerExtension? = (adapter.target as PlayerControlView).player
                                if (if (playerModel != null) !(playerModel as VideoPlayerModel).videoViewStatus.isVRSource else true) {
                                    val deltaX: Int = (x - listener.touchStartX).toInt()
                                    val deltaY: Int = (y - listener.touchStartY).toInt()
                                    val callback: IPanelGestureOperator? = listener.gestureCallback
                                    if (callback != null) {
                                        val controlView: PlayerControlView? = adapter.target as PlayerControlView?
                                        if (controlView != null) {
                                            controlView.onRateChanged(deltaX, deltaY)
                                        }
                                    }
                                    listener.gestureType = 37
                                    listener.touchStartX = x
                                    listener.touchStartY = y
                                }
                            }
                            // Stored after every two-finger sample, so the next comparison
                            // measures only the latest move.
                            listener.accumulator = distance
                        }
                    }
                } else {
                    // While the brightness or volume view is up and no scroll has been seen, an up
                    // within touchSlop of the stored down point is swallowed, with no tap and no
                    // cleanup. For example, with slop 8 a 5 px drift returns here.
                    val callback: IPanelGestureOperator? = listener.gestureCallback
                    if (callback != null && (callback.showingBrightnessControlView() || listener.gestureCallback.showingPlayerVolumeView())
                            && !listener.scrolled) {
                        val lastMotionEvent: MotionEvent? = listener.lastMotionEvent
                        if (lastMotionEvent != null) {
                            val deltaX: Float = lastMotionEvent.x - x
                            val deltaY: Float = listener.lastMotionEvent.y - y
                            listener.scrolled = Math.abs(deltaX) > touchSlop
                                    || Math.abs(deltaY) > touchSlop
                            if (!listener.scrolled) {
                                return
                            }
                        }
                    }
                    // With no gesture type and no long press, the up is a single tap unless the
                    // adapter is missing or, when the orientation is not locked, danmaku consumed
                    // the event.
                    if (listener.gestureType == 0 && !listener.longPressed) {
                        var singleTapUp = true
                        if (adapter != null) {
                            val controlView: PlayerControlView = adapter.target as PlayerControlView
                            if (!controlView.isLockedOrientation()) {
                                val danmaku: BaseDanmakuPresenter? = controlView.danmakuPresenter
                                if (danmaku != null && danmaku.onTouchEvent(event)) {
                                    singleTapUp = false
                                }
                            }
                        } else {
                            singleTapUp = false
                        }
                        listener.singleTapPending = singleTapUp
                        if (singleTapUp) {
                            val tapCallback: IPanelGestureOperator? = listener.gestureCallback
                            tapCallback?.onGestureSingleTapUp(event)
                        }
                    }
                    // Every up that gets this far ends scrolling, cancels any long press and
                    // resets the listener.
                    listener.handleScrollStop()
                    val cancelCallback: IPanelGestureOperator? = listener.gestureCallback
                    if (cancelCallback != null) {
                        cancelCallback.onLongRressCancel(event)
                        listener.gestureType = 0
                    }
                    listener.reset()
                }
            } else {
                // A new touch clears the pinch, position, direction, interception and tap state,
                // and cancels a long press still flagged from before.
                listener.accumulator = 0.0
                listener.pinchDistance = 0.0
                listener.touchStartX = x
                listener.touchStartY = y
                listener.scrollDirection = 0
                listener.touchIntercepted = false
                listener.singleTapPending = false
                if (listener.longPressed) {
                    listener.longPressed = false
                    val cancelCallback: IPanelGestureOperator? = listener.gestureCallback
                    if (cancelCallback != null) {
                        cancelCallback.onLongRressCancel(event)
                        listener.gestureType = 0
                    }
                }
                // With brightness or volume showing, the first down is copied into lastMotionEvent
                // for the slop check on up.
                val callback: IPanelGestureOperator? = listener.gestureCallback
                if (callback != null && (callback.showingBrightnessControlView() || listener.gestureCallback.showingPlayerVolumeView())
                        && listener.lastMotionEvent == null) {
                    listener.lastMotionEvent = MotionEvent.obtain(event.downTime, event.eventTime, event.action,
                            event.x, event.y, event.metaState)
                }
            }
        }
    }

    override fun onTrialWatchingEnd() {
        exitSplitScreenIfNeeded()
        stopPlayback(true)
    }

    override fun onTrialWatchingStart() {
        val presenter = landscapePresenter
        if (presenter != null) {
            presenter.bottomPresenter?.onTrialWatchingStart()
        }
    }

    override fun onUnicomFreeDataOver(url: String?) {
        // Sends the flow-error broadcast whenever a model exists, then re-checks the flow state
        // from the play address when the player info and extra info exist.
        val controller: VideoPlayerModel = playerController ?: return
        val playerInfo: PlayerInfo? = controller.playerInfo
        val intent = Intent()
        intent.action = "action_com_iqiyi_flow_error"
        PlayerGlobalStatus.playerGlobalContext.sendBroadcast(intent)
        if (playerInfo == null) return
        val flowPlayInfo: PlayerExtraInfo = playerInfo.extraInfo ?: return
        updateFlowState(flowPlayInfo.getPlayAddress())
    }

    override fun onVerticalLongPressCancel() {
        verticalPresenter?.onLongPress(null)
    }

    override fun onVideoViewEvictedActivityResume() {
        actionHelper?.let { (it as PiecemealController).onActivityResume() }
        auxPresenter?.onActivityResume()
        danmakuPresenter?.onActivityResume()
    }

    override fun onVideoViewSizeChanged(width: Int, height: Int, format: Int) {
        danmakuPresenter?.onVideoViewSizeChanged(width, height, format)
    }

    override fun onVipUnlockClick(arg: Bundle?) {
        uiEventListener?.onVipUnlockClick(arg)
    }

    override fun openAutoRateMode(enable: Boolean) {
        // Both arguments of setAutoRateMode get the same flag.
        val controller = playerController ?: return
        controller.setAutoRateMode(enable, enable)
    }

    override fun openOrCloseScreamNightMultiMode(isOpen: Boolean, cutFrameData: ScreamNightMultiViewData?) {
    }

    override fun openOrCloseVR(isVR: Boolean) {
    }

    override fun openSplitMode(params: SplitModeParam): SplitModeResult? {
        return playStateTracker
    }

    override fun openZoomAi(open: Boolean) {
        // Only opening shows a box; it needs the activity for the text, and closing does nothing.
        if (open) {
            val tips: CommonBox = CommonBox()
            tips.title2 = activity!!.getString(R.string.video_view_turn_on_zoom_ai_tip)
            playerController?.showBottomBox(tips)
        }
    }

    override fun pause() {
        // Pauses the video view directly, without a RequestParam, unlike pause(RequestParam).
        val controller = playerController
        if (controller != null) {
            controller.qyVideoView.pause()
        }
    }

    override fun playNext() {
        playerController?.onCompletion()
    }

    override fun playPrevious() {

    }

    override fun processCutPictureButton() {
        landscapePresenter?.topPresenter?.processCutPictureButton()
    }

    override fun quitAudioModeAndReplay() {
        // Order matters here: the UI leaves audio mode, playback stops, then the current play data
        // is played again. playerController must be set.
        updateAudioModeUI(false)
        stopPlayback(false)
        playerController!!.replay()
    }

    override fun refreshPage() {
        if (uiEventListener != null) {
            uiEventListener?.refreshPage()
        }
    }

    /**
     * The listener's customPolicy() becomes the gesture policy; unRegisterCustomGestureListener
     * clears both.
     */
    override fun registerCustomGestureListener(listener: ICustomGestureListener<*>) {
        auxPresenter?.gestureListener?.let {
            @Suppress("UNCHECKED_CAST")
            it.customGestureListener = listener as ICustomGestureListener<CustomGesturePolicy>
            it.gesturePolicy = listener.customPolicy() as CustomGesturePolicy?
        }

    }

    override fun registerCustomGravityListener(listener: ICustomGravityListener) {
        extraController?.customGravityListener = listener
    }

    /**
     * Registers at most once: it is skipped without an activity or a receiver, or when already
     * registered. ignoreFirstWired is set to true again on every registration. The receiver is
     * registered RECEIVER_EXPORTED for ACTION_HEADSET_PLUG and the Bluetooth headset
     * connection-state action.
     */
    override fun registerHeadsetBroadcastReceiver() {
        val currentActivity = activity
        val receiver = headsetReceiver
        if (currentActivity == null || receiver == null || headsetRegistered) {
            return
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG)
        intentFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")
        receiver.ignoreFirstWired = true
        ContextCompat.registerReceiver(currentActivity, receiver, intentFilter, ContextCompat.RECEIVER_EXPORTED)
        headsetRegistered = true
    }

    @JvmField
    var canShowFreeFlowToast = false

    /**
     * Tears down in this order: the ad listener stop, headset receiver unregistering, the play end
     * time and video view destruction when asked, release of the three layers, piecemeal and
     * danmaku, the gravity detector, the audio notification binding and the picture-in-picture
     * receiver. Unless forced, it also clears the window screen-on flag and the watermark
     * registries. The layer fields stay set (releasePanel sets them to null), while danmaku, the
     * detector, headsetHandler and playerView become null.
     */
    override fun release(isRelease: Boolean, destroyPlayer: Boolean, forceRelease: Boolean) {
        activityDestroyed = true
        if (adEventListener != null) {
            adEventListener!!.onVideoStop()
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver the system no longer
        // knows; that is caught and printed only when debug logging is on.
        try {
            if (eventListener != null) {
                eventListener!!.released = true
            }
            if (headsetReceiver != null && headsetRegistered) {
                activity!!.unregisterReceiver(headsetReceiver)
                headsetRegistered = false
                headsetReceiver = null
            }
        } catch (e: IllegalArgumentException) {
            if (DebugLog.enabled) {
                e.printStackTrace()
            }
        }
        if (playerController != null && isRelease) {
            val videoView = playerController!!.qyVideoView
            if (videoView != null) {
                val state = videoView.currentState as BaseState
                // The end time is recorded only for states at or after playing and before stopped.
                if (state.isOnOrAfterPlaying && state.isBeforeStopped) {
                    playerController!!.recordPlayEndTime()
                }
            }
            // A view backed by a shared presenter is not destroyed here.
            val isSharedBackingView = (playerController!!.videoPlayerPresenter != null
                    && playerController!!.videoPlayerPresenter.isQYVideoViewSharedBacking())
            val videoView2 = playerController!!.qyVideoView
            if (videoView2 != null && destroyPlayer && !isSharedBackingView) {
                videoView2.onActivityDestroyed()
            }
            (playerController!!.adDataHolder.value as SparseArray<*>).clear()
            // The model's pending callbacks were cleared here (pendingCallbacks.clear()): the model holds none in the tree.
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
        if (actionHelper != null) {
            (actionHelper as PiecemealController).release()
        }
        if (danmakuPresenter != null) {
            danmakuPresenter!!.release()
            danmakuPresenter = null
        }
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
        // An enabled controller with an activity and a model sent the model the empty star id (sendTaId("")): no such command in the tree.
        if (adModule != null) {
            val activity = adModule!!.activity
            if (activity != null && adModule!!.receiver != null) {
                activity.unregisterReceiver(adModule!!.receiver)
                adModule!!.receiver = null
            }
        }
        // onActivityDestroy(Boolean) passes forceRelease true and so keeps the flag and
        // registries; onActivityDestroy() passes false.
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

    override fun releaseAll() {
        // Unregisters the network callback first, then follows the full onActivityDestroy path.
        NetworkChangeReceiver.getInstance(QyContext.getAppContext()).unregisterCallbackByKey("VideoPlayerPresenter")
        onActivityDestroy()
    }

    /**
     * Resets every slot of videoViewConfig to its DEFAULT bits with no component, then releases
     * the vertical, landscape, portrait and piecemeal controllers and sets them to null, so the
     * next updateViewportComponents builds new ones. videoViewConfig must be set.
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
        // Turns the audio panel's audio-mode state off with no trial listening; it does not leave
        // audio mode itself.
        if (audioModeHelper != null && audioModeHelper!!.presenter != null && audioModeHelper!!.presenter!!.audioPanel != null) {
            audioModeHelper!!.presenter!!.audioPanel!!.updateAudioModeState(false, false, false)
        }
    }

    override fun removePiecemeaInterceptor(interceptor: PiecemealInterceptor?) {
        if (actionHelper != null) {
            (actionHelper as PiecemealController).filters.remove(interceptor)
        }
    }

    override fun removeViewBelowAdUI(view: View?) {
        if (playerController != null && playerController!!.qyVideoView != null) {
            playerController!!.qyVideoView!!.removeViewBelowAdUI(view)
        }
    }

    /**
     * Rebuilds PlayData from the current player info (album, tv id, ctype, play address and type,
     * cupid source) with rc as the rc check policy and from-type 71 in the statistics. The
     * caller's control config is carried over and behaviour and traffic statistics are turned on,
     * then layer 21 is shown and the model plays. Missing player info returns without action, and
     * playerController must be set.
     */
    override fun replay(config: QYPlayerConfig?, rc: Int, autoSkipTrailer: Boolean) {
        val playerInfo = playerController!!.getPlayerInfo() ?: return
        val builder = PlayData.Builder()
        val extraInfo = playerInfo.extraInfo
        var statistics = playerInfo.statistics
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
        configBuilder.controlConfig(controlConfig).statisticsConfig(statisticsConfig)
        showAnchorMaskLayer(true)
        playerController!!.doPlay(builder.build(), configBuilder.build())
    }

    override fun requestLanmeVia(callBack: IPlayerRequestCallBack<AbsBuyInfo>?) {
        // playerController is forced; a missing view or content-buy controller drops the request.
        val lanmeVia = playerController!!.qyVideoView?.lanmeVia?.bizController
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
                    // Type 1: a custom view becomes a custom tip with limit 4000. Otherwise
                    // non-empty text becomes a common tip that uses the event duration when it is
                    // positive and 4000 when it is not.
                    if (view != null) {
                        val tips = CustomTipsPresenter()
                        tips.factory = CustomBottomTipsFactory(view)
                        tips.limit = 4000
                        showBottomTips(tips)
                    } else {
                        if (!TextUtils.isEmpty(text)) {
                            val tips = CommonTipsPresenter()
                            tips.message = text
                            if (event.duration > 0) {
                                tips.limit = event.duration
                            } else {
                                tips.limit = 4000
                            }
                            showBottomTips(tips)
                        }
                    }
                }

                2 -> {
                    val text = event.content
                    val view = event.customView
                    // Type 2: a text box takes priority as durationMs and duration as limit, each
                    // only when positive, and autoHide as singleLine. A custom view gets
                    // durationMs 4000.
                    if (view != null) {
                        val box = CustomBox()
                        box.factory = CustomBottomBoxFactory(view)
                        box.durationMs = 4000
                        showBottomBox(box)
                    } else {
                        if (!TextUtils.isEmpty(text)) {
                            val comBox = CommonBox()
                            comBox.title = text.toString()
                            comBox.subtitle = event.buttonText
                            comBox.clickListener = event.buttonClickListener
                            comBox.singleLine = event.isAutoHideWhenClicked()
                            if (event.priority > 0) {
                                comBox.durationMs = event.priority
                            }
                            if (event.duration > 0) {
                                comBox.limit = event.duration
                            }
                            showBottomBox(comBox)
                        }
                    }
                }

                // Types 3 and 4 need the piecemeal controller. Type 3 shows panel tips; type 4
                // shows keyboard tips carrying the keyboard function view height and the monitor
                // flag.
                3 -> {
                    if (actionHelper != null) {
                        val text = event.content
                        val view = event.customView
                        if (view != null) {
                            val tips = CommonPanelTips()
                            tips.factory = CustomPanelTipsFactory(view)
                            tips.limit = 4000
                            (actionHelper as PiecemealController).showPanelTips(tips)
                        } else {
                            if (!TextUtils.isEmpty(text)) {
                                val tips = CustomPanelTips()
                                // The content is cast to String here and in type 4.
                                tips.tipText = text as String
                                tips.limit = 4000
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
                            tips.factory = CustomRenlaVanFactory(view)
                            tips.tipsType = event.keyboardFunctionViewHeight
                            tips.expanded = event.isDisableKeyboardMonitor
                            tips.limit = 4000
                            (actionHelper as PiecemealController).showRenlaVan(tips)
                        } else {
                            if (!TextUtils.isEmpty(text)) {
                                val tips = CustomRenlaVan()
                                tips.customText = text as String
                                tips.tipsType = event.keyboardFunctionViewHeight
                                tips.expanded = event.isDisableKeyboardMonitor
                                tips.limit = 4000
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
        // The current landscape panel is hidden without the flag used elsewhere, then the
        // requested type is shown; the mask listener hears the type even without a landscape
        // layer.
        if (landscapePresenter != null) {
            if (landscapePresenter!!.rightPanelPresenter != null) {
                landscapePresenter!!.rightPanelPresenter!!.hideCurrentPanel(false)
            }
            landscapePresenter!!.showRightPanel(panelType)
        }
        if (maskLayerListener != null) {
            maskLayerListener!!.onShowRightPanel(panelType)
        }
    }

    override fun requestShowVipLayer(playerInfo: PlayerInfo?) {
        if (playerController != null && playerController!!.qyVideoView?.lanmeVia?.bizController != null) {
            playerController!!.qyVideoView!!.lanmeVia!!.bizController!!.requestShowVipLayer(playerInfo)
        }
    }

    override fun requestUpdatePrompt(event: UpdatePromptEvent?) {
        // Event 1 sends keyboard tip event 9 and event 2 sends event 10, both with argument 1;
        // other ids are ignored.
        if (actionHelper != null && event != null) {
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
        // The seek view is synced once and then dropped, so the next landscape seek builds a new
        // one.
        if (landscapePresenter != null && landscapePresenter!!.seekView != null) {
            landscapePresenter!!.seekView!!.sync()
            landscapePresenter!!.seekView = null
        }
    }

    /**
     * When the sleep timer stops at each track end, a seek into the last 10000 of the video is
     * pulled back to exactly 10000 before the end. The end is the trailer end (endTime times 1000)
     * when auto-skip is on and that value is positive. For example, duration 600000 and a seek to
     * 595000 return 590000, and a seek to 500000 is unchanged.
     */
    override fun resetSeekProgress(currPostion: Long): Long {
        if (audioModeController != null) {
            val playerController = audioModeController!!.player
            val playerInfo = playerController.getPlayerInfo()
            val autoStopForEachTrack = audioModeController!!.shouldStopAtEnd(true)
            if (autoStopForEachTrack && playerInfo != null) {
                var duration = playerController.getDuration()
                val trailerEndTime = com.velreren.baselib.utils.NumberUtils.toInt(
                    0, playerInfo.videoInfo.endTime
                ).toLong() * 1000
                val autoSkipTitleAndTrailer = playerController.getQYVideoView()!!
                    .playerConfig.controlConfig.isAutoSkipTitleAndTrailer
                if (autoSkipTitleAndTrailer && trailerEndTime > 0) {
                    duration = trailerEndTime
                }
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
        // Uses the pending-timer flag once and turns screen lock 10009 on for the sleep-timer
        // activity.
        if (audioModeController != null && audioModeController!!.hasPendingTimer) {
            audioModeController!!.hasPendingTimer = false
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

    /**
     * True in audio mode or when the control config allows background play; it needs both the
     * model and the view.
     */
    fun isBackstagePlaying(): Boolean {
        val qyVideoView = getQYVideoView()
        val controller = playerController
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
            playerController!!.seekToPosition(current.toLong())
        }
    }

    /**
     * Runs only with an existing picture-in-picture presenter and on API 31 and later. It rebuilds
     * the params with the current actions, aspect ratio, seamless resize and the auto-enter flag
     * and applies them to the activity without entering picture-in-picture.
     */
    override fun setAutoPipMode(isAutoPipMode: Boolean) {
        if (adModule == null) {
            return
        }
        val currentActivity = adModule!!.activity
        val videoViewPresenter = adModule!!.playerPresenter
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val builder = PictureInPictureParams.Builder()
            val videoView = videoViewPresenter.qyVideoView
            val adFacade = QYAdFacade.getAdFacade(videoView)
            val isAdPlaying = adFacade?.isAdPlaying() ?: false
            val isOnlyYouOrMidAd = adFacade?.isAccelerateOriginalAd()
                ?: false
            val playingPipActions = PipUtils.buildPipActions(currentActivity!!, videoViewPresenter.isPlaying)
            builder.setActions(playingPipActions as List<RemoteAction>)
            var pipRational: Rational? = null
            val propertyConfig = adModule!!.config?.getVideoViewPropertyConfig()
            if (propertyConfig != null) {
                pipRational = propertyConfig.pipRational
            }
            if (pipRational != null) {
                builder.setAspectRatio(pipRational)
            }
            PipSeamlessUtils.setSeamlessResize(builder)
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
        // Needs the model's video view; qyVideoView!! throws when the model has none.
        if (playerController != null) {
            playerController!!.qyVideoView!!.setLanmeViaInterceptor(interceptor)
        }
    }

    override fun setDanmakuBusinessAdapter(adapter: DanmakuBusinessAdapter?) {
    }

    override fun setView(view: Any?) {
        // The view must be a PlayerViewContainer or null; any other type throws on the cast.
        playerView = view as PlayerViewContainer?
    }

    /**
     * Takes a manager only when none exists yet. It is bound with an accessor (a new one when none
     * is given) pointing at the model, this presenter and DolbyStatusRepo. playerController and
     * that repo must both be present, since the cast has no null allowance.
     */
    override fun setPiecemealPanelManager(interceptor: PiecemealPlayerListener?, accessor: PlayerStateAccessor?) {
        if (actionHelper == null && interceptor != null) {
            var accessor: PlayerStateAccessor? = accessor
            if (accessor == null) {
                accessor = PlayerStateAccessor()
            }
            accessor.activity = activity
            accessor.playerHost = playerController
            accessor.videoPlayer = this
            accessor.secondaryVideoPlayer = this
            accessor.eventDispatcher = playerController!!.repoHolder.getRepo<DolbyStatusRepo>(RepoType.DOLBY) as DolbyStatusRepo
            actionHelper = interceptor
            (actionHelper as PiecemealController).bindPlayerInfo(accessor)
        }
    }

    /**
     * Each filter in turn may claim the box, and the first that does stops it. The piecemeal views
     * are created on first use (toastTipsContainer null).
     */
    override fun showBottomBox(box: BaseBoxProvider<*, *>?) {
        if (box == null) {
            return
        }
        if (actionHelper != null) {
            val pc = actionHelper as PiecemealController?
            var i = 0
            val size = pc!!.filters.size
            while (i < size) {
                val filter: PiecemealInterceptor? =
                    pc.filters[i] as PiecemealInterceptor?
                if (filter != null && filter.intercept(box)) {
                    return
                }
                i++
            }

            if (pc.toastTipsContainer == null) {
                pc.initPiecemealViews()
            }

            val boxController: PiecemealBoxManager? = pc.boxController
            // With no box controller, or with it destroyed, the box is silently dropped.
            if (boxController != null && !boxController.destroyed) {
                boxController.showCommonBox(box)
            }
        }
    }

    override fun showBottomTips(tips: BottomTipsPresenter<*, *>?) {
        if (actionHelper != null) {
            (actionHelper as PiecemealController?)?.showExtraTips(tips)
        }
    }

    /**
     * Showing the controls needs no ad, no split mode and no qi bubble; with the bubble up nothing
     * happens. A hide request, or a show blocked by an ad or split mode, calls
     * setRightPanelVisible(true). playerController is forced only when show is true.
     */
    override fun showOrHideControl(show: Boolean) {
        if (auxPresenter != null) {
            isInScreamNightMode()
            if (show && !playerController!!.isAdShowing && !isInSplitScreenMode()) {
                if (!controlHidden) {
                    auxPresenter!!.showControls(true)
                    return
                }
            } else {
                auxPresenter!!.setRightPanelVisible(true)
            }
        }
    }

    override fun showExchangeVipTips(verifyResult: Int, info: ExchangeVipInfo?) {
        if (uiEventListener != null) {
            uiEventListener?.showExchangeVipTips(verifyResult, info)
        }
    }

    override fun showPlayerVolumeView() {
        landscapePresenter?.showVolumeView(true)
    }

    override fun showBrightnessControlView() {
        landscapePresenter?.showBrightnessView(true)
    }

    override fun setVideoViewAnchor(videoViewAnchor: RelativeLayout?) {
        if (videoViewAnchor == null) {
            return
        }
        playerController!!.setVideoViewAnchor(videoViewAnchor)
    }

    /**
     * Passes the listener to the layers that exist and to the model, and tells it each existing
     * panel is initialized, so a listener set after the layers were built still gets those calls.
     */
    override fun setEventListener(listener: DefaultUIEventListener?) {
        uiEventListener = listener
        if (portraitComponent != null) {
            portraitComponent!!.uiEventListener = listener
            listener?.onPortraitPanelInitialized()
        }
        if (landscapePresenter != null) {
            landscapePresenter!!.uiEventListener = listener
            landscapePresenter!!.bottomPresenter?.setDefaultUIEventListener(listener)
            uiEventListener?.onLandscapePanelInitialized()
        }
        if (verticalPresenter != null) {
            verticalPresenter!!.uiEventListener = listener
            uiEventListener?.onVerticalPanelInitialized()
        }
        if (playerController != null) {
            playerController!!.uiEventListener = uiEventListener
        }
    }

    override fun setPlayerAdEventListener(adEventListener: IPlayerAdEventListener?) {
        this.adEventListener = adEventListener
    }

    override fun setPlayerComponentClickListener(componentClickListener: IPlayerComponentClickListener?) {
        // Stored first so layers built later pick it up, then pushed to each existing layer and
        // its sub-presenters.
        this.componentClickListener = componentClickListener
        if (portraitComponent != null) {
            portraitComponent!!.clickListener = componentClickListener
            if (portraitComponent!!.topPresenter != null) {
                portraitComponent!!.topPresenter?.setPlayerComponentClickListener(componentClickListener)
            }
            if (portraitComponent!!.middlePresenter != null) {
                portraitComponent!!.middlePresenter?.setPlayerComponentClickListener(componentClickListener)
            }
            if (portraitComponent!!.bottomPresenter != null) {
                portraitComponent!!.bottomPresenter?.setPlayerComponentClickListener(componentClickListener)
            }
        }
        if (landscapePresenter != null) {
            landscapePresenter!!.setPlayerComponentClickListener(componentClickListener)
        }
        if (verticalPresenter != null) {
            verticalPresenter!!.componentClickListener = componentClickListener
            verticalPresenter!!.fastForwardHelper?.callback?.setPlayerComponentClickListener(componentClickListener)
            verticalPresenter!!.gestureHelper?.view?.setPlayerComponentClickListener(componentClickListener)
            val rightPanelManager = verticalPresenter!!.rightPanel
            if (rightPanelManager != null) {
                rightPanelManager.clickListener = componentClickListener
                val settingPanel = rightPanelManager.settingPanel
                if (settingPanel != null) {
                    // The setting panel's view must be a RightPanelView, or this cast throws.
                    val settingPresenter = settingPanel.panel as RightPanelView
                    settingPresenter.clickListener = componentClickListener
                    settingPresenter.settingComponent?.setPlayerComponentClickListener(componentClickListener)
                }
            }
        }
    }

    /**
     * The Lottie view is created once on the landscape root, found again later by its id, centred
     * at 70% scale with a LottieVisibilityListener attached. On every call it is rewound to 0 and
     * played.
     */
    override fun showDanmakuPraiseAnimation() {
        val presenter = landscapePresenter
        if (presenter != null) {
            var animationView =
                presenter.rootLayout.findViewById<LottieAnimationView>(R.id.danmaku_praise_animation)
            if (animationView == null) {
                animationView = LottieAnimationView(presenter.activity)
                animationView.id = R.id.danmaku_praise_animation
                val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                params.addRule(RelativeLayout.CENTER_IN_PARENT)
                animationView.setAnimation("player_danmaku_praise.json")
                animationView.scaleX = 0.7f
                animationView.scaleY = 0.7f
                presenter.rootLayout.addView(animationView, params)
                animationView.addAnimatorListener(LottieVisibilityListener(animationView))
            }
            presenter.lottieView = animationView
            animationView.setProgress(0.0f)
            presenter.lottieView!!.playAnimation()
        }
    }

    /**
     * Panel 20 is fetched, all panels are hidden and it is shown with the event's panel type and
     * JSON. The mask listener and the right-panel visibility are updated even when the panel is
     * missing.
     */
    override fun showAchievementPanel(event: OpenAchievementPanelEvent?) {
        if (event != null) {
            var panelInfo = PanelInfo(event.getPanelType(), event.jsonStr)
            landscapePresenter?.let {
                val rightPanelManager = it.rightPanelPresenter
                if (rightPanelManager != null) {
                    val panel = rightPanelManager.getPanel(20, null)
                    rightPanelManager.hiding = false
                    if (panel != null) {
                        rightPanelManager.hideAllPanels(0, true)
                        rightPanelManager.showPanel(20, panel, true, panelInfo)
                    }
                }
                it.maskLayerComponentListener?.onShowRightPanel(20)
                it.setRightPanelVisible(true)
            }
        }
    }

    override fun setMaskLayerComponentListener(maskLayerListener: IMaskLayerComponentListener?) {
        // Stored on the model and on the existing layers, and kept for layers built later.
        playerController?.maskLayerComponentListener = maskLayerListener
        if (landscapePresenter != null) {
            landscapePresenter!!.maskLayerComponentListener = maskLayerListener
        }
        if (verticalPresenter != null) {
            verticalPresenter!!.maskLayerListener = maskLayerListener
        }
        this.maskLayerListener = maskLayerListener
    }

    override fun setMaskLayerInterceptor(interceptor: IMaskLayerInterceptor?) {
        maskLayerInterceptor = interceptor
    }

    override fun setExtraQiYiVideoViewTouchListener(onTouchListener: View.OnTouchListener?) {
        touchListener = onTouchListener
    }

    override fun setRightPanelListener(listener: IRightPanelListener?) {
        rightPanelListener = listener
        if (playerController != null) {
            playerController!!.rightPanelListener = listener
        }
    }

    override fun setRightPanelInterceptor(rightPanelInterceptor: RightPanelInterceptor?) {
    }

    override fun setPlayerCommonPanelListener(playerCommonPanelListener: PlayerCommonPanelListener?) {
        if (landscapePresenter != null) {
            val rightPanelManager = landscapePresenter!!.rightPanelPresenter
        }
    }

    override fun setPlayNextListener(markerListener: ComponentMarker?) {
    }

    override fun setPageDataRepository(componentHolder: ComponentHolder?) {
        if (playerController != null) {
            playerController!!.componentHolder = componentHolder
        }
    }

    override fun showOrHideLockScreenUi(show: Boolean) {
        if (landscapePresenter != null) {
            landscapePresenter!!.showOrHideLockScreenUi(show)
        }
    }

    override fun showOrHidePiecemealPanel(show: Boolean) {
        // Showing creates the piecemeal views on first use, then both containers follow the flag.
        if (actionHelper != null) {
            val pc = actionHelper as PiecemealController
            if (show && pc.toastTipsContainer == null) {
                pc.initPiecemealViews()
            }
            pc.topContainer?.visibility = if (show) View.VISIBLE else View.GONE
            pc.bottomContainer?.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * Picks a DanmakuModulePresenter seeded from the config's switch pair (first sets
     * danmakuEnabled, second defaultEnabled) when the danmaku config has an event handler, and a
     * plain DanmakuPresenterBase otherwise; an existing presenter is reused. It is then
     * initialized with the send view and the model, both required.
     */
    override fun setDanmakuController(sendDanmakuView: IDanmakuController?, danmakuController: DanmakuController?) {
        val config = videoViewConfig?.danmakuConfig
        if (danmakuPresenter == null) {
            if (config != null && config.eventHandler != null) {
                val switchPair: Pair<Boolean, Boolean> = config.eventHandler.switchPair
                val modulePresenter = DanmakuModulePresenter()
                modulePresenter.danmakuEnabled = switchPair.first
                modulePresenter.defaultEnabled = switchPair.second
                danmakuPresenter = modulePresenter
            }
            if (danmakuPresenter == null) {
                danmakuPresenter = DanmakuPresenterBase()
            }
        }
        danmakuPresenter!!.setPlayerComponentClickListener(componentClickListener)
        danmakuPresenter!!.attachToServiceManager(danmakuController)
        danmakuPresenter!!.init(activity, sendDanmakuView!!, playerController!!, this, config)
        if (auxPresenter != null) {
            auxPresenter!!.danmakuPresenter = danmakuPresenter
        }
    }

    override fun setScreamNightBtnDrawable(drawableHd: String?) {
        if (landscapePresenter?.topPresenter != null) {
            landscapePresenter!!.topPresenter!!.setScreamNightBtnDrawable(drawableHd)
        }
    }

    override fun setScreamNightTitle(title: String?) {
        if (landscapePresenter?.topPresenter != null) {
            landscapePresenter!!.topPresenter!!.setScreamNightTitle(title)
        }
    }

    override fun setGestureBizInjector(dataPresenter: GestureBizInjector?) {
        this.dataPresenter = dataPresenter
    }

    override fun setGestureEnable(enable: Boolean) {
        // Has no effect without a current layer or gesture listener; layers built later start with
        // their own default.
        if (auxPresenter != null) {
            val gestureController = auxPresenter!!.gestureListener
            if (gestureController != null) {
                gestureController.gestureEnabled = enable
            }
        }
    }

    override fun setMute(isMute: Boolean) {
        if (playerController?.qyVideoView != null) {
            playerController!!.qyVideoView!!.setMute(isMute)
        }
    }

    override fun setVVCollector(collector: IVVCollector?) {
        if (playerController?.qyVideoView != null) {
            playerController!!.qyVideoView!!.setVVCollector(collector)
        }
    }

    override fun setOnErrorInterceptor(errorInterceptor: IOnErrorInterceptor?) {
        // Stored on the model and its current view and kept here; a view set later through
        // setQYVideoView is not given this interceptor by that method.
        if (playerController != null) {
            playerController!!.onErrorInterceptor = errorInterceptor
            if (playerController!!.qyVideoView != null) {
                playerController!!.qyVideoView!!.setOnErrorInterceptor(errorInterceptor)
            }
        }
        this.errorInterceptor = errorInterceptor
    }

    override fun setDoplayInterceptor(doPlayInterceptor: IDoPlayInterceptor?) {
        if (playerController != null) {
            playerController!!.doPlayInterceptor = doPlayInterceptor
            if (playerController!!.qyVideoView != null) {
                playerController!!.qyVideoView!!.setDoPlayInterceptor(doPlayInterceptor)
            }
        }
        this.doPlayInterceptor = doPlayInterceptor
    }

    override fun setMultiVideo(isMultiVideo: Boolean) {
        if (playerController != null) {
            playerController!!.multiVideo = isMultiVideo
        }
    }

    override fun setQYVideoViewInfoInjector(mInfoInjector: QYVideoViewInfoInjector?) {

    }

    override fun setVideoInfoInvoker(infoInvoker: VideoInfoInvoker?) {

    }

    override fun setPreloadFunction(
        needPreload: Boolean,
        secondsFromEndToPreload: Int,
        nextVideoInfoFetcher: IFetchNextVideoInfo?
    ) {
        // Preloading is configured only on the model's current view, with secondsFromEndToPreload
        // as the preload time.
        if (playerController != null) {
            DebugLog.debugFormat(
                "PLAY_UI",
                "VideoPlayerModel",
                "setPreloadFunction()->"
            )
            if (playerController!!.qyVideoView != null) {
                playerController!!.qyVideoView!!.setPreloadFunction(
                    nextVideoInfoFetcher,
                    PreLoadConfig.Builder().isNeedPreload(needPreload)
                        .time2Preload(secondsFromEndToPreload).build()
                )
            }
        }
    }

    override fun setVideoViewListener(videoViewListener: VideoViewListener?) {
        // Set on the model, kept here for layers built later, and passed to the current layer.
        if (playerController != null) {
            playerController!!.videoViewListener = videoViewListener
        }
        this.videoViewListener = videoViewListener
        if (auxPresenter != null) {
            auxPresenter!!.videoViewListener = videoViewListener
        }
    }

    override fun setQiyiAdListener(qiyiAdListener: QiyiAdListener?) {
        if (playerController != null) {
            playerController!!.qiyiAdListener = qiyiAdListener
        }
    }

    /**
     * Detaches every listener the model set on the old view, including its ad default listener,
     * before the swap. The model is then attached to the new view: its content-buy controller, an
     * AdsController when the view has no ad yet, and the player, fetch-info, doPlay, mask-layer
     * and ad-click listeners. Without a model nothing happens.
     */
    override fun setQYVideoView(videoView: QYVideoView?) {
        if (playerController != null) {
            val oldVideoView: QYVideoView? = playerController!!.qyVideoView
            if (oldVideoView != null) {
                oldVideoView.setPlayerListener(null)
                oldVideoView.setFetchPlayInfoCallback(null)
                oldVideoView.setDoPlayInterceptor(null)
                oldVideoView.setMaskLayerInvoker(null)
                oldVideoView.setAdClickedListener(null)
                // The model still holds the old view at this point, so the facade belongs to the
                // old view.
                val adFacade = QYAdFacade.getAdFacade(
                    playerController!!.qyVideoView
                )
                if (adFacade != null) {
                    adFacade.setAdDefaultListener(null)
                }
            }
            playerController!!.qyVideoView = videoView
            if (videoView != null) {
                playerController!!.initLanmeVia()
                val lanmeVia = playerController!!.lanmeVia
                if (lanmeVia != null) {
                    videoView.setLanmeVia(LanmeViaController(lanmeVia))
                }
                if (videoView.getQYAd() == null) {
                    val adsController =
                        AdsController(QyContext.getAppContext())
                    videoView.setQyAd(adsController)
                }
                videoView.setPlayerListener(playerController)
                videoView.setFetchPlayInfoCallback(playerController)
                videoView.setDoPlayInterceptor(playerController!!.doPlayInterceptor)
                videoView.setMaskLayerInvoker(playerController!!.maskLayerInvoker)
                videoView.setAdClickedListener(playerController)
                val adFacade = QYAdFacade.getAdFacade(videoView)
                if (adFacade != null) {
                    adFacade.setAdDefaultListener(playerController!!.qiyiAdListener)
                }
            }
        }
    }

    override fun setWaterMarkController(controller: IWaterMarkController?) {
        waterMarkController = controller
        if (playerController != null
            && playerController!!.qyVideoView != null
        ) {
            playerController!!.qyVideoView!!.setIWaterMarkController(controller)
            playerController!!.qyVideoView!!.dynamicReplaceWaterMarkResoure(
                waterMarkDrawables,
                waterMarkDrawablesAlt
            )
        }
    }

    override fun setSpliModeVideoArea(videoArea: ViewGroup?) {
        if (playStateTracker != null) {
            playStateTracker!!.layoutController.containerView = videoArea
        }
    }

    override fun setPlayViewportMode(playViewportMode: Int) {
        if (playerController != null && playerController!!.videoViewStatus != null) {
            playerController!!.videoViewStatus!!.setPlayViewportMode(playViewportMode)
        }
    }

    override fun showHDRorDVIntroduceView(show: Boolean) {}

    override fun showOrHideLayer(layer: Int, show: Boolean) {
        // Goes straight to the model; unlike showMaskLayer it does not ask the interceptor.
        if (playerController != null && playerView != null) {
            playerController!!.showMaskLayer(show, layer, playerView!!.anchorMaskLayerOverlying)
        }
    }

    override fun showMaskLayer(layer: Int, showLayer: Boolean) {
        val interceptor: IMaskLayerInterceptor? = maskLayerInterceptor
        if (interceptor != null && (interceptor.intercept() || interceptor.intercept(layer))) {
            interceptor.processMaskLayerShowing(layer, showLayer)
        } else {
            if (playerController != null && playerView != null) {
                playerController!!.showMaskLayer(showLayer, layer, playerView!!.anchorMaskLayerOverlying)
            }
        }
    }

    override fun setSeekBarMode(seekBarMode: Int) {
        if (landscapePresenter?.bottomPresenter != null) {
            landscapePresenter!!.bottomPresenter!!.setSeekBarMode(seekBarMode)
        }
    }

    override fun showOrHideLoadingLayer(show: Boolean) {
        // Same as showAnchorMaskLayer: true shows layer 21 and false hides it.
        showAnchorMaskLayer(show)
    }

    override fun showRightPanel(rightPanelType: Int) {
        // Only the layer for the current mode shows the panel: vertical full goes to the vertical
        // layer and common full to the landscape layer, so half screen shows nothing.
        if (playerController != null) {
            val screenMode: Int = playerController!!.videoViewStatus!!.getPlayViewportMode()
            if (verticalPresenter != null && PlayTools.isVerticalFull(screenMode)) {
                verticalPresenter!!.showRightPanel(rightPanelType)
            }
            if (landscapePresenter != null && PlayTools.isCommonFull(screenMode)) {
                landscapePresenter!!.showRightPanel(rightPanelType)
            }
        }
    }

    /**
     * Showing first hides the controls. A video shorter than 1000 * 600 (600000) uses mask layer
     * 25 with a pause or start, for example 300000 takes that path. A longer one uses the
     * piecemeal trial box: tip 1 when logged out, 3 for a non-VIP, with message 10 rescheduled
     * after 10000 ms. Hiding removes message 10 and hides the box.
     */
    override fun showTrialListeningTip(show: Boolean) {
        val player = playerController ?: return

        if (show)
            showOrHideControl(false)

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
            // The audio auth time (0 when absent) is passed to the tip; without a piecemeal
            // controller this path does nothing.
            val duration = player.audioTrackInfo?.audioAuth?.time ?: 0
            val controller = (actionHelper as PiecemealController?) ?: return
            val handler = controller.uiHandler
            // the trial tip is created lazily on first use
            if (controller.trailBoxController == null) {
                val tip = TrialListeningTip()
                tip.activity = controller.activity
                tip.player = controller.playerInfoAccessor
                tip.eventListener = controller.tipsCallback
                controller.trailBoxController = tip
            }
            if (show) {
                val tip = controller.trailBoxController
                if (show) {
                    if (!PassportHelper.isLogin()) {
                        tip.showTip(1, duration)
                    } else if (!PassportHelper.isVip()) {
                        tip.showTip(3, duration)
                    }
                }
                handler.removeMessages(10)
                handler.sendEmptyMessageDelayed(10, 10000L)
                return
            }
            handler.removeMessages(10)
            controller.trailBoxController.hideOperationUI()
            val tip = controller.trailBoxController
            if (tip.rootView != null) {
                tip.tipText.visibility = View.INVISIBLE
                // Throws ClassCastException if the tip's event listener is not a TipsCallback.
                val panel = (tip.eventListener as TipsCallback).controller.boxController
                panel?.hidePermanentBox(true, false, true)
            }
        }
    }

    override fun showUnLockVipTips(text: String?, delay: Long) {
        landscapePresenter?.topPresenter?.showUnLockVipTips(text, delay)
    }

    /**
     * Picks the mask layer for a buy response in priority order: failure or null gives 32, an
     * interceptor claim for 8 goes to the interceptor, cloud-ticket data gives 3, and a mini short
     * video gives 37 with micro data or 32 without. Then lock content gives 18, type ids 1 and 13
     * together give 15, com buy data gives 27, and common buy data gives 2 or 20. Finally
     * vipContentType "0" gives 8, "1" gives 14 and "6" gives 16; other types show nothing.
     */
    override fun showVipTip(info: BuyInfo?) {
        val view = playerView ?: return
        val model = playerController ?: return

        if (info == null || !"A00000".equals(info.code)) {
            model.showMaskLayer(true, 32, view.anchorMaskLayerOverlying)
            return
        }
        val interceptor = maskLayerInterceptor
        if (interceptor != null && (interceptor.intercept()
                || interceptor.intercept(8)
            )
        ) {
            interceptor.processMaskLayerShowing(
                8, true
            )
            return
        }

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
            model.qyVideoView.skipSlide(isForward, isAnimated)
        }
    }

    override fun sleep() {
        // Sleeps the video once. A model that cannot sleep or already has wakeUpPending is left
        // alone, and the flag is set before the view sleeps.
        val model = playerController

        val player = model?.qyVideoView

        if (model == null || player == null || !model.canSleepVideo() || model.wakeUpPending)
            return

        model.wakeUpPending = true

        player.sleep()
        PlayerLog.logDebug(
            "PLAY_SDK_API", "VideoPlayerModel", "invoke sleep method to sleep video"
        )
    }

    override fun start() {
        playerController?.start(RequestParamUtils.createDefault())
    }

    override fun stopPlayback(keepScreen: Boolean) {
        // Stops the model, then resets danmaku, piecemeal and the landscape panels, in that order.
        playerController?.stopPlayback(keepScreen)
        danmakuPresenter?.onStopPlayback()
        (actionHelper as PiecemealController?)?.reset()
        landscapePresenter?.hideAllPanels()
    }

    override fun switchAudioMode(mode: Int): AudioTrack? {
        playerController?.run {
            qyVideoView?.run {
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
            gesturePolicy = null
        }
    }

    override fun unRegisterCustomGravityListener() {
        extraController?.customGravityListener = null
    }

    /**
     * Keeps the receiver while playback continues in the background, so headset events still
     * arrive. The receiver object stays set so onActivityStart can register it again.
     */
    override fun unRegisterHeadsetBroadcastReceiver() {
        val receiver = headsetReceiver ?: return
        val act = activity ?: return
        if (headsetRegistered && !isBackstagePlaying()) try {
            act.unregisterReceiver(receiver)

            headsetRegistered = false
        } catch (e: IllegalArgumentException) {
            if (DebugLog.enabled) {
                e.printStackTrace()
            }
        }
    }

    override fun updateAlbumInfoAndVideoInfo(albumInfo: PlayerAlbumInfo?, videoInfo: PlayerVideoInfo?) {
        getQYVideoView()?.updateAlbumInfoAndVideoInfo(albumInfo, videoInfo)
    }

    /**
     * Screen lock 10010 is held while audio mode is off and released while it is on. The
     * audio-mode repo's status gets the flag and a FlagHolder event marked true, and the repo must
     * be present for the cast. Layers update, the notification shows on entry, and open danmaku
     * hides on entry and shows again on exit.
     */
    override fun updateAudioModeUI(isEnable: Boolean) {
        // 屏幕锁定
        ScreenLockHelper.setScreenLock(activity, 10010, !isEnable)

        playerController?.let {
            val status = (it.repoHolder.getRepo<AudioModeRepo>(RepoType.AUDIO_MODE) as AudioModeRepo).status
            val eventData = status.eventLiveData
            status.stateLiveData.value = isEnable
            eventData.value = FlagHolder(isEnable)
            eventData.value!!.flag = true
        }

        audioModeHelper?.showAudioMode(isEnable)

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
            for (tipView in tipViewList) {
            }
            for (controller in extraControllers) {
            }
        }

        audioModeHelper?.run {
            if (isEnable) {
                presenter?.run {
                    audioPanel?.run {
                        val service = notificationService
                        if (service != null) {
                            if (service.notificationManager != null && service.notificationBuilder != null) {
                                service.updateNotificationTheme(ThemeUtils.isSystemNight(QyContext.getAppContext()))
                            }
                            notificationService.showNotification()
                        }
                    }
                }
            }
        }

        danmakuPresenter?.run {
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

    override fun updateOnTipsShow(basePresenter: BottomTipsPresenter<*, *>?) {
        if (basePresenter != null) {
            val tipsComponent = basePresenter.type as TipsType?
            val landscape = landscapePresenter
            if (tipsComponent != null && landscape != null) {
                // Type 3 (rate) refreshes the bit-stream button, types 6 and 7 the bottom component
                // 67108864 (1 shl 26), and type 4 the top component 33554432 (1 shl 25). Other
                // types are ignored.
                when (tipsComponent.type) {
                    3 -> {
                        landscape.resetRightPanel()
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

    /**
     * Portrait schedules auto hide while playing and visible, and cancels it otherwise. On pause
     * the vertical speed tip is dismissed unless a high-priority request holds it. Danmaku
     * switches between onPlaying and onPaused, and the window keep-screen-on flag follows
     * isPlaying.
     */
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
            if (isPlaying && isShowing) {
                scheduleAutoHide()
            } else {
                cancelAutoHide()
            }

            bottomPresenter?.updatePlayBtnState(isPlaying)

            middlePresenter?.updatePlayBtnState(isPlaying)
        }

        verticalPresenter?.also {
            if (!isPlaying) {
                val tip = it.speedTipView
                if (tip != null) {
                    val model = it.player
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
            val facade = QYAdFacade.getAdFacade(playerPresenter.qyVideoView)
            if (facade != null) {
                facade.isAdPlaying()
                facade.isAccelerateOriginalAd()
            }
            PipUtils.isPipSupported()
        }

        audioModeHelper?.animateJukeBox(isPlaying)

        setScreenOnFlag(isPlaying)
    }

    /** Keeps the screen on while [keepOn] (playing) and lets it turn off otherwise. */
    private fun setScreenOnFlag(keepOn: Boolean) {
        // Returns without action when there is no activity or window.
        val window = activity?.window ?: return
        if (keepOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun updatePlayerConfig(qyPlayerConfig: QYPlayerConfig?) {
        playerController?.qyVideoView?.updatePlayerConfig(qyPlayerConfig)
    }

    override fun updateRightPanel(action: Int, position: Int, obj: Any?) {
        landscapePresenter?.rightPanelPresenter?.run {
            panelCache.get(action)
        }
    }

    override fun updateUnLockVipView(text: String?) {
        landscapePresenter?.topPresenter?.updateUnLockVipView(text)
    }

    /**
     * The UI listener decides first. Otherwise, only when interceptGravity is true and the
     * portrait layer exists, the answer is whether its bottom or top presenter intercepts gravity;
     * every other case gives false.
     */
    fun shouldInterceptGravity(interceptGravity: Boolean): Boolean {
        if (uiEventListener?.needInterceptGravity(interceptGravity) == true)
            return true

        portraitComponent?.let {
            if (!interceptGravity) return@let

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
            val videoView = playerController.qyVideoView
            if (videoView != null) {
                videoView.onPipModeChanged(isInPipMode, width, height)
            }
        }

        val actionHelper = this.actionHelper
        if (actionHelper != null) {
            (actionHelper as PiecemealController).onPipModeChanged(isInPipMode)
        }
    }

    /**
     * Reacts to a network change for an online, non-multiview2 video when both model and view
     * exist. It stops when TrafficPlayHelper reports a connected device for this view's hash.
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
            || getVideoViewStatus()?.isMultiview2Mode() == true
        ) {
            return
        }
        if (TrafficPlayHelper.isDlanDeviceConnected(
                videoPlayerModel.qyVideoView?.hashCode() ?: 0
            )
        ) {
            return
        }

        // Offline: only when an error is given does it show the multi-view network error, leave
        // bullet time, pause with priority 256 and show layer 22.
        if (!NetworkTypeUtils.isNetworkConnected(QyContext.getAppContext())) {
            DebugLog.debug(TAG, " onNetworkChanged  NetworkStatus.OFF " + System.currentTimeMillis())
            if (playerError != null) {
                landscapePresenter?.playerControls?.showNetworkError()
                val uiEventListener = this.uiEventListener
                if (uiEventListener != null && uiEventListener.isInBulletTimeMode()) {
                    uiEventListener.exitBulletTimeMode()
                }
                if (playerView != null) {
                    videoPlayerModel.pause(RequestParamUtils.createLowPriority(256))
                    showMaskLayer(22, true)
                }
            }
        } else if (NetworkTypeUtils.isWifiNetwork(QyContext.getAppContext())) {
            // Wi-Fi: refreshes auto rate, sends the mask listener component event (22, 10),
            // resumes when a duration is known or replays otherwise, restarts loading and hides
            // layer 22 when it is the current layer.
            val videoView = videoPlayerModel.qyVideoView
            if (videoView != null && videoView.isSupportAutoRate()) {
                videoPlayerModel.refreshAutoRate()
            }

            DebugLog.debug(TAG, " onNetworkChanged  NetworkStatus.WIFI " + System.currentTimeMillis())
            val listener = videoPlayerModel.maskLayerComponentListener
            if (listener != null) {
                listener.onComponentClickEvent(22, 10)
            }

            if (videoPlayerModel.getDuration() > 0L) {
                videoPlayerModel.start(RequestParamUtils.createLowPriority(256))
            } else {
                videoPlayerModel.replay()
            }
            val videoView2 = videoPlayerModel.qyVideoView
            if (videoView2 != null) {
                videoView2.startLoad()
            }

            val videoView3 = videoPlayerModel.qyVideoView
            val maskLayerType = if (videoView3 == null) 0 else videoView3.getCurrentMaskLayerType()
            if (maskLayerType == 22) {
                videoPlayerModel.showMaskLayer(false, 22, playerViewContainer.getAnchorMaskLayerOverlying())
            }
        } else if (NetworkTypeUtils.isMobileNetwork(QyContext.getAppContext())) {
            // Mobile data with traffic play blocked: records the layer time when layer 22 is not
            // up, or resumes or replays and loads when it is. When not blocked, it hides 22,
            // resumes or replays, loads, and posts the mobile data tip after 2000 ms unless the
            // function config hides network play tips while traffic is not exhausted.
            val videoView = videoPlayerModel.qyVideoView
            if (videoView != null && videoView.isSupportAutoRate()) {
                val videoView2 = videoPlayerModel.qyVideoView
                DebugLog.debugFormat(
                    TAG, "  auto rate range isSupportAutoRate ",
                    if (videoView2 == null) false else videoView2.isSupportAutoRate()
                )
                videoPlayerModel.refreshAutoRate()
            }

            val config = functionConfig
            val mNetLayerType = if (config == null) 0 else config.getmNetLayerType()
            if (TrafficPlayHelper.shouldBlockTrafficPlay(mNetLayerType)) {
                val videoView2 = videoPlayerModel.qyVideoView
                val maskLayerType = if (videoView2 == null) 0 else videoView2.getCurrentMaskLayerType()
                if (maskLayerType != 22) {
                    TrafficPlayHelper.recordLayerShowTime()
                } else {
                    val videoView3 = videoPlayerModel.qyVideoView
                    if (videoView3 != null) {
                        val currentState = videoView3.getCurrentState()
                        // Resuming through restartPlayback needs a known duration and a state type
                        // above 1, or no state at all; otherwise the video is replayed.
                        if (videoPlayerModel.getDuration() > 0L && (currentState == null || currentState.getStateType() > 1)) {
                            restartPlayback()
                        } else {
                            videoPlayerModel.replay()
                        }
                        val videoView4 = videoPlayerModel.qyVideoView
                        if (videoView4 != null) {
                            videoView4.startLoad()
                        }
                    }
                }
            } else {
                videoPlayerModel.showMaskLayer(false, 22, playerViewContainer.getAnchorMaskLayerOverlying())
                val videoView2 = videoPlayerModel.qyVideoView
                if (videoView2 != null) {
                    val currentState = videoView2.getCurrentState()
                    if (videoPlayerModel.getDuration() > 0L && (currentState == null || currentState.getStateType() > 1)) {
                        restartPlayback()
                    } else {
                        videoPlayerModel.replay()
                    }
                }

                val videoView3 = videoPlayerModel.qyVideoView
                if (videoView3 != null) {
                    videoView3.startLoad()
                }
                val tipsConfig = functionConfig
                if (!(tipsConfig == null || !tipsConfig.isHideNetworkPlayTips() || PlayerTrafficHelper.isTrafficExhausted())) {
                    return
                }

                val activity = this.activity
                if (activity != null) {
                    Handler(activity.mainLooper).postDelayed(MobileDataTipRunnable(this), 2000L)
                }
            }
        }
        // With switchMode, a current rate of 128 or 4 goes back to the saved code rate when on
        // Wi-Fi or when mobile flow is usable, and autoRateState.showing is set.
        if (switchMode) {
            val player = playerController
            if (player != null && PlayerInfoUtils.isOnlineVideo(player.getPlayerInfo())) {
                val bitRateInfo = player.getBitRateInfo()
                if (bitRateInfo != null) {
                    val playerRateInfo = bitRateInfo.getCurrentBitRate()
                    if ((playerRateInfo.getRate() == 128 || playerRateInfo.getRate() == 4)
                        && (NetworkUtils.isWifiNetWork(activity) || PlayerTrafficHelper.isMobileFlowUsable())
                    ) {
                        val savedCodeRate = QYPlayerRateUtils.getSavedCodeRate(activity, 1)
                        player.qyVideoView?.doChangeCodeRate(savedCodeRate)
                        val autoRateState = player.autoRateState
                        if (autoRateState != null) {
                            autoRateState.showing = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Counterpart of showPlayPanel: it turns the piecemeal display off and reports the panel
     * hidden with the same pixel offset.
     */
    fun hidePlayPanel() {
        val actionHelper = this.actionHelper
        if (actionHelper != null) {
            (actionHelper as PiecemealController).setDisplayEnabled(false)
        }

        val playerController = this.playerController
        if (playerController != null) {
            // 85 dp is converted to pixels for the ad controller. For example, at a density of 3.0
            // this gives 255 px.
            val pxHeight = ScreenUtils.dipToPx(85.0f).toInt()
            if (playerController.getAdsController() != null) {
                playerController.getAdsController().onPlayPanelShow(false, pxHeight)
            }
        }
    }

    override fun changeVideoScale(scaleType: Int, refresh: Boolean) {
        val playerController = this.playerController
        if (playerController != null) {
            playerController.onPlaySizeChanged(scaleType, true, refresh)
        }
    }

    override fun changeVideoSpeed(speed: Int, immediately: Boolean, last: Boolean) {
        val playerController = this.playerController
        if (playerController != null) {
            playerController.changeVideoSpeed(speed)
        }
    }

    /**
     * Returns whether a model took the request. Without a model it still runs
     * updateEarphoneAudioTrack.
     */
    override fun start(param: RequestParam?): Boolean {
        val playerController = this.playerController
        if (playerController != null) {
            playerController.start(param)
            return true
        }
        updateEarphoneAudioTrack()
        return false
    }

    /**
     * Like onActivityDestroy(), but release gets finishing as isRelease and forceRelease true,
     * which keeps the screen-on flag and the watermark registries.
     */
    override fun onActivityDestroy(finishing: Boolean) {
        activityDestroyed = true
        canShowFreeFlowOverToast = true
        release(finishing, true, true)
    }

    override fun pause(param: RequestParam?): Boolean {
        val playerController = this.playerController
        if (playerController == null) {
            return false
        }
        playerController.pause(param)
        return true
    }

    /**
     * Resumes with middle priority 2, and cast mode passes background false to the view. A rate
     * that changePlayerRate stored for a non-VIP is applied once the user is a VIP, then cleared.
     */
    override fun onActivityResume(background: Boolean) {
        val playerController = this.playerController
        if (playerController != null) {
            playerController.start(RequestParamUtils.createMiddlePriority(2))
            val presenter = playerController.videoPlayerPresenter

            val background2 = if (presenter != null && presenter.isCastMode()) false else background
            playerController.qyVideoView.onActivityResumed(background2)

            val rate: PlayerRate? = if (PassportHelper.isVip()) playerController.autoRateState.rate else null

            if (rate != null) {
                playerController.qyVideoView.changeBitRate(rate)
                playerController.autoRateState.rate = null
            }
        }
    }

    /**
     * Handles messages on the thread whose Looper created it (the no-argument Handler
     * constructor). It holds the presenter weakly and drops messages once the presenter is gone.
     */
    class PlayerMessageHandler : Handler() {
        @JvmField
        var presenterRef: WeakReference<VideoPlayerPresenter>? = null

        override fun handleMessage(msg: Message) {
            val presenter = presenterRef?.get() ?: return

            val what = msg.what
            // 554 shows the sleep-timer dialog, 570 and 571 handle headset connect and disconnect,
            // and 560 carries an audio notification action string in obj; other codes are ignored.
            if (what != 560) {
                if (what == 554) {
                    val sleepTimerPresenter = presenter.audioModeController
                    if (sleepTimerPresenter != null) {
                        sleepTimerPresenter.showTimerDialog()
                    }
                    return
                }
                // headset connected
                if (what == 570) {
                    // Connecting resumes with a user request. Then, when DolbyStatusRepo is absent
                    // or disabled, it marks earPhoneState visible, switches to the earphone track
                    // when one exists and is not playing, and records state "1".
                    presenter.start(RequestParamUtils.createUserRequest())
                    var dialogHelper = presenter.dialogHelper
                    if (dialogHelper == null) {
                        dialogHelper = DialogHelper(presenter.playerController)
                        presenter.dialogHelper = dialogHelper
                    }
                    val playerExtension = dialogHelper.playerExtension as PlayerExtension?
                    if (playerExtension == null) {
                        return
                    }

                    if (DebugLog.enabled) {
                        DebugLog.debug("EarPhoneAudioProcessor", "onHeadsetConnected")
                    }
                    val playerInterface = playerExtension as VideoPlayerModel
                    val dolbyRepo = playerInterface.repoHolder.getRepo<DolbyStatusRepo>(RepoType.DOLBY) as DolbyStatusRepo?
                    if (dolbyRepo == null || !dolbyRepo.isEnabled()) {
                        val earPhoneState = playerInterface.earPhoneState
                        if (earPhoneState != null) {
                            earPhoneState.visible = true
                        }

                        val audioTrackInfo = playerInterface.getAudioTrackInfo()
                        val currentPlayEarPhoneAudio = AudioTrackUtils.isCurrentPlayEarPhoneAudio(audioTrackInfo)
                        val supportHeadSetEnhancedAudio = AudioTrackUtils.isSupportHeadSetEnhancedAudio(audioTrackInfo)
                        if (!currentPlayEarPhoneAudio && supportHeadSetEnhancedAudio) {
                            val earPhoneTrack = AudioTrackUtils.getEarPhoneAudioTrack(audioTrackInfo)
                            if (earPhoneTrack != null) {
                                val videoView = playerInterface.qyVideoView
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
                    // Disconnecting pauses and records state "0" under the same repo condition. It
                    // then reports a click with spec 262144L, in landscape or portrait form, to
                    // the component listener.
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
                        val dolbyRepo = playerInterface.repoHolder.getRepo<DolbyStatusRepo>(RepoType.DOLBY) as DolbyStatusRepo?
                        if (dolbyRepo == null || !dolbyRepo.isEnabled()) {
                            val earPhoneState = playerInterface.earPhoneState
                            if (earPhoneState != null) {
                                earPhoneState.visible = false
                            }
                            dialogHelper.updateEarPhoneState("0")
                        }
                    }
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
                    var audioNotify = -1
                    // "previous" and "next" go to the right panel listener as components 7 and 6.
                    // "play" and "pause" update the notification and start or pause with
                    // RequestParam(4096). "close" unbinds the notification, stops the jukebox
                    // animation and stops playback, and unknown actions stay -1 and do nothing.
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
                                playerController.rightPanelListener?.onRightPanelComponentClicked(7, null)
                            }
                        }
                        1 -> {
                            if (playerController != null) {
                                playerController.rightPanelListener?.onRightPanelComponentClicked(6, null)
                            }
                        }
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

        // Forwards a viewport change to the given callback
        @JvmStatic
        fun dispatchViewportChange(callback: ControlCallback?, mode: ViewportChangeInfo, hideHalfBottomPanel: Boolean) {
            // A null layer is skipped, so callers can pass all three layer fields whether or not
            // they exist.
            callback?.onViewportChanged(mode, hideHalfBottomPanel)
        }
    }
}
