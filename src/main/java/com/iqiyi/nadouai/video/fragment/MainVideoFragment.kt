/*
 * Hosts a vertically paged video player page and the hooks for a user-space page that is swiped in
 * over it. initViews does all the wiring in order: it builds the presenter, a per-fragment player
 * state with its service registry, the play manager and view presenter, then reads the launch
 * arguments into page parameters, binds the shared video view and registers with the activity's
 * swipe manager. Lifecycle callbacks pass pause and resume to the presenter, and resume only while
 * the page is shown, has the user-visible hint and is not covered by the user-space page.
 * handleConfigurationChanged reconfigures the player and page for each orientation, and delayed
 * posts on the decor view restore system bars in portrait. onDestroyView and onDestroy undo the
 * swipe, event bus, receiver and listener registrations.
 */
package com.iqiyi.nadouai.video.fragment

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowInsets
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.PlayerViewPager2
import androidx.viewpager2.widget.PtrSimpleViewPager2

import com.iqiyi.nadouai.R
import com.iqiyi.nadouai.home.SwipeManager
import com.iqiyi.nadouai.home.SwipeProgressListener
import com.iqiyi.nadouai.home.SwipeStateProvider
import com.iqiyi.nadouai.home.SwipeTouchHandler
import com.iqiyi.nadouai.module.client.INDClientApi
import com.iqiyi.nadouai.video.widget.PageStateView
import com.iqiyi.nadouai.videoplayer.model.bean.CreateSameStyleInfo
import com.iqiyi.video.qyplayersdk.model.QYPlayerADConfig
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig
import com.iqiyi.video.qyplayersdk.model.QYPlayerDownloadConfig
import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig
import com.iqiyi.video.qyplayersdk.player.state.BaseState
import com.iqiyi.video.qyplayersdk.view.QYVideoView
import com.iqiyi.videoview.player.PlayerFunctionConfig
import com.iqiyi.videoview.player.QiyiVideoView
import com.iqiyi.videoview.player.ViewportChangeInfo
import com.iqiyi.videoview.shareinstance.QYVideoViewShareInstanceManager
import com.iqiyi.videoview.util.PlayTools
import com.velreren.video.base.pingback.ActPingBack

import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArraySet

import kotlin.jvm.internal.Ref

import org.greenrobot.eventbus.EventBus
import statusbar.StatusBarUtils
import org.json.JSONObject
import org.velreren.basecore.jobquequ.JobManagerUtils
import org.velreren.context.QyContext
import org.velreren.context.utils.PlatformUtil
import org.velreren.video.module.api.passport.IPassportApiV2
import org.velreren.video.module.api.playrecord.IPlayRecordApi
import org.velreren.video.module.icommunication.Callback
import org.velreren.video.module.v2.ModuleManager
import org.velreren.video.router.router.ActivityRouter

import storyline.adapter.VideoPlayerAdapter
import app.base.BaseFragment
import player.callback2.PlayerCallback
import network5.NetworkStatusReceiver
import app.cutout.ViewUtils2
import debug.DebugLog
import app.diagnostics.FoldDeviceChecker
import video.holder.VideoViewHolder
import item.ItemHost
import app.player.info.EmptyMaskDataRepository
import app.player.info.PlayerGestureBizInjector
import app.player.info.PlayerInfoSyncListener
import app.player.info.BroadcastUIEventListener
import app.player.info.VideoViewBaseListener
import app.cupid.ads.CupidAdListener
import app.util2.ScreenLockHelper
import app.chatbase.ControllerBinding
import app.chatbase.ControllerRegistry
import app.chatbase.LandscapeMoveHandler
import app.chatbase.VerticalMoveContext
import app.chatbase.VerticalVideoMoveHandler
import network2.NetworkChangeReceiver
import app.passport.util.PassportManager
import app.piece.PiecemealController
import app.math.CommonPlayController
import app.math.DataChecks
import app.math.DeviceTypeCallback
import app.math.DialogStyler
import app.math.LandscapeConfigurator
import app.math.ConfigurationTask
import app.math.MaskLayerListener
import app.math.ActionRunnable
import app.math.PlayerClickListener
import app.math.PlayerViewConfig
import app.math.PortraitSizeTask
import app.math.PortraitViewportTask
import app.math.ScreenNotRotationTask
import app.math.MultiTask
import app.math.SinglePlayManager
import app.math.VerticalMarginProvider
import app.math.VideoEventListener
import player.control.PlayerState
import player.control.VideoViewPresenter
import app.player.controls.BackButtonClickListener
import app.player.controls.ReceiverRegistrar
import app.player.controls.ShowControlsClickListener
import app.player.controls.VideoPlayerFragmentPresenter
import app.zaldaza.ExceptionUtils2
import app.passport.trace.LoginHelper
import screen.FullScreenPolicy
import app.player3.ComponentRegistry
import oaid.VivoOaidProvider
import player.stats.TallaRa
import player.stats.PlayerCounter
import player.stats.PlayerSession
import app.util5.MlKitSupport
import app.display.ScreenUtils2

/**
 * Video player page: hosts the video pager, the shared player view and the user-space swipe hooks.
 */
class MainVideoFragment : BaseFragment(), ItemHost {

    /**
     * Set in onAttach from the fragment's activity. onActivityCreated uses it for the screen lock
     * call, and initViews passes it into the presenter's constructor.
     */
    @JvmField var hostActivity: FragmentActivity? = null

    /**
     * Created in initViews and null before then, so most methods check it first. loadData and
     * getCurrentViewHolder dereference it with !!, so they must not run before initViews.
     */
    @JvmField var presenter: VideoPlayerFragmentPresenter? = null

    @JvmField var ptrViewPager: PtrSimpleViewPager2? = null
    /**
     * handleConfigurationChanged turns its user input off in landscape and back on in portrait.
     * setCurrentPage does nothing while it is null.
     */
    @JvmField var playerViewPager: PlayerViewPager2? = null
    /**
     * While this is null, getCurrentViewHolder returns null, and so do the swipe callbacks that
     * rely on it.
     */
    @JvmField var recyclerView: RecyclerView? = null

    /**
     * Becomes the parent anchor of the play manager, and the layout the video view is attached to
     * at the end of initViews. handleConfigurationChanged treats a null value on the presenter's
     * fragment as initViews not having run.
     */
    var videoContainer: RelativeLayout? = null
    @JvmField var backButton: View? = null
    var topContainer: View? = null
    @JvmField var moreButton: View? = null
    @JvmField var danmuContainer: RelativeLayout? = null

    /**
     * On every orientation change, each bound item is notified with the orientation payload over
     * the adapter's full range, as long as the adapter is not empty.
     */
    @JvmField var adapter: VideoPlayerAdapter? = null

    @JvmField var layoutManager: RecyclerView.LayoutManager? = null

    @JvmField var emptyView: View? = null
    var composeContainer: View? = null
    var fragmentContainer: View? = null
    @JvmField var pageStateView: PageStateView? = null

    /**
     * Created in initViews with the ML Kit support flag. Landscape changes call exitFullScreen on
     * it, and portrait changes reach restoreSystemUiForPortrait through its fragment.
     */
    @JvmField var orientationController: FullScreenController? = null

    /**
     * Inflated at most once, by setTemplateButtonVisibility. After inflation templateButtonLayout
     * is non-null, so the stub is never inflated a second time, which a ViewStub does not allow.
     */
    var templateButtonStub: ViewStub? = null
    var templateButtonLayout: View? = null
        set(value) {
            field = value
        }

    /**
     * Both are looked up inside the inflated template layout. bindCreateSameStyleInfo dereferences
     * them with !!, so the layout must contain both ids.
     */
    var usedCountDesView: TextView? = null
    var usedCountView: TextView? = null

    /**
     * Captured when the object is constructed and passed to the presenter. It is the same hash
     * code that onActivityCreated removes from the screen lock counts.
     */
    val instanceId: Int = hashCode()
    @JvmField var lastOrientation: Int = 0

    /**
     * True only while the swipe progress is exactly 1.0. onResume and onHiddenChanged do not
     * resume the presenter while it is true.
     */
    @JvmField var userSpaceVisible: Boolean = false

