package com.iqiyi.videoview.player

import android.app.Activity
import cast.CastCallback
import app.cast.CastGuideView
import com.iqiyi.video.qyplayersdk.interceptor.IDoPlayInterceptor
import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils
import com.iqiyi.video.qyplayersdk.player.listener.IOnErrorInterceptor
import com.iqiyi.videoview.module.audiomode.AudioModeController
import com.iqiyi.videoview.module.danmaku.DanmakuPresenterBase
import com.iqiyi.videoview.module.danmaku.IDanmakuParentPresenter
import com.iqiyi.videoview.util.PlayTools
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
import componentcontract.ComponentContract
import app.landscape.LandscapeViewPresenterImpl
import app.landscape.PortraitControlLayer
import app.landscape.VerticalViewPresenterImpl
import app.player.ui.IvgMultiplePerspectivePresenter
import app.multiview.MultiViewPresenter
import network2.NetworkTypeUtils
import player.onlyyou2.OnlyYouController
import org.teldetix.video.data.PlayerErrorV2
import org.teldetix.video.mode.PlayerGlobalStatus
import org.velreren.context.QyContext
import pip.PipPresenter
import screen.ScreenUtils
import app.util2.ScreenLockHelper
import app.player.ui2.DanmakuSendView
import app.player.ui2.FlowBuyView
import app.player.ui2.MiddleComponent
import app.player.ui2.OverlayView
import app.player.ui2.TopComponent
import app.player.ui2.VerticalBottomComponent
import app.player3.PlayerViewContainer
import app.player3.VideoPlayerModel

/**
 * Holds the portrait, landscape and vertical layer presenters together with the player model. It
 * applies each VideoViewConfig to all three layers and to player-wide settings.
 */
