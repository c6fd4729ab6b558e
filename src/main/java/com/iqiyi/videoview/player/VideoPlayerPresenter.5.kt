package com.iqiyi.videoview.player

import android.app.Activity
import android.graphics.drawable.Drawable
import android.hardware.SensorManager
import android.widget.RelativeLayout
import app.bullettime.BulletTimePresenter
import cast.CastCallback
import app.cast.CastGuideView
import component.ComponentManager
import app.control.PlayerControlView
import app.landscape.LandscapeViewPresenterImpl
import app.landscape.PortraitControlLayer
import app.landscape.VerticalViewPresenterImpl
import apm.monitor.DeferredTask
import displaymode.FrameRateSwitcher
import gesture.GestureBizInjector
import helper.PlayerHelper
import app.extra.GravityOrientationDetector
import app.extra.ScreenChangeHelper
import app.player3.LandscapePanelRunnable
import app.player3.PlayerViewContainer
import app.player3.VideoPlayerModel
import playermodule.PlayerModule
import app.rightpanel.RightPanelManager
import player.rightpanel.RightPanelView
import app.player.ui2.DanmakuPlayerAdapter
import app.player.ui2.DanmakuSendView
import verticalpanel.DefaultMiddleComponent
import app.player.ui2.DefaultMiddlePresenter
import verticalpanel.DefaultTopComponent
import app.player.ui2.DefaultTopPresenter
import app.player.ui2.MiddleComponent
import app.player.ui2.TopComponent
import app.player.ui2.VerticalBottomComponent
import com.iqiyi.video.qyplayersdk.interceptor.IDoPlayInterceptor
import com.iqiyi.video.qyplayersdk.player.listener.IOnErrorInterceptor
import com.iqiyi.videoview.module.audiomode.AudioModeController
import com.iqiyi.videoview.module.danmaku.DanmakuPresenterBase
import com.iqiyi.videoview.module.danmaku.IDanmakuParentPresenter
import com.iqiyi.videoview.util.PlayTools
import com.iqiyi.videoview.viewcomponent.BaseComponentHelper
import com.iqiyi.videoview.viewcomponent.IPlayerAdEventListener
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener
import com.iqiyi.videoview.viewcomponent.landscape.LandscapeBaseBottomPresenter
import com.iqiyi.videoview.viewcomponent.landscape.LandscapeBaseMiddlePresenter
import com.iqiyi.videoview.viewcomponent.landscape.LandscapeBaseTopPresenter
import com.iqiyi.videoview.viewcomponent.portrait.PortraitBaseBottomPresenter
import com.iqiyi.videoview.viewcomponent.portrait.PortraitBaseMiddlePresenter
import com.iqiyi.videoview.viewcomponent.portrait.PortraitBaseTopPresenter
import com.iqiyi.videoview.viewconfig.ComponentsHelper
import com.iqiyi.videoview.viewconfig.LandscapeBottomConfigBuilder
import com.iqiyi.videoview.viewconfig.LandscapeMiddleConfigBuilder
import com.iqiyi.videoview.viewconfig.LandscapeTopConfigBuilder
import com.iqiyi.videoview.viewconfig.PortraitBottomConfigBuilder
import com.iqiyi.videoview.viewconfig.PortraitMiddleConfigBuilder
import com.iqiyi.videoview.viewconfig.PortraitTopConfigBuilder
import org.teldetix.video.player.CommonStatus

class VideoPlayerPresenter : IVideoPlayerContract.Presenter, ComponentManager.ComponentListener, IDanmakuParentPresenter, CastCallback {
    var errorInterceptor: IOnErrorInterceptor? = null
    var playerHelper: PlayerHelper? = null
    var videoViewConfig: VideoViewConfig? = null
    var configCopy : VideoViewConfig? = null
    var seekEnabled = true
    var controlHidden = false
    var waterMarkDrawables: Array<Drawable>? = null
    var waterMarkDrawablesAlt: Array<Drawable>? = null
    var adMode = false
    var auxiliaryController: FrameRateSwitcher? = null
    var isPlayDone = false