    /**
     * Reads the uploader of the video bound to the current page's holder. Null is returned when
     * there is no presenter, no bound holder, no video, or an uploader of -1L. For example,
     * uploader 987 gives "987", and a missing video maps to -1L and gives null. A null result
     * disables the user-space swipe.
     */
    fun getUploaderId(): String? {
        if (presenter != null) {
            val viewHolder: VideoViewHolder? = getCurrentViewHolder()
            if (viewHolder != null) {
                val videoItem = viewHolder.shortVideo
                val uploader = if (videoItem == null) -1L else videoItem.uploader
                if (uploader != -1L) {
                    return uploader.toString()
                }
            }
        }
        return null
    }

    /**
     * manualSwitch comes from the "is_second_page" argument. On a second page the result depends
     * on orientation; otherwise it is always "selected". initViews sends this value as the rpage
     * of its pingback.
     */
    fun getRpage(): String {
        if (presenter != null && presenter?.manualSwitch == true) {
            if (ScreenUtils2.isHorizontalScreen(activity)) {
                return "h_play"
            }
            return "v_play"
        }
        return "selected"
    }

    /**
     * Looks up the holder at the presenter's current position. A negative position, or a position
     * whose holder is not bound right now, gives null. If the holder at that position is not a
     * VideoViewHolder, the cast throws.
     */
    fun getCurrentViewHolder(): VideoViewHolder? {
        if (recyclerView != null) {
            val pCurrentPosition = presenter!!.currentPosition
            if (pCurrentPosition >= 0) {
                return recyclerView!!.findViewHolderForAdapterPosition(pCurrentPosition) as VideoViewHolder?
            }
        }
        return null
    }