class VideoPlayerPresenter : IVideoPlayerContract.Presenter, ComponentContract.ComponentListener,
    IDanmakuParentPresenter, CastCallback {
    @JvmField
    var activity: Activity? = null
    @JvmField
    var playerController: VideoPlayerModel? = null

    // 组装View
    @JvmField
    var playerView: PlayerViewContainer? = null

    // 右侧面板
    @JvmField
    var rightPanelListener: IRightPanelListener? = null

    // 投屏引导
    @JvmField
    var bubbleController: CastGuideView? = null

    // <---------组件类型--------start----//
    @JvmField
    var landscapePresenter: LandscapeViewPresenterImpl? = null
    @JvmField
    var portraitComponent: PortraitControlLayer? = null
    @JvmField
    var verticalPresenter: VerticalViewPresenterImpl? = null

    // <---------组件类型--------end----//
    @JvmField
    var videoViewConfig: VideoViewConfig? = null
    /**
     * Snapshot of the last applied config, written at the end of configureVideoView only while
     * playerView is set.
     */
    @JvmField
    var configCopy: VideoViewConfig? = null
    @JvmField
    var videoViewListener: VideoViewListener? = null
    @JvmField
    var functionConfig: PlayerFunctionConfig? = null

    // VideoView状态监听
    @JvmField
    var uiEventListener: DefaultUIEventListener? = null
    @JvmField
    var maskLayerListener: IMaskLayerComponentListener? = null
    @JvmField
    var adController: OnlyYouController? = null
    @JvmField
    var adModule: PipPresenter? = null
    /**
     * Holds cupidAdConfig from the last config that carried one, and stays 0 until then.
     */
    @JvmField
    var componentFeatureFlags: Long = 0
    @JvmField
    var danmakuPresenter: DanmakuPresenterBase? = null
    @JvmField
    var doPlayInterceptor: IDoPlayInterceptor? = null
    @JvmField
    var errorInterceptor: IOnErrorInterceptor? = null
    @JvmField
    var audioModeHelper: AudioModeController? = null

    /**
     * Applies a new config to the portrait, landscape and vertical layers in that order,
     * rebuilding only the slots that changed. It then updates player-wide settings and stores a
     * snapshot in configCopy.
     */
    override fun configureVideoView(videoViewConfig: VideoViewConfig?) {
        this.videoViewConfig = videoViewConfig
        val portraitComponent = this.portraitComponent
        if (portraitComponent != null) {
            val portraitPresenter = portraitComponent.portraitPresenter
            if (portraitPresenter != null) {
                portraitComponent.portraitConfig = videoViewConfig
                // landscapeConfig holds the previous snapshot taken from the portrait presenter.
                // Every portrait slot below is compared against it.
                portraitComponent.landscapeConfig = portraitPresenter.configCopy
                // A missing slot config is replaced by the builder's DEFAULT on both sides. A null
                // and an explicit default therefore compare equal and cause no rebuild.
                val landscapeTopConfig =
                    portraitComponent.landscapeConfig.getPortraitTopConfig()
                        ?: PortraitTopConfigBuilder.DEFAULT
                val portraitTopConfig =
                    portraitComponent.portraitConfig.getPortraitTopConfig()
                        ?: PortraitTopConfigBuilder.DEFAULT
                val portraitTopPresenter = portraitComponent.topPresenter
                // A slot is rebuilt only when its config or its component differs from the
                // previous snapshot. When both are equal, the existing view and its state are
                // kept. For example, the same top config with a new custom component still
                // triggers a rebuild.
                if (((landscapeTopConfig != portraitTopConfig) || (portraitComponent.landscapeConfig
                        .getPortraitTopComponent() != portraitComponent.portraitConfig
                        .getPortraitTopComponent())) && portraitTopPresenter != null
                ) {
                    //每个自定义组件初始化独有的监听器、配置、Presenter
                    var portraitTopComponentView =
                        portraitComponent.portraitConfig.getPortraitTopComponent()
                    // A slot left at the default marker gets a fresh base component built from the
                    // layer's activity and property controller.
                    if (BaseComponentHelper.isDefault(portraitTopComponentView)) {
                        portraitTopComponentView =
                            PortraitBaseTopComponent(portraitComponent.activity, portraitComponent.mPropertyController)
                    }
                    //替换UI进行改变
                    val show = portraitTopPresenter.isShowing
                    portraitTopPresenter.setView(portraitTopComponentView)
                    portraitTopComponentView.setPresenter(portraitTopPresenter)
                    portraitTopPresenter.setPlayerComponentClickListener(
                        portraitComponent.playerComponentClickListener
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
                    // A portrait slot is shown only while the screen is not landscape, and only if
                    // the old view was visible or the presenter has never shown yet. Every other
                    // case hides it.
                    if ((show || portraitTopPresenter.isFirstShowComponent()) && !ScreenUtils.isLandscape(
                            PlayerGlobalStatus.playerGlobalContext
                        )
                    ) {
                        portraitTopPresenter.showComponent(true)
                    } else {
                        portraitTopPresenter.hideComponent(false)
                    }
                    // Runs after the visibility decision and only for a rebuilt slot. Unchanged
                    // slots never receive modifyComponentConfig from this method.
                    portraitTopPresenter.modifyComponentConfig(portraitTopConfig)
                }
                val landscapeMiddleConfig =
                    portraitComponent.landscapeConfig.getPortraitMiddleConfig()
                        ?: PortraitMiddleConfigBuilder.DEFAULT
                val portraitMiddleConfig =
                    portraitComponent.portraitConfig.getPortraitMiddleConfig()
                        ?: PortraitMiddleConfigBuilder.DEFAULT
                val portraitMiddlePresenter = portraitComponent.middlePresenter
                if ((landscapeMiddleConfig != portraitMiddleConfig || (portraitComponent.landscapeConfig
                        .getPortraitMiddleComponent() != portraitComponent.portraitConfig
                        .getPortraitMiddleComponent())) && portraitMiddlePresenter != null
                ) {
                    //每个自定义组件初始化独有的监听器、配置、Presenter
                    var portraitMiddleComponentView =
                        portraitComponent.portraitConfig.getPortraitMiddleComponent()
                    if (BaseComponentHelper.isDefault(portraitMiddleComponentView)) {
                        portraitMiddleComponentView =
                            PortraitBaseMiddleComponent(portraitComponent.activity, portraitComponent.mPropertyController)
                    }
                    val show = portraitMiddlePresenter.isShowing
                    portraitMiddlePresenter.setView(portraitMiddleComponentView)
                    portraitMiddleComponentView.setPresenter(portraitMiddlePresenter)
                    portraitMiddlePresenter.setPlayerComponentClickListener(
                        portraitComponent.playerComponentClickListener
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
                    if ((show || portraitMiddlePresenter.isFirstShowComponent()) && !ScreenUtils.isLandscape(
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
                if (((landscapeBottomConfig != portraitBottomConfig) || (portraitComponent.landscapeConfig
                        .getPortraitBottomComponent() != portraitComponent.portraitConfig
                        .getPortraitBottomComponent())) && portraitBottomPresenter != null
                ) {
                    //每个自定义组件初始化独有的监听器、配置、Presenter
                    var portraitBottomComponentView =
                        portraitComponent.portraitConfig.getPortraitBottomComponent()
                    if (BaseComponentHelper.isDefault(portraitBottomComponentView)) {
                        portraitBottomComponentView =
                            PortraitBaseBottomComponent(portraitComponent.activity, portraitComponent.mPropertyController)
                    }
                    val show = portraitBottomPresenter.isShowing
                    portraitBottomPresenter.setView(portraitBottomComponentView)
                    portraitBottomComponentView.setPresenter(portraitBottomPresenter)
                    portraitBottomPresenter.setPlayerComponentClickListener(
                        portraitComponent.playerComponentClickListener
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
                    if ((show || portraitBottomPresenter.isFirstShowComponent()) && !ScreenUtils.isLandscape(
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
        if (landscapePresenter != null) {
            landscapePresenter!!.videoViewConfig = videoViewConfig
            // The baseline comes from presenter's configCopy. presenter must be non-null whenever
            // landscapePresenter is set, or this !! throws.
            landscapePresenter!!.configCopy = landscapePresenter!!.presenter!!.configCopy
            val landscapeTopConfig =
                landscapePresenter!!.configCopy.getLandscapeTopConfig()
                    ?: LandscapeTopConfigBuilder.DEFAULT
            val landscapeTopConfig2 =
                landscapePresenter!!.videoViewConfig.getLandscapeTopConfig()
                    ?: LandscapeTopConfigBuilder.DEFAULT
            val landscapeTopPresenter = landscapePresenter!!.topPresenter
            if (((landscapeTopConfig != landscapeTopConfig2) || (landscapePresenter!!.configCopy.getLandscapeTopComponent() != landscapePresenter!!.videoViewConfig.getLandscapeTopComponent())) && landscapeTopPresenter != null) {
                //每个自定义组件初始化独有的监听器、配置、Presenter
                var landscapeTopComponentView =
                    landscapePresenter!!.videoViewConfig.getLandscapeTopComponent()
                if (BaseComponentHelper.isDefault(landscapeTopComponentView)) {
                    landscapeTopComponentView =
                        LandscapeBaseTopComponent(landscapePresenter!!.activity, landscapePresenter!!.mPropertyController)
                }
                // the top layer follows the bottom layer's visibility
                val show = landscapePresenter!!.bottomPresenter.isShowing
                landscapeTopPresenter.setView(landscapeTopComponentView)
                landscapeTopComponentView.setPresenter(landscapeTopPresenter)
                landscapeTopPresenter.setPlayerComponentClickListener(
                    landscapePresenter!!.playerComponentClickListener
                )
                // The new view is initialised from the incoming config (the "2" value), not from
                // the snapshot it was compared against.
                landscapeTopComponentView.initComponent(landscapeTopConfig2)
                //功能配置
                landscapeTopComponentView.setFunctionConfig(landscapePresenter!!.videoViewConfig.getFunctionConfig())
                landscapeTopComponentView.setPropertyConfig(landscapePresenter!!.videoViewConfig.getVideoViewPropertyConfig())
                // Landscape slots use the opposite orientation test and have no first-show case.
                // They appear only if already visible and the screen is landscape.
                if (show && ScreenUtils.isLandscape(PlayerGlobalStatus.playerGlobalContext)) {
                    landscapeTopPresenter.showComponent(true)
                } else {
                    landscapeTopPresenter.hideComponent(false)
                }
                landscapeTopPresenter.modifyComponentConfig(landscapeTopConfig2)
            }
            val landscapeMiddleConfig =
                landscapePresenter!!.configCopy.getLandscapeMiddleConfig()
                    ?: LandscapeMiddleConfigBuilder.DEFAULT
            val landscapeMiddleConfig2 =
                landscapePresenter!!.videoViewConfig.getLandscapeMiddleConfig()
                    ?: LandscapeMiddleConfigBuilder.DEFAULT
            val landscapeMiddlePresenter = landscapePresenter!!.middlePresenter
            if ((landscapeMiddleConfig != landscapeMiddleConfig2 || (landscapePresenter!!.configCopy.getLandscapeMiddleComponent() != landscapePresenter!!.videoViewConfig.getLandscapeMiddleComponent())) && landscapeMiddlePresenter != null) {
                var landscapeMiddleComponentView =
                    landscapePresenter!!.videoViewConfig.getLandscapeMiddleComponent()
                if (BaseComponentHelper.isDefault(landscapeMiddleComponentView)) {
                    landscapeMiddleComponentView =
                        LandscapeBaseMiddleComponent(landscapePresenter!!.activity, landscapePresenter!!.mPropertyController)
                }
                val show = landscapeMiddlePresenter.isShowing
                landscapeMiddlePresenter.setView(landscapeMiddleComponentView)
                landscapeMiddleComponentView.setPresenter(landscapeMiddlePresenter)
                landscapeMiddlePresenter.setPlayerComponentClickListener(
                    landscapePresenter!!.playerComponentClickListener
                )
                landscapeMiddleComponentView.initComponent(landscapeMiddleConfig2)
                //功能配置
                landscapeMiddleComponentView.setFunctionConfig(landscapePresenter!!.videoViewConfig.getFunctionConfig())
                landscapeMiddleComponentView.setPropertyConfig(landscapePresenter!!.videoViewConfig.getVideoViewPropertyConfig())
                if (show && ScreenUtils.isLandscape(PlayerGlobalStatus.playerGlobalContext)) {
                    landscapeMiddlePresenter.showComponent(true)
                } else {
                    landscapeMiddlePresenter.hideComponent(false)
                }
                landscapeMiddlePresenter.modifyComponentConfig(landscapeMiddleConfig2)
            }
            val landscapeBottomConfig =
                landscapePresenter!!.configCopy.getLandscapeBottomConfig()
                    ?: LandscapeBottomConfigBuilder.DEFAULT
            val landscapeBottomConfig2 =
                landscapePresenter!!.videoViewConfig.getLandscapeBottomConfig()
                    ?: LandscapeBottomConfigBuilder.DEFAULT
            val landscapeBottomPresenter = landscapePresenter!!.bottomPresenter
            if (((landscapeBottomConfig != landscapeBottomConfig2) || (landscapePresenter!!.configCopy.getLandscapeBottomComponent() != landscapePresenter!!.videoViewConfig.getLandscapeBottomComponent())) && landscapeBottomPresenter != null) {
                var bottomView =
                    landscapePresenter!!.videoViewConfig.getLandscapeBottomComponent()
                if (BaseComponentHelper.isDefault(bottomView)) {
                    bottomView =
                        LandscapeBaseBottomComponent(landscapePresenter!!.activity, landscapePresenter!!.mPropertyController)
                }
                val show = landscapeBottomPresenter.isShowing
                landscapeBottomPresenter.setView(bottomView)
                bottomView.setPresenter(landscapeBottomPresenter)
                landscapeBottomPresenter.setPlayerComponentClickListener(
                    landscapePresenter!!.playerComponentClickListener
                )
                bottomView.initComponent(landscapeBottomConfig2)
                //功能配置
                bottomView.setFunctionConfig(landscapePresenter!!.videoViewConfig.getFunctionConfig())
                bottomView.setPropertyConfig(landscapePresenter!!.videoViewConfig.getVideoViewPropertyConfig())
                if (show && ScreenUtils.isLandscape(PlayerGlobalStatus.playerGlobalContext)) {
                    landscapeBottomPresenter.showComponent(true)
                } else {
                    landscapeBottomPresenter.hideComponent(false)
                }
                landscapeBottomPresenter.modifyComponentConfig(landscapeBottomConfig2)
            }
            // The right panel receives the incoming config on every call while landscapePresenter
            // is set. This holds whether or not any landscape slot changed, and also when the
            // config is null.
            val rightPanelPresenter = landscapePresenter!!.rightPanelPresenter
            if (null != rightPanelPresenter) {
                //更新视图配置
                rightPanelPresenter.viewConfig = videoViewConfig
                rightPanelPresenter.applyConfig(videoViewConfig)
            }
        } //--------------横播--------------//
        if (verticalPresenter != null) {
            // While its presenter is null, the vertical layer is skipped entirely: no slot is
            // compared or rebuilt, and its videoViewConfig is not updated.
            if (verticalPresenter!!.presenter != null) {
                verticalPresenter!!.videoViewConfig = videoViewConfig
                verticalPresenter!!.configCopy = verticalPresenter!!.presenter!!.configCopy
                val verticalTopConfig =
                    verticalPresenter!!.configCopy.getVerticalTopConfig()
                        ?: VerticalTopConfigBuilder.DEFAULT
                val verticalTopConfig2 =
                    verticalPresenter!!.videoViewConfig.getVerticalTopConfig()
                        ?: VerticalTopConfigBuilder.DEFAULT
                val verticalTopPresenter = verticalPresenter!!.topPresenter
                if ((verticalTopConfig != verticalTopConfig2 || verticalPresenter!!.configCopy.getVerticalTopComponent() != verticalPresenter!!.videoViewConfig.getVerticalTopComponent()) && verticalTopPresenter != null) {
                    var verticalTopComponentView =
                        verticalPresenter!!.videoViewConfig.getVerticalTopComponent()
                    if (BaseComponentHelper.isDefault(verticalTopComponentView)) {
                        verticalTopComponentView =
                            TopComponent(verticalPresenter!!.activity, verticalPresenter!!.mPropertyController)
                    }
                    // A custom vertical top component must be a FlowBuyView; any other type fails
                    // this cast with a ClassCastException before setPresenter runs.
                    verticalTopPresenter.view = verticalTopComponentView as FlowBuyView?
                    verticalTopComponentView.setPresenter(verticalTopPresenter)
                    verticalTopPresenter.view?.setPlayerComponentClickListener(
                        verticalPresenter!!.playerComponentClickListener
                    )
                    verticalTopComponentView.initComponent(verticalTopConfig2)
                    //功能配置
                    verticalTopComponentView.setFunctionConfig(verticalPresenter!!.videoViewConfig.getFunctionConfig())
                    verticalTopComponentView.setPropertyConfig(verticalPresenter!!.videoViewConfig.getVideoViewPropertyConfig())
                    // Vertical slots ignore previous visibility and are shown only in the
                    // vertical-full viewport mode. mPlayerModule must be a VideoPlayerModel or
                    // this cast throws.
                    if (PlayTools.isVerticalFull((verticalPresenter!!.mPlayerModule as VideoPlayerModel).videoPlayerPresenter.getPlayViewportMode())) {
                        verticalTopPresenter.showComponent(false)
                    } else {
                        verticalTopPresenter.hideComponent(false)
                    }
                }
                val verticalMiddleConfig =
                    verticalPresenter!!.configCopy.getVerticalMiddleConfig()
                        ?: VerticalMiddleConfigBuilder.DEFAULT
                val vertiacalMiddleConfig2 =
                    verticalPresenter!!.videoViewConfig.getVerticalMiddleConfig()
                        ?: VerticalMiddleConfigBuilder.DEFAULT
                val verticalMiddlePresenter = verticalPresenter!!.middlePresenter
                if (((verticalMiddleConfig != vertiacalMiddleConfig2) || (verticalPresenter!!.configCopy.getVerticalMiddleComponent() != verticalPresenter!!.videoViewConfig.getVerticalMiddleComponent())) && verticalMiddlePresenter != null) {
                    var verticalMiddleComponentView =
                        verticalPresenter!!.videoViewConfig.getVerticalMiddleComponent()
                    if (BaseComponentHelper.isDefault(verticalMiddleComponentView)) {
                        verticalMiddleComponentView =
                            MiddleComponent(verticalPresenter!!.activity, verticalPresenter!!.mPropertyController)
                    }
                    // The vertical middle slot follows the same rule: the component must be an
                    // OverlayView or this cast throws.
                    verticalMiddlePresenter.view = verticalMiddleComponentView as OverlayView?
                    verticalMiddleComponentView.setPresenter(verticalMiddlePresenter)
                    verticalMiddleComponentView.initComponent(vertiacalMiddleConfig2)
                    //功能配置
                    verticalMiddleComponentView.setFunctionConfig(verticalPresenter!!.videoViewConfig.getFunctionConfig())
                    verticalMiddleComponentView.setPropertyConfig(verticalPresenter!!.videoViewConfig.getVideoViewPropertyConfig())
                    if (PlayTools.isVerticalFull((verticalPresenter!!.mPlayerModule as VideoPlayerModel).videoPlayerPresenter.getPlayViewportMode())) {
                        verticalMiddlePresenter.showComponent(false)
                    } else {
                        verticalMiddlePresenter.hideComponent(false)
                    }
                }
                val verticalBottomConfig =
                    verticalPresenter!!.configCopy.getVerticalBottomConfig()
                        ?: VerticalBottomConfigBuilder.DEFAULT
                val verticalBottomConfig2 =
                    verticalPresenter!!.videoViewConfig.getVerticalBottomConfig()
                        ?: VerticalBottomConfigBuilder.DEFAULT
                val verticalBottomPresenter = verticalPresenter!!.bottomPresenter
                if (((verticalBottomConfig != verticalBottomConfig2) || (verticalPresenter!!.configCopy.getVerticalBottomComponent() != verticalPresenter!!.videoViewConfig.getVerticalBottomComponent())) && verticalBottomPresenter != null) {
                    var bottomView =
                        verticalPresenter!!.videoViewConfig.getVerticalBottomComponent()
                    if (BaseComponentHelper.isDefault(bottomView)) {
                        bottomView =
                            VerticalBottomComponent(verticalPresenter!!.activity, verticalPresenter!!.mPropertyController)
                    }
                    // The vertical bottom slot follows the same rule: the component must be a
                    // DanmakuSendView or this cast throws.
                    verticalBottomPresenter.view = bottomView as DanmakuSendView?
                    bottomView.setPresenter(verticalBottomPresenter)
                    verticalBottomPresenter.view?.setPlayerComponentClickListener(
                        verticalPresenter!!.playerComponentClickListener
                    )
                    bottomView.initComponent(verticalBottomConfig2)
                    //功能配置
                    bottomView.setFunctionConfig(verticalPresenter!!.videoViewConfig.getFunctionConfig())
                    bottomView.setPropertyConfig(verticalPresenter!!.videoViewConfig.getVideoViewPropertyConfig())
                    if (PlayTools.isVerticalFull((verticalPresenter!!.mPlayerModule as VideoPlayerModel).videoPlayerPresenter.getPlayViewportMode())) {
                        verticalBottomPresenter.showComponent(false)
                    } else {
                        verticalBottomPresenter.hideComponent(false)
                    }
                }
            }
        }
        // With a null config, the slots are still compared using DEFAULT values. Function config,
        // mask layer, ad flags and screen lock keep their earlier values.
        if (null != videoViewConfig) {
            /**
             * 配置播放器功能
             */
            playerController!!.functionConfig = videoViewConfig.playerFunctionConfig

            if (null != videoViewConfig.maskLayerConfig) {
                playerController!!.videoView?.configureMaskLayer(videoViewConfig.maskLayerConfig)
            }
            /*
             * 贴片控制字段设置
             */
            videoViewConfig.cupidAdConfig?.let {
                // Overwritten only when cupidAdConfig is present. A config without it leaves the
                // previous flags in place.
                componentFeatureFlags = it
            }

            if (null != videoViewConfig.playerFunctionConfig) {
                functionConfig = videoViewConfig.playerFunctionConfig
                // The lock is only ever set here. A later config with isKeepScreenOn false does
                // not release an earlier lock.
                if (functionConfig!!.isKeepScreenOn) {
                    //保持屏幕常亮工具类调用
                    ScreenLockHelper.setScreenLock(
                        activity, 10012,
                        true
                    )
                }
            }
        }
        // Without a playerView no snapshot is taken, and configCopy keeps its earlier value.
        if (playerView == null) {
            return
        }
        configCopy = VideoViewConfig(videoViewConfig)
    }

    /**
     * A no-op while playerController is null. The speed value is passed through unchanged.
     */
    override fun changeVideoSpeed(speed: Int) {
        if (playerController != null) {
            playerController!!.changeSpeed(speed)
        }
    }

    override fun changeVideoScale(scale: Int) {
        if (playerController != null) {
            playerController!!.onPlaySizeChanged(scale, true, true)
        }
    }

    /**
     * A null config or a missing videoView makes this a no-op.
     */
    override fun configureMaskLayer(config: QYPelraVoLayerConfig?) {
        if (null != config) {
            if (null != playerController?.videoView) {
                playerController!!.videoView?.configureMaskLayer(config)
            }
        }
    }

    override fun changeToIVGMultiplePerspective() {
        if (landscapePresenter != null) {
            if (landscapePresenter!!.bottomPresenter != null) {
                // The bottom bar is refreshed before the presenter swap, and only when a bottom
                // presenter exists.
                landscapePresenter!!.bottomPresenter!!.updateMultiView()
            }
            val multiViewPresenter = landscapePresenter!!.multiViewPresenter
            // Makes sure the multi-view presenter ends up wrapped in
            // IvgMultiplePerspectivePresenter. An already-wrapped presenter is left alone, so
            // repeated calls do not nest wrappers.
            if (multiViewPresenter == null || multiViewPresenter !is IvgMultiplePerspectivePresenter) {
                // When no presenter exists yet, a plain MultiViewPresenter is built and wired
                // first, so the wrapper is never given null.
                if (null == multiViewPresenter) {
                    val newMultiViewPresenter = MultiViewPresenter(
                        landscapePresenter!!.activity,
                        landscapePresenter!!.longPressPresenter.multiViewContainer, landscapePresenter!!.mPlayerModule
                    )
                    landscapePresenter!!.multiViewPresenter = newMultiViewPresenter
                    newMultiViewPresenter.videoPresenter = landscapePresenter
                    newMultiViewPresenter.setClickListener(landscapePresenter!!.playerComponentClickListener)
                }
                landscapePresenter!!.multiViewPresenter =
                    IvgMultiplePerspectivePresenter(
                        landscapePresenter!!.multiViewPresenter,
                        landscapePresenter!!.multiViewSyncListener
                    )
            }
        }
    }

    override fun configureBubblePostView() {
    }

    /**
     * A no-op while audioModeHelper is null, so audio mode is not started.
     */
    override fun checkAudioModeStatus() {
        if (audioModeHelper != null) {
            audioModeHelper!!.onMovieStart()
        }
    }

    /**
     * Returns true only when the device is offline and the current video is an online one. That
     * case is reported through onNetworkChanged with false. Offline playback with no network
     * returns false. playerController must be non-null, or the !! throws.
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
}