    var activity: Activity? = null
    var playerController: VideoPlayerModel? = null
    var playerView: PlayerViewContainer? = null
    var maskLayerListener: IMaskLayerComponentListener? = null
    var landscapePresenter: LandscapeViewPresenterImpl? = null //横屏控制区
    var portraitComponent: PortraitControlLayer? = null //竖屏控制区域
    var verticalPresenter: VerticalViewPresenterImpl? = null
    var auxPresenter: PlayerControlView? = null
    var danmakuPresenter: DanmakuPresenterBase? = null
    var extraController: GravityOrientationDetector? = null
    var dataPresenter: GestureBizInjector? = null
    var componentClickListener: IPlayerComponentClickListener? = null
    var adEventListener: IPlayerAdEventListener? = null
    var rightPanelListener: IRightPanelListener? = null
    var bubbleController: CastGuideView? = null

    var functionConfig: PlayerFunctionConfig? = null
    var waterMarkController: IWaterMarkController? = null
    var audioModeController: AudioModeController? = null
    var playerModule: PlayerModule? = null
    var videoViewListener: VideoViewListener? = null
    var uiEventListener: DefaultUIEventListener? = null
    var doPlayInterceptor: IDoPlayInterceptor? = null

    /**
     * Builds the control layer for the current viewport mode on first use and reuses it on later
     * calls. Each mode's presenter is created at most once, and auxPresenter is pointed at the one
     * for the active mode.
     */
    fun updateViewportComponents() {
        // The snapshot of videoViewConfig is taken only once, and only after playerView exists.
        // Later changes to videoViewConfig do not reach configCopy.
        if (configCopy == null && playerView != null) {
            configCopy = VideoViewConfig(videoViewConfig)
        }
        // playerController must be set before this call, because the !! throws otherwise.
        if (PlayTools.isHalfScreen(playerController!!.videoViewStatus.playViewportMode)) {
            //以下逻辑是创建竖屏视图
            if (portraitComponent == null) {
                val container = playerView
                if (container != null) {
                    val controller = PortraitControlLayer(activity, container.anchorPortraitControl,
                        playerController, container.videoViewConfig)
                    controller.isComponentDelayed = false
                    controller.isSwipeSeekPending = false
                    controller.componentLayout = container.anchorPortraitControl as RelativeLayout?
                    controller.playerExtension = playerController
                    controller.portraitConfig = container.videoViewConfig
                    controller.hostPresenter = this

                    //以下配置竖屏视图的下控制区
                    val bottomComponentConfig: Long =
                        container.videoViewConfig.portraitBottomConfig ?: PortraitBottomConfigBuilder.DEFAULT
                    // Each layer is attached to the controller and given its parent before its
                    // init call runs. Keep this order when adding layers.
                    val bottomPresenter: PortraitBaseBottomPresenter = PortraitBaseBottomPresenter(activity,
                        controller.componentLayout, playerController,
                        container.videoViewConfig.portraitBottomComponent, controller.portraitConfig)
                    controller.bottomPresenter = bottomPresenter
                    bottomPresenter.setParentPresenter(controller)
                    //竖屏控制区初始化
                    bottomPresenter.initBottomComponent(bottomComponentConfig, container.videoViewConfig.functionConfig, container.videoViewConfig.videoViewPropertyConfig)

                    //以下为配置竖屏控制中层
                    val middleComponentConfig: Long =
                        container.videoViewConfig.portraitMiddleConfig ?: PortraitMiddleConfigBuilder.DEFAULT
                    val middlePresenter:PortraitBaseMiddlePresenter  = PortraitBaseMiddlePresenter(activity,
                        controller.componentLayout, playerController,
                        container.videoViewConfig.portraitMiddleComponent)
                    controller.middlePresenter = middlePresenter
                    middlePresenter.setParentPresenter(controller)
                    //竖屏控制区初始化
                    middlePresenter.initMiddleComponent(middleComponentConfig,  container.videoViewConfig.functionConfig,container.videoViewConfig.videoViewPropertyConfig)

                    //以下为配置竖屏控制上层
                    val portraitTopConfig: Long =
                        container.videoViewConfig.portraitTopConfig ?: PortraitTopConfigBuilder.DEFAULT
                    val topPresenter: PortraitBaseTopPresenter = PortraitBaseTopPresenter(activity,
                        controller.componentLayout, playerController,
                        container.videoViewConfig.portraitTopComponent)
                    controller.topPresenter = topPresenter
                    topPresenter.setParentPresenter(controller)
                    //竖屏控制区初始化
                    topPresenter.initTopComponent(portraitTopConfig,  container.videoViewConfig.functionConfig,container.videoViewConfig.videoViewPropertyConfig)

                    // portraitComponent is assigned only after all three layers exist, so the
                    // listener wiring below reaches real presenters.
                    portraitComponent = controller
                    controller.danmakuPresenter = danmakuPresenter
                    val topPresenter1 = controller.topPresenter
                    // Cast events from the top layer come back to this presenter through its
                    // CastCallback methods.
                    topPresenter1?.setICastCallback(this)
                    controller.componentClickListener = componentClickListener
                    val topPresenter2 = controller.topPresenter
                    topPresenter2?.setPlayerComponentClickListener(componentClickListener)
                    controller.middlePresenter?.setPlayerComponentClickListener(componentClickListener)
                    controller.bottomPresenter?.setPlayerComponentClickListener(componentClickListener)
                    controller.uiEventListener = uiEventListener
                    controller.isSeekEnabled = seekEnabled
                    // The seek flag is held in two places, the controller and the bottom layer.
                    // Both must change together.
                    controller.bottomPresenter?.enableSeek(seekEnabled)
                    val ctrl = playerController
                    if (ctrl != null) {
                        ctrl.videoView?.setIWaterMarkController(waterMarkController)
                        ctrl.videoView?.dynamicReplaceWaterMarkResoure(waterMarkDrawables, waterMarkDrawablesAlt)
                        if (PlayTools.isVerticalHalf(playViewportMode)) {
                            // In vertical half mode the watermark area uses the full portrait
                            // width and 60% of the height. For example, 1920 * 6 / 10 = 1152.
                            // Multiplying before dividing keeps the integer result exact for
                            // heights that are multiples of 10. Other modes pass 0, 0.
                            ctrl.videoView?.setShowVideoOriginSize4WaterMark(CommonStatus.getInstance().portWidth, CommonStatus.getInstance().portHeight * 6 / 10)
                        } else {
                            ctrl.videoView?.setShowVideoOriginSize4WaterMark(0, 0)
                        }
                    }
                    // This fires only when the portrait panel is first created, not on later
                    // calls.
                    uiEventListener?.onPortraitPanelInitialized()
                }
            }
            // Reassigned on every call, so switching back to half screen reuses the cached
            // portrait layer.
            auxPresenter = portraitComponent
        } else if (PlayTools.isVerticalFull(playerController!!.videoViewStatus.playViewportMode)) {
            if (verticalPresenter == null) {
                val viewContainer= playerView
                if (viewContainer != null) {
                    val presenter: VerticalViewPresenterImpl = VerticalViewPresenterImpl(activity, viewContainer.anchorVerticalControl,
                        playerController, viewContainer.videoViewConfig)
                    presenter.isSwipeSeekPending = false
                    presenter.componentLayout = viewContainer.anchorVerticalControl as RelativeLayout?
                    presenter.playerExtension = playerController
                    presenter.tipController = viewContainer
                    presenter.videoViewConfig = viewContainer.videoViewConfig
                    presenter.hostPresenter = this
                    verticalPresenter = presenter

                    // The vertical layer uses the landscape right-area anchor and the gradient
                    // layout for its right panel.
                    presenter.rightPanel = RightPanelManager(presenter.activity,
                        playerController, this, presenter.videoViewConfig, presenter,
                        viewContainer.anchorLandscapeRightAreaControl,
                        viewContainer.linearGradientRelativeLayout)

                    // 下层：配置了非默认组件时使用该组件，否则使用默认组件
                    val bottomComponent = presenter.videoViewConfig.verticalBottomComponent
                    val bottomPresenter = DanmakuPlayerAdapter()
                    bottomPresenter.activity = presenter.activity
                    bottomPresenter.player = presenter.playerExtension
                    // A configured component is used only when it is non-null and not the default.
                    // A custom component must be a DanmakuSendView, or the cast throws.
                    val bottomView: DanmakuSendView = if (bottomComponent != null && !BaseComponentHelper.isDefault(bottomComponent)) {
                        bottomComponent as DanmakuSendView
                    } else {
                        VerticalBottomComponent(presenter.activity, presenter.componentLayout)
                    }
                    // The view and its presenter are linked both ways. Both links are needed for
                    // calls to flow in each direction.
                    bottomView.setPresenter(bottomPresenter)
                    bottomPresenter.callback = bottomView
                    presenter.fastForwardHelper = bottomPresenter
                    bottomPresenter.presenter = presenter

                    // 中层
                    val middleComponent = presenter.videoViewConfig.verticalMiddleComponent
                    val middlePresenter = DefaultMiddlePresenter()
                    // A custom middle component must be a MiddleComponent, or the cast throws.
                    val middleView: MiddleComponent = if (middleComponent != null && !BaseComponentHelper.isDefault(middleComponent)) {
                        middleComponent as MiddleComponent
                    } else {
                        DefaultMiddleComponent(presenter.activity, presenter.componentLayout)
                    }
                    middleView.setPresenter(middlePresenter)
                    middlePresenter.view = middleView
                    presenter.gestureHolder = middlePresenter

                    // 上层
                    val topComponent = presenter.videoViewConfig.verticalTopComponent
                    val topPresenter = DefaultTopPresenter()
                    // A custom top component must be a TopComponent, or the cast throws.
                    val topView: TopComponent = if (topComponent != null && !BaseComponentHelper.isDefault(topComponent)) {
                        topComponent as TopComponent
                    } else {
                        DefaultTopComponent(presenter.activity, presenter.componentLayout)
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
                            // The setting panel's view must be a RightPanelView, or the cast
                            // throws.
                            val panelView = settingPanel.panel as RightPanelView
                            panelView.clickListener = componentClickListener
                            panelView.settingComponent?.setPlayerComponentClickListener(componentClickListener)
                        }
                    }
                    presenter.maskLayerListener = maskLayerListener
                    presenter.dataPresenter = dataPresenter
                    presenter.uiEventListener = uiEventListener
                    presenter.isSeekEnabled = seekEnabled
                    playerController?.videoView?.setIWaterMarkController(waterMarkController)
                    playerController?.videoView?.dynamicReplaceWaterMarkResoure(waterMarkDrawables, waterMarkDrawablesAlt)
                    // This fires only when the vertical panel is first created.
                    uiEventListener?.onVerticalPanelInitialized()
                }
            }
            // This is null when playerView was null at creation time.
            auxPresenter = verticalPresenter
        } else {
            // When playerView is null this branch does nothing, and auxPresenter keeps whatever it
            // held before.
            val container = playerView
            if (container != null) {
                if (landscapePresenter == null) {
                    val landscape = LandscapeViewPresenterImpl(activity, playerController, container, container.anchorLandscapeControl,
                        container.videoViewConfig, this)
                    landscapePresenter = landscape
                    landscape.hostPresenter = this
                    // The flag is cleared so the new instance starts out not released.
                    landscape.isReleased = false
                    landscape.rightPanelPresenter = RightPanelManager(landscape.activity, landscape.playerExtension, this, landscape.videoViewConfig, landscape,
                        landscape.playerViewContainer.anchorLandscapeRightAreaControl,
                        landscape.playerViewContainer.linearGradientRelativeLayout)

                    //初始化顶部组件
                    var config: Long = landscape.videoViewConfig.landscapeTopConfig ?: LandscapeTopConfigBuilder.DEFAULT
                    val topPresenter = LandscapeBaseTopPresenter(landscape.activity, landscape.componentLayout, landscape.playerExtension,
                        landscape.videoViewConfig.landscapeTopComponent, landscape.videoViewConfig)
                    landscape.topPresenter = topPresenter
                    topPresenter.setParentPresenter(landscape)
                    topPresenter.initTopComponent(config, landscape.videoViewConfig.functionConfig, landscape.videoViewConfig.getVideoViewPropertyConfig())

                    //初始化中层组件
                    config = landscape.videoViewConfig.landscapeMiddleConfig ?: LandscapeMiddleConfigBuilder.DEFAULT
                    landscape.middlePresenter = LandscapeBaseMiddlePresenter(landscape.activity, landscape.componentLayout, landscape.playerExtension,
                        landscape.videoViewConfig.landscapeMiddleComponent)
                    landscape.middlePresenter?.setParentPresenter(landscape)
                    landscape.middlePresenter?.initMiddleComponent(config, landscape.videoViewConfig.functionConfig, landscape.videoViewConfig.getVideoViewPropertyConfig())

                    //初始化下组件
                    config = landscape.videoViewConfig.landscapeBottomConfig ?: LandscapeBottomConfigBuilder.DEFAULT
                    landscape.bottomPresenter = LandscapeBaseBottomPresenter(landscape.activity, landscape.componentLayout, landscape.playerExtension, landscape.videoViewConfig.landscapeBottomComponent)
                    // This sets the bottom layer's listener from landscape.uiEventListener before
                    // it is reassigned below. The call after that assignment replaces it with this
                    // presenter's uiEventListener.
                    landscape.bottomPresenter?.setDefaultUIEventListener(landscape.uiEventListener)
                    landscape.bottomPresenter?.setParentPresenter(landscape)
                    landscape.bottomPresenter?.initBottomComponent(config, landscape.videoViewConfig.functionConfig, landscape.videoViewConfig.getVideoViewPropertyConfig())

                    // View.postDelayed runs the task on the UI thread about 10 ms later. This lets
                    // the current setup finish before DeferredTask runs.
                    landscape.componentLayout.postDelayed(DeferredTask(landscape, 1), 10L)

                    landscape.bulletTimePresenter = BulletTimePresenter(landscape.activity, landscape.componentLayout, landscape.playerController,
                        landscape, landscape.playerExtension)

                    //增加监听能力
                    landscape.setPlayerComponentClickListener(componentClickListener)
                    landscape.maskLayerComponentListener = maskLayerListener
                    landscape.dataPresenter = dataPresenter

                    landscape.uiEventListener = uiEventListener
                    // This overrides the listener set during bottom-layer creation, so the bottom
                    // layer ends up with the same listener as the landscape presenter.
                    landscape.bottomPresenter?.setDefaultUIEventListener(uiEventListener)
                    landscape.isSeekEnabled = seekEnabled
                    landscape.bottomPresenter?.enableSeek(seekEnabled)

                    // Posted after all layers and listeners are set, so the runnable sees a fully
                    // wired presenter.
                    container.videoView.postDelayed(LandscapePanelRunnable(this), 10L)

                    //视频水印
                    playerController?.videoView?.setIWaterMarkController(waterMarkController)
                    playerController?.videoView?.dynamicReplaceWaterMarkResoure(waterMarkDrawables, waterMarkDrawablesAlt)
                }

                auxPresenter = landscapePresenter
                // Unlike the other modes, the danmaku presenter is pushed again on every landscape
                // call, not only at creation.
                auxPresenter?.danmakuPresenter = danmakuPresenter
            }
        }
        // A null listener leaves the presenter's previous listener in place rather than clearing
        // it.
        videoViewListener?.also {
            auxPresenter?.videoViewListener = it
        }