    /**
     * Runs in two phases. First, through the presenter's play manager, it reconfigures the player
     * views, viewport, video size and plyert statistic. Then it updates the page: full-screen
     * controller, pager input, adapter payload and top bar. Nothing happens without a presenter,
     * and if the fragment has no video container only an error is logged.
     */
    fun handleConfigurationChanged(newConfig: Configuration) {
        DebugLog.debug("BaseFragment", "onConfigurationChanged orientation = ${newConfig.orientation}")
        if (presenter != null) {
            val presenterActivity = presenter!!.activity
            val fragments = presenter!!.fragment
            if (fragments != null && fragments.videoContainer != null) {
                val playControllerUtils = presenter!!.playerManager
                if (playControllerUtils != null) {
                    val activity = playControllerUtils.activity
                    val layerType = playControllerUtils.pageInfo.layerType
                    if (playControllerUtils.videoView != null && playControllerUtils.qyVideoView != null) {
                        val playerPresenter = playControllerUtils.playerPresenter
                        if (playerPresenter != null) {
                            // Before the view is reconfigured, the common box is hidden and every
                            // tip view of the piecemeal controller is shown again, in both
                            // orientations.
                            val piecemealPanelController = playerPresenter.videoView.piecemealPanelController
                            if (piecemealPanelController != null) {
                                val piecemealController = (piecemealPanelController as PiecemealController)
                                val boxController = piecemealController.boxController
                                boxController?.hideCommonBox(false, true)

                                val tipViewList = piecemealController.tipViewList
                                for (tipView in tipViewList) {
                                    tipView.show()
                                }
                            }
                        }
                        // Only landscape and portrait are handled. Any other orientation value
                        // skips the player phase, and the page phase below skips it too.
                        val unit = newConfig.orientation
                        if (unit == Configuration.ORIENTATION_LANDSCAPE) {
                            // The bottom margin is updated before the view config is rebuilt, in
                            // both branches.
                            playControllerUtils.updateBottomMargin()
                            val presenter3 = playControllerUtils.playerPresenter
                            if (presenter3 != null) {
                                val videoView2 = presenter3.videoView
                                val viewPresenter = videoView2.videoViewConfig
                                presenter3.configureLandscape(viewPresenter)
                                videoView2.configureVideoView(viewPresenter)
                            }
                            // Viewport mode 2 is the landscape code and 4 the portrait code, the
                            // same values initViews stores in TallaRa. needChangeVideoSize is
                            // false because changeVideoSize is called explicitly right after.
                            val playViewportChangeInfo = ViewportChangeInfo(2)
                            playViewportChangeInfo.needChangeVideoSize = false
                            playControllerUtils.videoView!!.onPlayViewportChanged(playViewportChangeInfo)
                            // The portrait branch reads this stored mode before it overwrites it.
                            // Storing 2 here therefore makes the next portrait change count as a
                            // real rotation.
                            TallaRa.getOrCreate(layerType).playState = 2
                            // Resizes from the current video width and height with the flag set to
                            // true. The portrait branch passes false.
                            playControllerUtils.changeVideoSize(playControllerUtils.videoWidth, playControllerUtils.videoHeight, true)
                            val playerData = playControllerUtils.playerData
                            if (playerData != null) {
                                val qyVideoView = playControllerUtils.qyVideoView
                                if (qyVideoView != null) {
                                    val horizontal_plyert = playerData.horizontal_plyert
                                    qyVideoView.updateStatistics2BizData("plyert", horizontal_plyert.toString())
                                }
                            }
                            // Posting to the parent anchor runs ConfigurationTask after the
                            // current message, once the viewport change has been handled, and only
                            // when the full-screen policy allows it for this activity.
                            if (FullScreenPolicy.getInstance().isFullScreenAllowed(activity)) {
                                playControllerUtils.parentAnchor!!.post(ConfigurationTask(playControllerUtils, 0))
                            }
                            val videoViewPresenter = playControllerUtils.presenter
                            // A paused player also gets ActionRunnable, 300 ms later.
                            if (videoViewPresenter != null && videoViewPresenter.isPaused()) {
                                playControllerUtils.parentAnchor!!.postDelayed(ActionRunnable(playControllerUtils, 0), 300L)
                            }
                        } else if (unit == Configuration.ORIENTATION_PORTRAIT) {
                            playControllerUtils.updateBottomMargin()
                            val presenter5 = playControllerUtils.playerPresenter
                            if (presenter5 != null) {
                                val videoView4 = presenter5.videoView
                                val videoViewConfig = videoView4.videoViewConfig
                                presenter5.configurePortrait(videoViewConfig)
                                videoView4.configureVideoView(videoViewConfig)
                            }
                            // A one-element array lets MultiTask, which is posted later, read and
                            // clear the same flag. Width comes from PlayerSession and falls back
                            // to the PlayerCounter flags. Any positive result clears the flag.
                            // Example: session width 0 and counter flags 5 give width 5, so the
                            // flag becomes false. With both at 0 the flag stays true.
                            val keepPortraitMode = booleanArrayOf(true)
                            var width = PlayerSession.getOrCreate(layerType).width
                            if (width <= 0) {
                                width = PlayerCounter.getOrCreate(layerType).flags
                            }
                            if (width > 0) {
                                keepPortraitMode[0] = false
                            }
                            val playViewportChangeInfo = ViewportChangeInfo(4)
                            playViewportChangeInfo.needChangeVideoSize = false
                            playControllerUtils.videoView!!.onPlayViewportChanged(playViewportChangeInfo)
                            // True when the stored mode is not 4, for example 2 after the
                            // landscape branch. A second portrait change with 4 already stored,
                            // such as a window resize, counts as no rotation.
                            var switchOrientationStatus = false
                            if (TallaRa.getOrCreate(layerType).playState != 4) {
                                switchOrientationStatus = true
                            }
                            TallaRa.getOrCreate(layerType).playState = 4
                            // On foldable devices all portrait sizing is left to the posted
                            // PortraitViewportTask. Elsewhere the video is resized right away and
                            // a follow-up task is posted.
                            if (FoldDeviceChecker.isFoldableDevice(QyContext.getAppContext())) {
                                playControllerUtils.parentAnchor!!.post(PortraitViewportTask(playControllerUtils, playViewportChangeInfo))
                            } else {
                                if (switchOrientationStatus) {
                                    playControllerUtils.shouldUpdateVerticalVideoSize()
                                }
                                playControllerUtils.changeVideoSize(playControllerUtils.videoWidth, playControllerUtils.videoHeight, false)
                                // The flag can be true here only if both values were non-positive
                                // above. The second viewport call therefore happens only when
                                // changeVideoSize has since made the counter's flags positive.
                                if (keepPortraitMode[0] && PlayerCounter.getOrCreate(layerType).flags > 0) {
                                    playControllerUtils.videoView!!.onPlayViewportChanged(playViewportChangeInfo)
                                    DebugLog.debug("SinglePlayManager", "verticalVideoMarginTop less than zero so twiceInvokePlayViewPort after twiceInvokePlayViewPort")
                                    keepPortraitMode[0] = false
                                }
                                // There are three follow-ups. ScreenNotRotationTask runs when the
                                // mode was already portrait. MultiTask runs for a real rotation
                                // when full screen is allowed, and PortraitSizeTask runs
                                // otherwise.
                                if (!switchOrientationStatus) {
                                    playControllerUtils.parentAnchor!!.post(ScreenNotRotationTask(playControllerUtils))
                                } else if (FullScreenPolicy.getInstance().isFullScreenAllowed(activity)) {
                                    playControllerUtils.parentAnchor!!.post(MultiTask(playControllerUtils, keepPortraitMode, playViewportChangeInfo, 0))
                                } else {
                                    playControllerUtils.parentAnchor!!.post(PortraitSizeTask(playControllerUtils, playViewportChangeInfo))
                                }
                            }
                            // The plyert statistic is set to the vertical value here. The
                            // landscape branch sets the horizontal value.
                            val playerData2 = playControllerUtils.playerData
                            if (playerData2 != null) {
                                val qyVideoView = playControllerUtils.qyVideoView
                                if (qyVideoView != null) {
                                    val vertical_plyert = playerData2.vertical_plyert
                                    qyVideoView.updateStatistics2BizData("plyert", vertical_plyert.toString())
                                }
                            }
                        }
                    }
                }

                // The page-level phase runs whenever the fragment has a video container, even if
                // the play manager or its views are missing.
                val topContainer = fragments.topContainer
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    fragments.orientationController!!.exitFullScreen(presenterActivity)

                    val pager = fragments.playerViewPager
                    if (pager != null) {
                        // Paging is turned off in landscape so a swipe cannot move to another
                        // video while the player fills the screen.
                        pager.isUserInputEnabled = false
                        DebugLog.debug("BaseFragment", "setViewPagerScrollEnabled: false")
                    }

                    if (fragments.adapter != null && fragments.adapter!!.itemCount > 0) {
                        val adapter = fragments.adapter!!
                        // The orientation payload lets bound holders take a partial update instead
                        // of a full rebind. The client module is told about the landscape change
                        // only when the adapter has items. The portrait branch tells it
                        // regardless.
                        adapter.notifyItemRangeChanged(0, adapter.itemCount, "PAYLOADS_SCREEN_ORIENTATION_CHANGED")
                        ModuleManager.getModule("client", INDClientApi::class.java).playChangeOrientation(true)
                    }
                    // Cover sizes are refreshed only for landscape.
                    presenter!!.refreshCoverSize()
                    if (topContainer != null) {
                        topContainer.setVisibility(View.GONE)
                    }
                } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    val portrait = fragments.orientationController!!
                    if (presenterActivity != null) {
                        // Restores the system bars through the controller's fragment, but only if
                        // the presenter has an activity.
                        portrait.fragment.restoreSystemUiForPortrait()
                    }
                    val scrollEnabled = fragments.playerViewPager
                    if (scrollEnabled != null) {
                        scrollEnabled.isUserInputEnabled = true
                        DebugLog.debug("BaseFragment", "setViewPagerScrollEnabled: true")
                    }
                    if (fragments.adapter != null && fragments.adapter!!.itemCount > 0) {
                        val adapter = fragments.adapter!!
                        adapter.notifyItemRangeChanged(0, adapter.itemCount, "PAYLOADS_SCREEN_ORIENTATION_CHANGED")
                    }
                    ModuleManager.getModule("client", INDClientApi::class.java).playChangeOrientation(false)
                    if (topContainer != null) {
                        // The top bar stays visible in portrait only on a second page. In
                        // landscape it is always hidden.
                        topContainer.setVisibility(
                            (if (!presenter!!.manualSwitch) View.GONE else View.VISIBLE)
                        )
                    }
                }
            } else {
                DebugLog.error("VideoPlayerFragmentPresenter", "invokeConfigurationChanged initViews has not called !")
            }
        }
    }

    /**
     * Restores visible system bars for portrait in stages: it applies the cutout helper, clears
     * the flags, and on API 30 and above shows the bars through the insets controller. Then, at 50
     * ms and 200 ms, it sets the layout flags again if the fragment still has an activity and is
     * not in landscape. ensureSystemBarsVisible calls it when it finds hide flags, and portrait
     * configuration changes call it too.
     */
    fun restoreSystemUiForPortrait() {
        val activity = activity
        if (activity == null) return

        DebugLog.debug("BaseFragment", "restoreSystemUiForPortrait: START")

        // Fix corner cutout
        ViewUtils2.getCutoutHelper(activity).applyTo(activity)

        val decorView = activity.window.decorView

        // Step 1: Clear all systemUiVisibility flags
        decorView.systemUiVisibility = 0
        DebugLog.debug("BaseFragment", "restoreSystemUiForPortrait: Step 1 - Clear all flags")

        // WindowInsetsController exists only from API 30. On older versions only the flag writes
        // take effect. Failures are logged and not rethrown, so the delayed steps still get
        // posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                val controller = activity.window.insetsController
                if (controller != null) {
                    // Step 2: Use WindowInsetsController
                    controller.show(WindowInsets.Type.systemBars())
                    SwipeSystemBarsHelper.applyBehavior(controller)
                    DebugLog.debug("BaseFragment", "restoreSystemUiForPortrait: Step 2 - WindowInsetsController configured")
                }
            } catch (e: Exception) {
                DebugLog.errorFormat("BaseFragment", "restoreSystemUiForPortrait: WindowInsetsController failed", e)
            }
        }

        // Step 3: Delayed set system UI flags
        decorView.postDelayed({
            // The activity is checked again because the fragment may have detached, or the screen
            // may have turned to landscape, within the delay. In landscape the flags are left
            // alone so full screen is not undone.
            if (this@MainVideoFragment.activity != null && !PlayTools.isLandscape(this@MainVideoFragment.activity)) {
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                DebugLog.debug("BaseFragment", "restoreSystemUiForPortrait: Step 3 - Final flags set")
            }
        }, 50)

        // Step 4: Delayed confirmation (ensure system bars are visible)
        decorView.postDelayed({
            if (this@MainVideoFragment.activity != null && !PlayTools.isLandscape(this@MainVideoFragment.activity)) {
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                DebugLog.debug("BaseFragment", "restoreSystemUiForPortrait: Step 4 - Confirmed")

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    try {
                        // This uses the activity captured when the method was called, while the
                        // guard above checks the fragment's current activity.
                        val controller = activity.window.insetsController
                        if (controller != null) {
                            controller.show(WindowInsets.Type.systemBars())
                            DebugLog.debug("BaseFragment", "restoreSystemUiForPortrait: Step 4 - Re-show system bars")
                        }
                    } catch (e: Exception) {
                        DebugLog.errorFormat("BaseFragment", "restoreSystemUiForPortrait: Re-show failed", e)
                    }
                }
            }
        }, 200)
    }

    /**
     * Does nothing while the pager is null.
     */
    fun setCurrentPage(index: Int, smoothScroll: Boolean) {
        if (playerViewPager != null) {
            playerViewPager!!.setCurrentItem(index, smoothScroll)
        }
    }

    /**
     * Switches the state view to the error state. It is made visible and brought in front of the
     * pager, only its error layout is shown, the loading and empty animations stop, and the error
     * animation plays. showLoading2 mirrors this for the loading state.
     */
    fun showNetworkError() {
        DebugLog.debug("BaseFragment", "showNetworkError() called, mPageStateView = $pageStateView")
        val stateView = pageStateView
        if (stateView != null) {
            DebugLog.debug("PageStateView", "showError() called")
            stateView.state = PageStateView.ViewState.ERROR
            stateView.setVisibility(View.VISIBLE)
            stateView.bringToFront()
            stateView.loadingLayout?.setVisibility(View.GONE)
            stateView.errorLayout?.setVisibility(View.VISIBLE)
            stateView.emptyLayout?.setVisibility(View.GONE)
            stateView.loadingView?.stop()
            stateView.emptyView?.stop()
            stateView.errorView?.play()
            return
        }
        DebugLog.error("BaseFragment", "mPageStateView is null!")
    }

    /**
     * The first call with a stub inflates it and looks up the two count views. Every call then
     * sets the layout's visibility. Without a stub, nothing happens.
     */
    fun setTemplateButtonVisibility(visibility: Int) {
        if (templateButtonStub != null && templateButtonLayout == null) {
            templateButtonLayout = templateButtonStub!!.inflate()
            usedCountDesView = templateButtonLayout!!.findViewById<TextView>(R.id.nd_video_player_fragment_template_used_count_des)
            usedCountView = templateButtonLayout!!.findViewById<TextView>(R.id.nd_video_player_fragment_template_used_count)
        }
        if (templateButtonLayout != null) {
            templateButtonLayout!!.setVisibility(visibility)
        }
    }

    /**
     * Does nothing until setTemplateButtonVisibility has inflated the layout. A null info hides
     * the button. A non-null info shows it, fills in the text and count, and replaces the click
     * listener with one bound to this info.
     */
    fun bindCreateSameStyleInfo(info: CreateSameStyleInfo?) {
        //模版信息
        if (templateButtonLayout != null) {
            if (info != null) {
                templateButtonLayout!!.setVisibility(View.VISIBLE)
                usedCountDesView!!.setText(info.btnText)
                usedCountView!!.setText(info.btnNum)
                templateButtonLayout!!.setOnClickListener(CreateSameStyleClickListener(info))
            } else {
                templateButtonLayout!!.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Logged-in users are routed straight to btnBiz with fromType "player". Others first get the
     * passport lite login, opened with actionid 1, and the routing waits for the login callback.
     */
    inner class CreateSameStyleClickListener(private val info: CreateSameStyleInfo) : View.OnClickListener {
        override fun onClick(v: View?) {
            val extras = Bundle()
            extras.putString("fromType", "player")
            if (!PassportManager.isLoggedIn()) {
                ModuleManager.getModule("passport", IPassportApiV2::class.java).openLiteWithSuccessCancelCallback(
                    activity,
                    Bundle().apply {
                        putInt("actionid", 1)
                    },
                    CreateSameStyleLoginCallback(extras)
                )
                return
            }
            ActivityRouter.getInstance().start(v?.context, info.btnBiz, extras)
        }

        inner class CreateSameStyleLoginCallback(private val bundle: Bundle) : Callback<Any?>() {
            /**
             * Login state is checked again before routing, so a success callback without an actual
             * login goes nowhere. Routing uses the fragment's activity, which is null once the
             * fragment has detached.
             */
            override fun onSuccess(data: Any?) {
                if (PassportManager.isLoggedIn()) {
                    ActivityRouter.getInstance().start(activity, info.btnBiz, bundle)
                }
            }
        }
    }

    fun showLoading2() {
        DebugLog.debug("BaseFragment", "showLoading() called")
        val stateView = pageStateView
        if (stateView != null) {
            DebugLog.debug("PageStateView", "showLoading() called")
            stateView.state = PageStateView.ViewState.LOADING
            stateView.setVisibility(View.VISIBLE)
            stateView.bringToFront()
            stateView.loadingLayout?.setVisibility(View.VISIBLE)
            stateView.errorLayout?.setVisibility(View.GONE)
            stateView.emptyLayout?.setVisibility(View.GONE)
            stateView.errorView?.stop()
            stateView.emptyView?.stop()
            stateView.loadingView?.play()
        }
    }

    /**
     * Sets the screen lock through hostActivity, then removes this fragment's hash-code entry from
     * the shared lock counts. The window changes depend on manualSwitch, which initViews sets from
     * the arguments, and they are skipped when there is no presenter. A system UI visibility
     * listener is attached to the decor view in every case.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ScreenLockHelper.setScreenLock(hostActivity, 20012, true)
        val hashCode = hashCode()
        // screenLockCounts is changed only while holding ScreenLockHelper.screenLockLock.
        synchronized(ScreenLockHelper.screenLockLock) {
            ScreenLockHelper.screenLockCounts.remove(hashCode)
        }

        val a = activity
        if (a != null) {
            val window = a.window
            if (window != null) {
                if (presenter != null) {
                    if (presenter?.manualSwitch == true) {
                        window.setFormat(-3)
                    } else {
                        window.setStatusBarColor(0)
                    }
                }

                window.decorView.setOnSystemUiVisibilityChangeListener(SystemUiVisibilityListener(this))
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostActivity = activity
    }

    /**
     * Returns true when the press is consumed. In landscape it switches back to portrait and
     * consumes. Otherwise the result is the player delegate's supportsSeek, or false when there is
     * no delegate. A hidden fragment or a missing presenter never consumes.
     */
    fun onBackPressed(): Boolean {
        DebugLog.debug("BaseFragment", "onBackPressed")
        if (presenter != null && isVisible ) {
            val boolean = presenter!!.activity
            if (ScreenUtils2.isLandscape(boolean)) {
                PlayTools.changeScreen(boolean, false)
                return true
            }
            return presenter!!.playerDelegate?.supportsSeek() ?: false
        }
        return false
    }

    /**
     * Tears down what the presenter holds. It resets the pager controller's firstEvent, clears the
     * service registry, unregisters the presenter from EventBus and unregisters the receivers,
     * then clears the view presenter's listener sets and forwards onActivityDestroy to the video
     * view.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            DebugLog.debug("VideoPlayerFragmentPresenter", "onDestroy")
            if (presenter!!.pagerController != null) {
                presenter!!.pagerController!!.firstEvent = true
            }
            if (presenter!!.playerDataProvider != null) {
                // Clears the registry filled in initViews, which drops its references to the view
                // presenter and to the presenter itself.
                presenter!!.playerDataProvider!!.playerModel.services.clear()
            }
            EventBus.getDefault().unregister(presenter)
            if (presenter!!.screenStateReceiver != null) {
                val cutoutHelper = presenter!!.screenStateReceiver
                val cutoutActivity = cutoutHelper?.activity
                if (cutoutActivity != null && cutoutHelper != null && cutoutHelper.receiverMap != null) {
                    try {
                        // Each receiver is unregistered only if receiverMap records it, and its
                        // entry is then removed, so it is not unregistered twice.
                        // unregisterReceiver throws IllegalArgumentException for a receiver that
                        // is not registered; that exception is reported and teardown goes on.
                        if (cutoutHelper.receiverMap.containsKey("android.intent.action.USER_PRESENT")) {
                            val userPresentReceiver = cutoutHelper.userPresentReceiver
                            cutoutActivity.unregisterReceiver(userPresentReceiver)
                            cutoutHelper.receiverMap.remove("android.intent.action.USER_PRESENT")
                        }
                    } catch (exp: IllegalArgumentException) {
                        ExceptionUtils2.reportNamedException("PlayerListenerController", exp)
                    }
                    try {
                        if (cutoutHelper.receiverMap.containsKey("android.intent.action.PHONE_STATE")) {
                            val callStateReceiver = cutoutHelper.callStateReceiver
                            cutoutActivity.unregisterReceiver(callStateReceiver)
                            cutoutHelper.receiverMap.remove("android.intent.action.PHONE_STATE")
                        }
                    } catch (exception: IllegalArgumentException) {
                        ExceptionUtils2.reportNamedException("PlayerListenerController", exception)
                    }
                }
            }
            if (presenter!!.playerView != null) {
                val listenerHolder = presenter!!.playerView!!.listenerHolder
                if (listenerHolder != null) {
                    listenerHolder.listeners.clear()
                }
                val opration2 = presenter!!.playerView!!.statisticsHelper
                if (opration2 != null) {
                    (opration2.context as CopyOnWriteArraySet<*>).clear()
                }
                val adListenerRegistry = presenter!!.playerView!!.adListenerRegistry
                if (adListenerRegistry != null) {
                    adListenerRegistry.values.clear()
                }
                if (presenter!!.playerView!!.videoView != null) {
                    presenter!!.playerView!!.videoView!!.onActivityDestroy()
                }
            }
        }
    }

    /**
     * Detaches from the activity's swipe manager. It clears startState, which initViews set to
     * swipeInterceptor, and removes the same userSpaceStateListener instance, so swipe progress
     * stops driving this fragment's presenter once its view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (presenter != null) {
            DebugLog.debug("VideoPlayerFragmentPresenter", "onDestroyView")
        }
        var swipeState: SwipeManager? = null
        val a = activity
        if (a is SwipeStateProvider) {
            swipeState = (a as SwipeStateProvider).swipeState
        }
        if (swipeState != null) {
            swipeState.startState = null
            val listener = userSpaceStateListener
            val list = swipeState.progressListeners
            list.remove(listener)
            DebugLog.debug("SwipeManager", "removeStateListener: " + listener.javaClass.simpleName + ", total=" + list.size)
        }
    }

    /**
     * Hiding always pauses. Showing resumes only under the same condition as onResume: the page
     * must be shown, have the visible hint and not be covered by the user-space page.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        DebugLog.debug("BaseFragment", "onHiddenChanged:$hidden")

        if (presenter != null) {
            if (hidden) {
                presenter!!.onPause()
            } else if (!isHidden && userVisibleHint && !userSpaceVisible) {
                presenter!!.onResume()
            }
        }
    }

    // ===========================用户个人主页监听相关 start===========================
    val swipeInterceptor: SwipeTouchHandler = object : SwipeTouchHandler {
        // The swipe manager uses this object as its start state. Decisions about intercepting and
        // handling touches go to the holder on the current page. With no bound holder, neither
        // call claims the event.
        override fun shouldIntercept(event: MotionEvent): Boolean {
            val viewHolder: VideoViewHolder? = getCurrentViewHolder()
            if (viewHolder != null) {
                return viewHolder.shouldInterceptTouch(event)
            }
            return false
        }

        override fun isSwipeEnabled(): Boolean {
            // A swipe is enabled only when the current video has an uploader id and the screen is
            // not in landscape. Example: uploader -1L gives a null id, TextUtils.isEmpty is true,
            // and swiping is disabled.
            return !TextUtils.isEmpty(getUploaderId()) && !ScreenUtils2.isLandscape(context as Activity?)
        }

        override fun handleTouch(event: MotionEvent): Boolean {
            val viewHolder: VideoViewHolder? = getCurrentViewHolder()
            if (viewHolder != null && viewHolder.shouldHandleTouch(event)) {
                DebugLog.debug("BaseFragment", "onInterceptRightSwipe: intercepted by ViewHolder")
                return true
            }
            return false
        }
    }

    /**
     * A single instance, so the add in initViews and the remove in onDestroyView refer to the same
     * object. The contains check before adding prevents duplicates when initViews runs again.
     */
    val userSpaceStateListener: UserSpaceStateListener = UserSpaceStateListener()

    /**
     * Pauses whenever the presenter exists, with none of the visibility checks that resuming
     * requires.
     */
    override fun onPause() {
        super.onPause()
        if (presenter != null) {
            presenter!!.onPause()
        }
    }

    /**
     * Resuming is gated by hidden state, the visible hint and userSpaceVisible. For a page that is
     * not a second page and is in portrait, the system bars are checked 100 ms later, and restored
     * if hide flags are set.
     */
    override fun onResume() {
        super.onResume()
        DebugLog.debug("BaseFragment", "onResume isHidden :$isHidden")
        if (presenter != null) {
            if (!isHidden && userVisibleHint && !userSpaceVisible) {
                presenter!!.onResume()
            }
        }

        val activity = activity
        if (activity != null && !PlayTools.isLandscape(activity)) {
            if (presenter != null && !presenter!!.manualSwitch) {
                activity.window.decorView.postDelayed({
                    if (this@MainVideoFragment.activity != null && !PlayTools.isLandscape(this@MainVideoFragment.activity)) {
                        ensureSystemBarsVisible(this@MainVideoFragment)
                    }
                }, 100)
            }
        }
    }

    /**
     * Starts the player's video view and registers the pager controller with the network change
     * receiver under the key "VideoPlayerFragmentPresenter".
     */
    override fun onStart() {
        super.onStart()
        if (presenter != null) {
            DebugLog.debug("VideoPlayerFragmentPresenter", "onStart")
            if (presenter!!.playerManager != null && presenter!!.playerManager?.videoView != null) {
                presenter!!.playerManager?.videoView?.onActivityStart()
            }
            if (presenter!!.pagerController != null) {
                NetworkChangeReceiver.getInstance(presenter!!.activity)
                    .registerCallbackWithKey("VideoPlayerFragmentPresenter", presenter!!.pagerController, true)
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        DebugLog.debug("BaseFragment", "setUserVisibleHint:$isVisibleToUser")
    }

    /**
     * Shows the loading state first, then asks the presenter to fetch data with the page
     * parameters parsed in initViews. It needs a presenter.
     */
    override fun loadData() {
        showLoading2()
        presenter!!.fetchWatchData(presenter!!.activity, presenter!!.pageParams, false, false, false, 0, 0)
    }

    override fun getLayoutResId(): Int {
        return R.layout.nd_video_player_layout
    }

    /**
     * The order matters here. The presenter and player state are built first. Services are
     * registered before the move handlers read them back by name. pageParams is created before the
     * argument loop fills it, and manualSwitch is parsed before the back button, pingback and top
     * bar use it. The swipe registration comes last, once getCurrentViewHolder can work.
     */
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)

        val sdkSupported = MlKitSupport.isSdkSupported()
        orientationController = FullScreenController(this, sdkSupported)
        danmuContainer = view.findViewById<RelativeLayout?>(R.id.nd_video_danmu_view_container)
        backButton = view.findViewById<View>(R.id.nd_video_player_back)
        videoContainer = view.findViewById<RelativeLayout?>(R.id.nd_video_view_container)
        ptrViewPager = view.findViewById<PtrSimpleViewPager2?>(R.id.nd_video_ptr_viewpager)
        pageStateView = view.findViewById<PageStateView?>(R.id.nd_page_state_view)

        templateButtonStub = view.findViewById<ViewStub?>(R.id.nd_video_player_fragment_template_button_layout_vs)

        topContainer = view.findViewById<View>(R.id.nd_player_fragment_top_container)
        moreButton = view.findViewById<View>(R.id.nd_video_more_iv)
        (topContainer!!.layoutParams as ViewGroup.MarginLayoutParams).topMargin = StatusBarUtils.getStatusBarHeight(activity)
        topContainer!!.requestLayout()

        if (activity != null) {
            composeContainer = activity!!.findViewById<View>(R.id.compose_container)
            fragmentContainer = activity!!.findViewById<View>(R.id.fragment_container)
        }

        val fragmentPresenter = VideoPlayerFragmentPresenter(instanceId, hostActivity, this)
        presenter = fragmentPresenter
        val bundle = getArguments()

        // Video context with its service registry
        val serviceRegistry = ComponentRegistry()
        // This registry, with an empty service map, becomes the player model. onDestroy clears the
        // same map.
        serviceRegistry.services = HashMap<Any, Any>()
        val playerState = PlayerState()
        // The player state starts with currentId -1L. Its fragment and controller both point to
        // the presenter's fragment.
        playerState.currentId = -1L
        playerState.activity = fragmentPresenter.activity
        val stateActivity = playerState.activity
        playerState.playerModel = serviceRegistry
        val hostFragment = fragmentPresenter.fragment
        playerState.fragment = hostFragment
        playerState.controller = hostFragment
        // layerType is this fragment's hash code. It keys TallaRa, PlayerSession, PlayerCounter
        // and both ControllerRegistry maps, so each fragment instance has its own per-layer state.
        playerState.layerType = hostFragment.hashCode()
        fragmentPresenter.playerDataProvider = playerState

        // The play manager shares the player state, so its pageInfo.layerType is the key used in
        // handleConfigurationChanged and below.
        fragmentPresenter.playerManager = SinglePlayManager(stateActivity, playerState, fragmentPresenter, hostFragment)

        // Video view presenter with its listener and statistics dispatchers
        val videoContext = fragmentPresenter.playerDataProvider
        val viewPresenter = VideoViewPresenter()
        // The presenter's player key is this fragment's layer (the TallaRa key).
        viewPresenter.playerState = videoContext.layerType
        val pageId = viewPresenter.playerState
        val renderListener = VideoViewBaseListener(videoContext)
        viewPresenter.renderListener = renderListener
        // Holds the render listener's listeners object, which onDestroy later clears.
        viewPresenter.listenerHolder = renderListener.listeners
        val statisticsDispatcher = BroadcastUIEventListener()
        val statisticsHelper = VivoOaidProvider()
        // This is a CopyOnWriteArraySet, which the cast in onDestroy depends on.
        statisticsHelper.context = CopyOnWriteArraySet<Any>()
        statisticsDispatcher.listeners = statisticsHelper
        statisticsDispatcher.playerId = pageId
        viewPresenter.defaultUiListener = statisticsDispatcher
        viewPresenter.statisticsHelper = statisticsHelper
        val adListener = CupidAdListener(videoContext)
        viewPresenter.adListener = adListener
        // The registry is the ad listener's own listeners object, so clearing it in onDestroy
        // empties what the ad listener dispatches to.
        viewPresenter.adListenerRegistry = adListener.listeners
        fragmentPresenter.playerView = viewPresenter

        // onStart registers this controller with the network change receiver, and onDestroy resets
        // its firstEvent flag.
        fragmentPresenter.pagerController = NetworkStatusReceiver(fragmentPresenter)
        fragmentPresenter.playerView.addVideoViewListener(fragmentPresenter.playerListener)

        fragmentPresenter.playRecordApi = ModuleManager.getModule("playrecord", IPlayRecordApi::class.java)

        val dataProvider = fragmentPresenter.playerDataProvider
        val registeredView = fragmentPresenter.playerView
        if (registeredView != null) {
            val viewRegistry = dataProvider.playerModel
            if (TextUtils.isEmpty("video_view_presenter")) {
                throw IllegalArgumentException("Service name can't be empty!")
            }
            // Registered by name so that the move-handler block below, and the play manager setup
            // later, can fetch it with getService.
            viewRegistry.services.put("video_view_presenter", registeredView)
        }
        val mainRegistry = fragmentPresenter.playerDataProvider.playerModel
        if (TextUtils.isEmpty("MAIN_VIDEO_DATA_MANAGER")) {
            throw IllegalArgumentException("Service name can't be empty!")
        }
        mainRegistry.services.put("MAIN_VIDEO_DATA_MANAGER", fragmentPresenter)

        // Move handlers for vertical and landscape layers
        val moveContext = fragmentPresenter.playerDataProvider
        val moveRegistry = moveContext.playerModel
        val verticalPresenter = moveRegistry.getService("video_view_presenter") as VideoViewPresenter?
        val layerType = moveContext.layerType
        val verticalMoveContext = VerticalMoveContext(fragmentPresenter, verticalPresenter, Ref.ObjectRef(), moveContext)
        val verticalHandler = VerticalVideoMoveHandler(moveContext, verticalMoveContext)
        // The vertical handler replaces any earlier one for this layer. A landscape handler is
        // created only if none is pending for the layer, so an existing pending handler is kept
        // when initViews runs again for the same fragment.
        ControllerRegistry.instances[layerType] = verticalHandler
        val pending = ControllerRegistry.pending
        val landscapeHandler = pending[layerType]
        moveRegistry.getService("video_view_presenter") as VideoViewPresenter?
        val verticalVideoDataManager = moveRegistry.getService("MAIN_VIDEO_DATA_MANAGER") as PlayerCallback?
        if (landscapeHandler == null) {
            val binding = ControllerBinding(verticalVideoDataManager, moveContext)
            pending[layerType] = LandscapeMoveHandler(moveContext, binding)
        }

        // Queues ReceiverRegistrar to run about one second after initViews, through the job
        // manager.
        JobManagerUtils.postRunnable(ReceiverRegistrar(fragmentPresenter), 1, 1000L, "" ,"MainVideoFragment.PlayerListenerController")

        // Fresh maps are created on every call, so parameters left from an earlier initViews are
        // dropped.
        presenter!!.pageParams = HashMap<String?, String?>()
        presenter!!.pingbackInfo = com.velreren.video.base.pingback.PingBackData()

        // Known keys go to specific fields and are not copied into pageParams. The exception is
        // "tvid", which is stored as "tv_id". Any other key with a non-null value is copied as a
        // string. Example: {tvid=5, ps2=a, from_page=feed} gives pageParams {tv_id=5,
        // from_page=feed} and pingbackS2=a. A "tvid" with a null value is dropped.
        if (bundle != null) {
            for (key in bundle.keySet()) {
                val o = bundle.get(key)
                if (TextUtils.equals(key, "auto_launch_publisher")) {
                    // isLandscape is true only when the value is exactly the string "1".
                    presenter!!.playerDataProvider?.isLandscape = TextUtils.equals(bundle.getString("auto_launch_publisher"), "1")
                } else if (TextUtils.equals(key, "ps2")) {
                    presenter!!.pingbackS2 = bundle.getString("ps2")
                } else if (TextUtils.equals(key, "ps3")) {
                    presenter!!.pingbackS3 = bundle.getString("ps3")
                } else if (TextUtils.equals(key, "ps4")) {
                    presenter!!.pingbackS4 = bundle.getString("ps4")
                } else if (TextUtils.equals(key, "bstp")) {
                    presenter!!.pingbackInfo!!.tag = bundle.getString("bstp")
                } else if (TextUtils.equals(key, "r_source")) {
                    presenter!!.pingbackInfo!!.url = bundle.getString("r_source")
                } else if (TextUtils.equals(key, "r_ext")) {
                    bundle.getString("r_ext")
                } else if (TextUtils.equals(key, "r_area")) {
                    presenter!!.pingbackInfo!!.subtitle = bundle.getString("r_area")
                } else if (TextUtils.equals(key, "e")) {
                    presenter!!.pingbackInfo!!.title = bundle.getString("e")
                } else if (TextUtils.equals(key, "danmu_auto_action_params")) {
                    val albumId = bundle.getString("danmu_auto_action_params")
                    presenter!!.playerDataProvider?.albumId = albumId
                } else if (TextUtils.equals(key, "tvid") && o != null) {
                    presenter!!.pageParams!!.put("tv_id", o.toString())
                } else if (TextUtils.equals(key, "is_second_page")) {
                    // Bundle.getBoolean returns false when the value is missing or not a boolean.
                    presenter!!.manualSwitch = bundle.getBoolean("is_second_page")
                } else if (TextUtils.equals(key, "publish_data")) {
                    try {
                        // Decoding failures, such as a null value or a malformed escape, are
                        // logged, and tvId keeps its previous value.
                        presenter!!.playerDataProvider?.tvId = URLDecoder.decode(bundle.getString("publish_data"), "UTF-8")
                    } catch (th: Throwable) {
                        DebugLog.debugFormat("VideoPlayerFragmentPresenter", "URLDecoder.decode ", th)
                    }
                } else if (o != null) {
                    presenter!!.pageParams!!.put(key, o.toString())
                }
            }

            // Expands a JSON object string into pageParams, with every value stringified, and
            // overwrites keys that are already there. Example: {"a":1,"b":"x"} adds a="1" and
            // b="x". A blank or malformed string adds nothing, because the map stays empty when
            // the JSONObject constructor throws.
            if (presenter!!.pageParams!!.containsKey("request_params")) {
                val exceptionRequest = presenter!!.pageParams!!.remove("request_params") as String?
                val fromJson = if ((exceptionRequest == null) || exceptionRequest.trim().isEmpty()) {
                    null
                } else {
                    val hashMap = HashMap<String?, String?>()
                    try {
                        val jSONObject = JSONObject(exceptionRequest)
                        val keys = jSONObject.keys()
                        while (keys.hasNext()) {
                            val next = keys.next()
                            hashMap[next] = jSONObject.get(next).toString()
                        }
                    } catch (exception: Exception) {
                        if (DebugLog.enabled) {
                            DebugLog.debugException("ParserUtil", exception)
                        }
                    }
                    hashMap
                }
                if (fromJson != null && !fromJson.isEmpty()) {
                    presenter!!.pageParams!!.putAll(fromJson)
                }
            }
            // Read after the JSON merge, so request_params can supply from_page. It is null when
            // neither source has it.
            presenter!!.feedType = presenter!!.pageParams!!["from_page"]
            DebugLog.debug("VideoPlayerFragmentPresenter", "mParamsMap " + presenter!!.pageParams)
        } else {
            // Without arguments, the page defaults to from_page "curated" and manualSwitch keeps
            // its default.
            presenter!!.pageParams!!.put("from_page", "curated")
        }
        // Added last, so it overrides an argument with the same key.
        presenter!!.pageParams!!.put("qypid", PlatformUtil.getPlatformCode(QyContext.getAppContext()))

        // Only a second page shows the back button and gets a click listener for it.
        if (backButton != null) {
            if (presenter!!.manualSwitch) {
                backButton!!.setOnClickListener(BackButtonClickListener(presenter!!))
                backButton!!.setVisibility(View.VISIBLE)
            } else {
                backButton!!.setVisibility(View.GONE)
            }
        }

        if (moreButton != null) {
            moreButton!!.setOnClickListener(ShowControlsClickListener(presenter!!))
        }
        ActPingBack().setT("22").setRpage(getRpage()).send()

        val videoViewContainer = videoContainer
        val verticalVideoDataManager2 = presenter!!.playerManager!!
        val managerActivity = verticalVideoDataManager2.activity
        val videoTypeDataContext = verticalVideoDataManager2.pageInfo
        val layerType2 = videoTypeDataContext.layerType
        // The player video view is set up only once. A shared instance registered as
        // "VERTICAL_VIDEO_VIEW" is reused if one exists; otherwise a new QYVideoView is created.
        // Either way it is anchored to the video container.
        if (verticalVideoDataManager2.qyVideoView == null) {
            verticalVideoDataManager2.enteredPage = false
            verticalVideoDataManager2.parentAnchor = videoViewContainer
            verticalVideoDataManager2.updateBottomMargin()
            val videoView = QYVideoViewShareInstanceManager.getInstance().getVideoView("VERTICAL_VIDEO_VIEW")
            if (videoView != null) {
                verticalVideoDataManager2.sharedListener = QYVideoViewShareInstanceManager.getInstance().getSharedListener("VERTICAL_VIDEO_VIEW")
                verticalVideoDataManager2.enteredPage = true
                verticalVideoDataManager2.qyVideoView = videoView
                videoView.setParentAnchor(verticalVideoDataManager2.parentAnchor)
                verticalVideoDataManager2.qyVideoView!!.changeVideoSpeed(100)
                val currentState = verticalVideoDataManager2.qyVideoView!!.currentState
                // A paused shared view is started again so playback continues on this page.
                if (currentState is BaseState && currentState.isOnPaused) {
                    verticalVideoDataManager2.qyVideoView!!.start()
                }
                // shouldDispatchStart records which branch ran. If a surface can be added it is
                // added again; otherwise the window is cleared.
                if (verticalVideoDataManager2.qyVideoView!!.isiValidAddSurface()) {
                    verticalVideoDataManager2.shouldDispatchStart = true
                    verticalVideoDataManager2.qyVideoView!!.tryAddSurfaceView()
                    DebugLog.error("BaseVideoViewManager", "SingleVideoViewManager tryAddSurfaceView")
                } else {
                    verticalVideoDataManager2.shouldDispatchStart = false
                    verticalVideoDataManager2.qyVideoView!!.clearWindow()
                    DebugLog.error("BaseVideoViewManager", "SingleVideoViewManager clearWindow")
                }
                val sharedListener = verticalVideoDataManager2.sharedListener
                if (sharedListener != null) {
                    // The shared listener is told that the "VERTICAL_VIDEO_VIEW" instance has been
                    // picked up by this page.
                    sharedListener.onShared(sharedListener, "VERTICAL_VIDEO_VIEW")
                }
            } else {
                verticalVideoDataManager2.qyVideoView = QYVideoView(managerActivity)
                verticalVideoDataManager2.qyVideoView!!.setParentAnchor(verticalVideoDataManager2.parentAnchor)
            }
            val qyVideoView = verticalVideoDataManager2.qyVideoView!!
            qyVideoView.setMaskLayerDataSource(EmptyMaskDataRepository(videoTypeDataContext, verticalVideoDataManager2.pingBackService))
            verticalVideoDataManager2.qyVideoView!!.setPageDataSource(DeviceTypeCallback(verticalVideoDataManager2, 0))
            val playQyVideoView = verticalVideoDataManager2.qyVideoView!!
            val playController = CommonPlayController()
            playController.playerView = playQyVideoView
            playController.viewModel = videoTypeDataContext
            // The play controller wraps the same QYVideoView and the page's player state.
            verticalVideoDataManager2.playController = playController
            playQyVideoView.setPlayerInfoChangeListener(PlayerInfoSyncListener(layerType2))
            // DialogStyler is posted so it runs after the current message, once the anchor has
            // been set up.
            verticalVideoDataManager2.parentAnchor!!.post(DialogStyler(verticalVideoDataManager2, 0))
        }
        // The overlay video view is built once, wraps the QYVideoView without attaching it, and
        // becomes the view presenter's video view through the "video_view_presenter" service.
        if (verticalVideoDataManager2.overlayView == null) {
            val qiyiVideoView = QiyiVideoView(verticalVideoDataManager2.activity, false, true, false, 1)
            verticalVideoDataManager2.videoView = qiyiVideoView
            verticalVideoDataManager2.overlayView = qiyiVideoView
            qiyiVideoView.setBackgroundColor(0)
            verticalVideoDataManager2.videoView!!.setQYVideoViewWithoutAttach(verticalVideoDataManager2.qyVideoView)
            verticalVideoDataManager2.videoView!!.qyVideoView.setAdParentContainer(verticalVideoDataManager2.videoView!!.videoView as ViewGroup)
            verticalVideoDataManager2.videoView!!.setMaskLayerComponentListener(MaskLayerListener(verticalVideoDataManager2))
            val boundVideoView = verticalVideoDataManager2.videoView
            val viewConfig = PlayerViewConfig()
            viewConfig.videoView = boundVideoView
            viewConfig.viewModel = videoTypeDataContext
            viewConfig.activity = managerActivity
            verticalVideoDataManager2.playerPresenter = viewConfig
            DebugLog.debug("SinglePlayManager", "updatePresenterVideoView")
            val manager = videoTypeDataContext.playerModel.getService("video_view_presenter") as VideoViewPresenter?
            if (manager != null) {
                DebugLog.debug("SinglePlayManager", "updatePresenterVideoView setQiYiVideoView  ")
                manager.setVideoView(boundVideoView!!)
                manager.bindPlayerHandlerListener()
            }
            val playerViewConfig = verticalVideoDataManager2.playerPresenter!!
            // The initial view config follows the current orientation, using the same
            // configureLandscape or configurePortrait calls as handleConfigurationChanged.
            val isLandscape = PlayTools.isLandscape(managerActivity)
            val videoView2 = playerViewConfig.videoView
            val videoViewConfig = videoView2.videoViewConfig
            if (isLandscape) {
                playerViewConfig.configureLandscape(videoViewConfig)
            } else {
                playerViewConfig.configurePortrait(videoViewConfig)
            }
            val danmakuBuilder = com.iqiyi.videoview.module.danmaku.DanmakuConfig.Builder()
            danmakuBuilder.type = 3
            videoViewConfig.danmakuConfig(com.iqiyi.videoview.module.danmaku.DanmakuConfig(danmakuBuilder))
            // The function config turns off needHandleOnConfigurationChanged. In this fragment,
            // orientation reconfiguration is driven by handleConfigurationChanged.
            videoViewConfig.playerFunctionConfig(PlayerFunctionConfig.Builder().isKeepScreenOn(false).needHandleOnConfigurationChanged(false).setShowNetLayer(4).isShowPanelOnMovieStart(false).NeedShowFreeDataTips(false).isNeedShowMobileDataTip(false).build())

            videoView2.configureVideoView(videoViewConfig)

            videoView2.configureMaskLayer(QYPelraVoLayerConfig.Builder().isShowBack(true).isShowVipBackBtn(false).build())

            if (DebugLog.enabled) {
                DebugLog.debug("VideoConfigController", "player use surfaceType is" + "TYPE_SURFACEVIEW")
            }
            // The control config is built on top of the existing one when present. Settings the
            // chain below does not set are copied over unchanged.
            val build = if (videoView2.videoView != null && videoView2.qyVideoView.playerConfig != null) videoView2.qyVideoView.playerConfig.controlConfig else null
            val controlConfigBuilder = QYPlayerControlConfig.Builder()
            if (build != null) {
                controlConfigBuilder.copyFrom(build)
            }
            controlConfigBuilder.surfaceType(1).errorCodeVersion(2).backstagePlay(false).initShowWaterMark(false).isAsyncPlayInMobileNetwork(true).canSleepVideo(false).hangUpCallback(false).sendQosStatistics(false)

            controlConfigBuilder.showWaterMark(false)

            playerViewConfig.controlConfig = controlConfigBuilder.build()
            videoView2.updatePlayerConfig(QYPlayerConfig.Builder().downloadConfig(QYPlayerDownloadConfig.Builder().isCheckDownload(true).build()).controlConfig(playerViewConfig.controlConfig).adConfig(QYPlayerADConfig.Builder().adButton(8, true ).build()).adConfig(QYPlayerADConfig.Builder().adButton(8, true).adButton(2, false).adLeftOffsetRatio(0.4959999918937683).build()).build())
            verticalVideoDataManager2.videoView!!.setPageDataRepository(LoginHelper())
            // The stored mode is what the first portrait configuration change compares against.
            // Example: starting in portrait stores 4, so a later portrait change counts as no
            // rotation.
            var playViewportMode = 2
            if (!PlayTools.isLandscape(managerActivity)) {
                playViewportMode = 4
            }
            TallaRa.getOrCreate(layerType2).playState = playViewportMode
            verticalVideoDataManager2.videoView!!.setPlayViewportMode(playViewportMode)
            verticalVideoDataManager2.videoView!!.onActivityStart()
            verticalVideoDataManager2.videoView!!.onActivityCreate()
            val configPresenter = verticalVideoDataManager2.playerPresenter!!
            val presenterVideoView = configPresenter.videoView
            // When the presenter has a piecemeal controller, a landscape configurator is added as
            // a filter, and one VerticalMarginProvider serves as its source info, the tip listener
            // and the tip prompt config.
            if (presenterVideoView.presenter != null) {
                val piecemealPanelController = presenterVideoView.presenter.piecemealPanelController
                if (piecemealPanelController != null) {
                    val landscapeConfigurator = LandscapeConfigurator(configPresenter)
                    val piecemealController = piecemealPanelController as PiecemealController
                    piecemealController.filters.add(landscapeConfigurator)
                    val marginProvider = VerticalMarginProvider(configPresenter)
                    piecemealController.sourceInfo = marginProvider
                    val operationController = piecemealController.operationController
                    if (operationController != null) {
                        operationController.tipListener = marginProvider
                        val tipPromptView = operationController.tipPromptView
                        if (tipPromptView != null) {
                            tipPromptView.config = marginProvider
                        }
                    }
                }
            }
            val managerViewPresenter = verticalVideoDataManager2.presenter
            if (managerViewPresenter != null) {
                managerViewPresenter.addVideoViewListener(VideoEventListener(verticalVideoDataManager2))
            }
            verticalVideoDataManager2.videoView!!.setMaskLayerInterceptor(DataChecks())
            verticalVideoDataManager2.videoView!!.setPlayerComponentClickListener(PlayerClickListener(verticalVideoDataManager2))
            verticalVideoDataManager2.videoView!!.setGestureBizInjector(PlayerGestureBizInjector())
        }
        // Attached on every call, including when the video views already existed.
        verticalVideoDataManager2.attachToLayout(videoViewContainer)

        if (pageStateView != null) {
            pageStateView!!.setOnRetryListener(RetryListener(this))
        }

        // Hooks into the activity's swipe manager only when the activity provides one. startState
        // is overwritten with this fragment's interceptor.
        var swipeState: SwipeManager? = null
        val currentActivity = activity
        if (currentActivity is SwipeStateProvider) {
            swipeState = (currentActivity as SwipeStateProvider).swipeState
        }
        if (swipeState != null) {
            swipeState.startState = swipeInterceptor
            val listener = userSpaceStateListener
            val list = swipeState.progressListeners
            if (!list.contains(listener)) {
                list.add(listener)
                DebugLog.debug("SwipeManager", "addStateListener: " + (listener).javaClass.simpleName + ", total=" + (list).size)
            }
            DebugLog.debug("BaseFragment", "UserSpaceManager initialized")
        }
    }

    inner class UserSpaceStateListener : SwipeProgressListener {
        /**
         * Only the two end values trigger actions. Example: 0.5 sets userSpaceVisible to false and
         * nothing else. 1.0 pauses the presenter and fixes the bars for the user-space page. 0.0
         * resumes and checks the bars 50 ms later.
         */
        override fun onProgressChanged(progress: Float) {
            val isFullyVisible = (progress == 1.0f)
            userSpaceVisible = isFullyVisible

            if (!isFullyVisible && progress == 0.0f) {
                if (presenter != null) {
                    // This resume is not gated by hidden state or the visible hint, unlike
                    // onResume.
                    presenter!!.onResume()
                }
                if (activity != null && !PlayTools.isLandscape(activity)) {
                    activity!!.window.decorView.postDelayed(Runnable {
                        if (this@MainVideoFragment.activity != null && !PlayTools.isLandscape(this@MainVideoFragment.activity)) {
                            ensureSystemBarsVisible(this@MainVideoFragment)
                        }
                    }, 50)
                }
            } else if (isFullyVisible && progress == 1.0f) {
                if (presenter != null) {
                    presenter!!.onPause()
                }
                if (activity != null && !PlayTools.isLandscape(activity)) {
                    ensureSystemBarsVisibleForUserSpace()
                }
            }
        }

        /**
         * Shows the bars through the insets controller on API 30 and above, then sets the layout
         * flags, then posts EnsureSystemBarsVisibleRunnable. The whole method is skipped once the
         * fragment has no activity.
         */
        private fun ensureSystemBarsVisibleForUserSpace() {
            val activity = activity
            if (activity == null) return

            DebugLog.debug("BaseFragment", "ensureSystemBarsVisibleForUserSpace: Setting system UI for user space page")

            val window = activity.window
            val decorView = window.decorView

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                try {
                    val controller = window.insetsController
                    if (controller != null) {
                        controller.show(WindowInsets.Type.systemBars())

                        SwipeSystemBarsHelper.applyBehavior(controller)

                        DebugLog.debug("BaseFragment", "ensureSystemBarsVisibleForUserSpace: WindowInsetsController configured")
                    }
                } catch (e: Exception) {
                    DebugLog.errorFormat("BaseFragment", "ensureSystemBarsVisibleForUserSpace: Failed", e)
                }
            }

            // Layout-stable plus layout-fullscreen draws content behind visible bars.
            // EnsureSystemBarsVisibleRunnable runs 100 ms later.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

            decorView.postDelayed(EnsureSystemBarsVisibleRunnable(this@MainVideoFragment, decorView), 100)
        }
    }
    // ===========================用户个人主页监听结束 end===========================

    /** The page state view's retry listener; RetryClickListener reloads through [outer]'s presenter. */
    class RetryListener(@JvmField val outer: MainVideoFragment) : PageStateView.OnRetryListener

    companion object {
        const val DEFAULT_INDEX: Int = 0

        /**
         * 确保系统栏显示
         */
        @JvmStatic
        fun ensureSystemBarsVisible(fragment: MainVideoFragment) {
            // Restores the bars only when the hide-navigation, fullscreen or immersive-sticky flag
            // is set. Example: visibility of LAYOUT_STABLE|LAYOUT_FULLSCREEN has none of them, so
            // nothing happens. Adding HIDE_NAVIGATION triggers restoreSystemUiForPortrait.
            val activity = fragment.activity
            if (activity != null) {
                val decorView = activity.window.decorView
                val visibility = decorView.systemUiVisibility

                if ((visibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0 ||
                    (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) != 0 ||
                    (visibility and View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0) {
                    DebugLog.warn("BaseFragment", "ensureSystemBarsVisible: System bars are hidden in portrait mode! Restoring...")
                    fragment.restoreSystemUiForPortrait()
                }
            }
        }
    }
}