        // Touch events are intercepted by default when no function config is set.
        val isIntercept = functionConfig?.isNeedInterceptTouchEvent ?: true
        playerView?.let {
            interceptTouchEvent(it.qiyiVideoRootView, isIntercept)
        }
    }

    /**
     * Creates the orientation detector only once, and only when the landscape middle config
     * enables the flag tested below and an activity is available.
     */
    fun initSensorController() {
        playerView?.let {
            // A null config falls back to the middle builder default.
            val pre: Long? = it.videoViewConfig.landscapeMiddleConfig
            val config = pre ?: LandscapeMiddleConfigBuilder.DEFAULT
            if (ComponentsHelper.isEnable(config, 274877906944L) && extraController == null) {
                val currentActivity = activity
                if (currentActivity != null) {
                    val detector = GravityOrientationDetector()
                    // These are the detector's starting orientation state and mark it as not yet
                    // registered.
                    detector.pendingOrientation = -3
                    detector.orientation = 0
                    detector.lastOrientation = -1
                    detector.isRegistered = false
                    detector.sensorListener = GravityOrientationDetector.SensorListener(detector)
                    detector.activity = currentActivity
                    val applicationContext = currentActivity.applicationContext
                    if (detector.sensorManager == null) {
                        // "sensor" is the value of Context.SENSOR_SERVICE. The result is cast as
                        // nullable, so a missing service leaves sensorManager null.
                        detector.sensorManager = applicationContext.getSystemService("sensor") as SensorManager?
                    }
                    val sensorManager = detector.sensorManager
                    if (sensorManager != null && detector.sensor == null) {
                        // getDefaultSensor returns null when the device has no sensor of that
                        // type, and detector.sensor then stays null.
                        detector.sensor = sensorManager.getDefaultSensor(1)
                    }
                    // Stored before the helper is attached, so the null check above blocks a
                    // second detector on repeat calls.
                    extraController = detector
                    val helper = ScreenChangeHelper()
                    helper.activity = activity
                    helper.playerPresenter = this
                    helper.orientationListener = uiEventListener
                    detector.screenChangeHelper = helper
                    // The detector starts enabled only when isPlayDone is already true. Otherwise
                    // it stays disabled until it is enabled elsewhere.
                    if (isPlayDone) {
                        detector.enableDetector()
                    } else {
                        detector.disableDetector()
                    }
                }
            }
        }
    }

}
