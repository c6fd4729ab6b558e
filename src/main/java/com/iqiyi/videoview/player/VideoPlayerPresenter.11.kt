package com.iqiyi.videoview.player

import android.app.Activity
import android.graphics.drawable.Drawable
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.fragment.PlayerCommonPanelListener
import bx.GestureBizInjector
import bx.QYVideoViewInfoInjector
import com.airbnb.lottie.LottieAnimationView
import com.iqiyi.video.qyplayersdk.lanmevia.impl.LanmeViaController
import com.iqiyi.video.qyplayersdk.cupid.AdsController
import com.iqiyi.video.qyplayersdk.cupid.QYAdFacade
import com.iqiyi.video.qyplayersdk.interceptor.IDoPlayInterceptor
import com.iqiyi.video.qyplayersdk.module.statistics.vv.IVVCollector
import com.iqiyi.video.qyplayersdk.player.IFetchNextVideoInfo
import com.iqiyi.video.qyplayersdk.player.listener.IOnErrorInterceptor
import com.iqiyi.video.qyplayersdk.preload.PreLoadConfig
import com.iqiyi.video.qyplayersdk.view.QYVideoView
import com.iqiyi.videoview.R
import com.iqiyi.videoview.interceptor.IMaskLayerInterceptor
import com.iqiyi.videoview.module.danmaku.DanmakuModulePresenter
import com.iqiyi.videoview.module.danmaku.DanmakuPresenterBase
import com.iqiyi.videoview.module.danmaku.IDanmakuParentPresenter
import com.iqiyi.videoview.piecemeal.trysee.model.ExchangeVipInfo
import com.iqiyi.videoview.player.status.RepoType
import com.iqiyi.videoview.util.PlayTools
import com.iqiyi.videoview.viewcomponent.ComponentMarker
import com.iqiyi.videoview.viewcomponent.IPlayerAdEventListener
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener
import app.player3.DanmakuController
import app.player3.PlayerViewContainer
import app.player3.VideoInfoInvoker
import app.player3.VideoPlayerModel
import player.rightpanel.RightSettingPresenter
import debug.DebugLog
import app.split.SplitScreenModePresenter
import app.piece.PiecemealController
import app.piece.PiecemealPlayerListener
import app.piece.PlayerStateAccessor
import app.dolby.DolbyStatusRepo
import video.piecemeal.PiecemealInterceptor
import app.control.PlayerControlView
import app.bottombox.PiecemealBoxManager
import player.base.BaseBoxProvider
import app.landscape.LandscapeViewPresenterImpl
import app.landscape.PortraitControlLayer
import app.landscape.PraiseAnimatorListener
import app.landscape.VerticalViewPresenterImpl
import mz.ComponentContract
import org.velreren.context.QyContext
import org.velreren.video.module.danmaku.exbean.player.model.OpenAchievementPanelEvent
import org.velreren.video.module.danmaku.external.IDanmakuController
import app.rightpanel.RightPanelInterceptor
import player.base.sync.BottomTipsPresenter
import app.cast.CastGuideView
import xw.CastCallback
import player.panel.PanelInfo
import player.controller.ComponentHolder

class VideoPlayerPresenter : IVideoPlayerContract.Presenter, ComponentContract.ComponentListener,
    IDanmakuParentPresenter, CastCallback {
    var activity: Activity? = null
    var playerController: VideoPlayerModel? = null
    var actionHelper: PiecemealPlayerListener? = null
    var landscapePresenter: LandscapeViewPresenterImpl? = null
    var portraitComponent: PortraitControlLayer? = null
    var verticalPresenter: VerticalViewPresenterImpl? = null
    var auxPresenter: PlayerControlView? = null
    var danmakuPresenter: DanmakuPresenterBase? = null
    var dataPresenter: GestureBizInjector? = null
    var componentClickListener: IPlayerComponentClickListener? = null
    var adEventListener: IPlayerAdEventListener? = null
    var rightPanelListener: IRightPanelListener? = null
    var bubbleController: CastGuideView? = null
    var waterMarkController: IWaterMarkController? = null
    var maskLayerInterceptor: IMaskLayerInterceptor? = null
    var videoViewConfig: VideoViewConfig? = null
    var videoViewListener: VideoViewListener? = null
    var uiEventListener: DefaultUIEventListener? = null
    var playerView: PlayerViewContainer? = null
    var errorInterceptor: IOnErrorInterceptor? = null
    var doPlayInterceptor: IDoPlayInterceptor? = null
    var touchListener: View.OnTouchListener? = null
    var playStateTracker: SplitScreenModePresenter? = null
    var maskLayerListener: IMaskLayerComponentListener? = null
    var controlHidden = false
    var adMode = false
    var waterMarkDrawables: Array<Drawable>? = null
    var waterMarkDrawablesAlt: Array<Drawable>? = null

    override fun setView(view: Any?) {
        // Null is accepted; a non-null view of another type throws ClassCastException.
        playerView = view as PlayerViewContainer?
    }

    override fun setPiecemealPanelManager(interceptor: PiecemealPlayerListener?, accessor: PlayerStateAccessor?) {
        // Binding happens once: the first non-null interceptor wins and later calls are ignored
        // while actionHelper is set. playerController must already be set, and the interceptor
        // must be a PiecemealController, or the casts below throw.
        if (actionHelper == null && interceptor != null) {
            var accessor: PlayerStateAccessor? = accessor
            if (accessor == null) {
                // With no accessor given, a fresh one is built and filled in below.
                accessor = PlayerStateAccessor()
            }
            accessor.activity = activity
            accessor.playerHost = playerController
            accessor.videoPlayer = this
            accessor.secondaryVideoPlayer = this
            accessor.eventDispatcher = playerController!!.repoHolder[RepoType.DOLBY] as DolbyStatusRepo
            actionHelper = interceptor
            (actionHelper as PiecemealController).bindPlayerInfo(accessor)
        }
    }

    override fun showBottomBox(box: BaseBoxProvider?) {
        if (box == null) {
            return
        }
        if (actionHelper != null) {
            val pc = actionHelper as PiecemealController?
            var i = 0
            val size = pc!!.filters.size
            // Filters run in list order, and the first one that intercepts drops the box.
            while (i < size) {
                val filter: PiecemealInterceptor? =
                    pc.filters[i] as PiecemealInterceptor?
                if (filter != null && filter.intercept(box)) {
                    return
                }
                i++
            }

            // Piecemeal views are created lazily on first use.
            if (pc.toastTipsContainer == null) {
                pc.initPiecemealViews()
            }

            val boxController: PiecemealBoxManager? = pc.boxController
            // With no box controller, or with it hidden, the box is silently dropped.
            if (boxController != null && !boxController.isHidden) {
                boxController.showCommonBox(box)
            }
        }
    }

    override fun showBottomTips(tips: BottomTipsPresenter?) {
        if (actionHelper != null) {
            (actionHelper as PiecemealController?)?.showExtraTips(tips)
        }
    }

    override fun showOrHideControl(show: Boolean) {
        if (auxPresenter != null) {
            isInScreamNightMode()
            // Controls appear only for a show request with no ad playing and split-screen mode
            // off. If controlHidden is set, a show request does nothing. playerController must be
            // set whenever auxPresenter is.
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

    /**
     * A null anchor is ignored; any other anchor requires playerController to be set.
     */
    override fun setVideoViewAnchor(videoViewAnchor: RelativeLayout?) {
        if (videoViewAnchor == null) {
            return
        }
        playerController!!.setVideoViewAnchor(videoViewAnchor)
    }

    /**
     * Each panel that already exists gets the listener and its matching on...PanelInitialized
     * callback. Panels created later don't receive either from here. A null listener clears them
     * all.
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

    /**
     * Only sub-presenters that exist right now receive the listener. A copy is kept in
     * componentClickListener, and danmaku reads it in setDanmakuController.
     */
    override fun setPlayerComponentClickListener(componentClickListener: IPlayerComponentClickListener?) {
        this.componentClickListener = componentClickListener
        if (portraitComponent != null) {
            portraitComponent!!.componentClickListener = componentClickListener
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
            verticalPresenter!!.bottomComponent?.presenter?.setPlayerComponentClickListener(componentClickListener)
            verticalPresenter!!.topComponent?.presenter?.setPlayerComponentClickListener(componentClickListener)
            val rightPanelManager = verticalPresenter!!.rightPanelPresenter
            if (rightPanelManager != null) {
                rightPanelManager.componentClickListener = componentClickListener
                val settingPanel = rightPanelManager.rightSettingPanel
                if (settingPanel != null) {
                    // The setting panel's presenter must be a RightSettingPresenter, or this cast
                    // throws.
                    val settingPresenter = settingPanel.presenter as RightSettingPresenter
                    settingPresenter.componentClickListener = componentClickListener
                    settingPresenter.settingComponent?.setPlayerComponentClickListener(componentClickListener)
                }
            }
        }
    }

    override fun showDanmakuPraiseAnimation() {
        val presenter = landscapePresenter
        if (presenter != null) {
            var animationView =
                presenter.rootLayout.findViewById<LottieAnimationView>(R.id.danmaku_praise_animation)
            // The view is found by id and reused, so repeated praises don't stack extra animation
            // views or listeners.
            if (animationView == null) {
                animationView = LottieAnimationView(presenter.activity)
                animationView.id = R.id.danmaku_praise_animation
                val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                params.addRule(RelativeLayout.CENTER_IN_PARENT)
                animationView.setAnimation("player_danmaku_praise.json")
                animationView.setScale(0.7f)
                presenter.rootLayout.addView(animationView, params)
                animationView.addAnimatorListener(PraiseAnimatorListener(animationView))
            }
            presenter.praiseAnimationView = animationView
            // Rewinding to 0 makes every call replay the animation from the start.
            animationView.setProgress(0.0f)
            presenter.praiseAnimationView!!.playAnimation()
        }
    }

    override fun showAchievementPanel(event: OpenAchievementPanelEvent?) {
        if (event != null) {
            var panelInfo = PanelInfo(event.getPanelType(), event.jsonStr)
            landscapePresenter?.let {
                val rightPanelManager = it.rightPanelPresenter
                if (rightPanelManager != null) {
                    val panel = rightPanelManager.getPanel(20, null)
                    // hiding is cleared even when no panel is returned.
                    rightPanelManager.hiding = false
                    if (panel != null) {
                        // Other panels are hidden first so only this panel is left showing.
                        rightPanelManager.hideAllPanels(0, true)
                        rightPanelManager.showPanel(20, panel, true, panelInfo)
                    }
                }
                // These two run whether or not the panel was found.
                it.maskLayerComponentListener?.onShowRightPanel(20)
                it.setRightPanelVisible(true)
            }
        }
    }

    /**
     * The listener goes to the model and to whichever of the landscape and vertical presenters
     * exist, and is also kept here.
     */
    override fun setMaskLayerComponentListener(maskLayerListener: IMaskLayerComponentListener?) {
        playerController?.maskLayerComponentListener = maskLayerListener
        if (landscapePresenter != null) {
            landscapePresenter!!.maskLayerComponentListener = maskLayerListener
        }
        if (verticalPresenter != null) {
            verticalPresenter!!.maskLayerComponentListener = maskLayerListener
        }
        this.maskLayerListener = maskLayerListener
    }

    override fun setMaskLayerInterceptor(interceptor: IMaskLayerInterceptor?) {
        maskLayerInterceptor = interceptor
    }

    override fun setExtraQiYiVideoViewTouchListener(onTouchListener: View.OnTouchListener?) {
        touchListener = onTouchListener
    }

    /**
     * The listener is kept here even when there is no model yet.
     */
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
            playerController!!.pageDataRepository = componentHolder
        }
    }

    override fun showOrHideLockScreenUi(show: Boolean) {
        if (landscapePresenter != null) {
            landscapePresenter!!.showOrHideLockScreenUi(show)
        }
    }

    override fun showOrHidePiecemealPanel(show: Boolean) {
        if (actionHelper != null) {
            val pc = actionHelper as PiecemealController
            // Views are created only when showing; a hide request never builds them.
            if (show && pc.toastTipsContainer == null) {
                pc.initPiecemealViews()
            }
            pc.contentView?.visibility = if (show) View.VISIBLE else View.GONE
            pc.overlayView?.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    override fun setDanmakuController(sendDanmakuView: IDanmakuController?, danmakuController: DanmakuController?) {
        val config = videoViewConfig?.danmakuConfig
        // The presenter is chosen once. With a danmaku event handler, switchPair.first becomes the
        // default-open flag and switchPair.second the open permission; otherwise the base
        // presenter is used.
        if (danmakuPresenter == null) {
            if (config != null && config.eventHandler != null) {
                val switchPair: Pair<Boolean, Boolean> = config.eventHandler.switchPair
                val modulePresenter = DanmakuModulePresenter()
                modulePresenter.danmakuDefaultOpen = switchPair.first
                modulePresenter.danmakuOpenPermission = switchPair.second
                danmakuPresenter = modulePresenter
            }
            if (danmakuPresenter == null) {
                danmakuPresenter = DanmakuPresenterBase()
            }
        }
        // These three run on every call, so calling again re-initialises an existing presenter
        // with the new controllers.
        danmakuPresenter!!.setPlayerComponentClickListener(componentClickListener)
        danmakuPresenter!!.attachToServiceManager(danmakuController)
        danmakuPresenter!!.init(activity, sendDanmakuView, playerController, this, config)
        if (auxPresenter != null) {
            // The gesture layer reads danmaku data through the same presenter.
            auxPresenter!!.dataPresenter = danmakuPresenter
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
        if (auxPresenter != null) {
            val gestureController = auxPresenter!!.gestureController
            if (gestureController != null) {
                gestureController.gestureEnabled = enable
            }
        }
    }

    /**
     * This has no effect and is not remembered when no video view is attached.
     */
    override fun setMute(isMute: Boolean) {
        if (playerController?.videoView != null) {
            playerController!!.videoView!!.setMute(isMute)
        }
    }

    /**
     * Like setMute, this is dropped when no video view is attached.
     */
    override fun setVVCollector(collector: IVVCollector?) {
        if (playerController?.videoView != null) {
            playerController!!.videoView!!.setVVCollector(collector)
        }
    }

    /**
     * The interceptor is stored on the model and on the current view, and also kept here. A view
     * attached later through setQYVideoView does not receive it from that method.
     */
    override fun setOnErrorInterceptor(errorInterceptor: IOnErrorInterceptor?) {
        if (playerController != null) {
            playerController!!.errorInterceptor = errorInterceptor
            if (playerController!!.videoView != null) {
                playerController!!.videoView!!.setOnErrorInterceptor(errorInterceptor)
            }
        }
        this.errorInterceptor = errorInterceptor
    }

    override fun setDoplayInterceptor(doPlayInterceptor: IDoPlayInterceptor?) {
        if (playerController != null) {
            playerController!!.doPlayInterceptor = doPlayInterceptor
            if (playerController!!.videoView != null) {
                playerController!!.videoView!!.setDoPlayInterceptor(doPlayInterceptor)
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

    /**
     * This is ignored while no video view is attached. A new preload config is built on every
     * call.
     */
    override fun setPreloadFunction(
        needPreload: Boolean,
        secondsFromEndToPreload: Int,
        nextVideoInfoFetcher: IFetchNextVideoInfo?
    ) {
        if (playerController != null) {
            DebugLog.debugFormat(
                "PLAY_UI",
                "VideoPlayerModel",
                "setPreloadFunction()->"
            )
            if (playerController!!.videoView != null) {
                playerController!!.videoView!!.setPreloadFunction(
                    nextVideoInfoFetcher,
                    PreLoadConfig.Builder().isNeedPreload(needPreload)
                        .time2Preload(secondsFromEndToPreload).build()
                )
            }
        }
    }

    /**
     * The listener is also handed to the gesture layer, and kept here.
     */
    override fun setVideoViewListener(videoViewListener: VideoViewListener?) {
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

    override fun setQYVideoView(videoView: QYVideoView?) {
        if (playerController != null) {
            // The old view is unhooked before the new one is wired, so the old view no longer
            // calls back into the model. Passing null only unhooks, leaving the model with no
            // view.
            val oldVideoView: QYVideoView? = playerController!!.videoView
            if (oldVideoView != null) {
                oldVideoView.setPlayerListener(null)
                oldVideoView.setFetchPlayInfoCallback(null)
                oldVideoView.setDoPlayInterceptor(null)
                oldVideoView.setMaskLayerInvoker(null)
                oldVideoView.setAdClickedListener(null)
                // The old view's ad facade is looked up through playerController.videoView, which
                // still points at the old view here. Moving the assignment below above this line
                // would clear the new view's ad listener instead.
                val adFacade = QYAdFacade.getAdFacade(
                    playerController!!.videoView
                )
                if (adFacade != null) {
                    adFacade.setAdDefaultListener(null)
                }
            }
            playerController!!.videoView = videoView
            if (videoView != null) {
                // Content-buy state has to be initialised before it is read and wrapped for the
                // new view.
                playerController!!.initLanmeVia()
                val lanmeVia = playerController!!.lanmeVia
                if (lanmeVia != null) {
                    videoView.setLanmeVia(LanmeViaController(lanmeVia))
                }
                // An ad controller the view already carries is kept; one is created only when it
                // has none.
                if (videoView.getQYAd() == null) {
                    val adsController =
                        AdsController(QyContext.getAppContext())
                    videoView.setQyAd(adsController)
                }
                videoView.setPlayerListener(playerController)
                videoView.setFetchPlayInfoCallback(playerController)
                // The interceptor comes from the model's copy, which is why setDoplayInterceptor
                // stores it on the model as well as on the current view.
                videoView.setDoPlayInterceptor(playerController!!.doPlayInterceptor)
                videoView.setMaskLayerInvoker(playerController!!.maskLayerInvoker)
                videoView.setAdClickedListener(playerController)
                val adFacade = QYAdFacade.getAdFacade(videoView)
                if (adFacade != null) {
                    adFacade.setAdDefaultListener(playerController!!.adEventBridge)
                }
            }
        }
    }

    /**
     * The controller is always remembered, but it is applied, together with both drawable arrays,
     * only when a video view is attached.
     */
    override fun setWaterMarkController(controller: IWaterMarkController?) {
        waterMarkController = controller
        if (playerController != null
            && playerController!!.videoView != null
        ) {
            playerController!!.videoView!!.setIWaterMarkController(controller)
            playerController!!.videoView!!.dynamicReplaceWaterMarkResoure(
                waterMarkDrawables,
                waterMarkDrawablesAlt
            )
        }
    }

    /**
     * This is ignored when no split-screen tracker is set.
     */
    override fun setSpliModeVideoArea(videoArea: ViewGroup?) {
        if (playStateTracker != null) {
            playStateTracker!!.layoutController.playArea = videoArea
        }
    }

    override fun setPlayViewportMode(playViewportMode: Int) {
        if (playerController != null && playerController!!.videoViewStatus != null) {
            playerController!!.videoViewStatus!!.setPlayViewportMode(playViewportMode)
        }
    }

    override fun showHDRorDVIntroduceView(show: Boolean) {}

    override fun showOrHideLayer(layer: Int, show: Boolean) {
        if (playerController != null && playerView != null) {
            playerController!!.showMaskLayer(show, layer, playerView!!.anchorMaskLayerOverlying)
        }
    }

    override fun showMaskLayer(layer: Int, showLayer: Boolean) {
        val interceptor: IMaskLayerInterceptor? = maskLayerInterceptor
        // Either a global intercept() or a per-layer intercept(layer) hands the request to the
        // interceptor, and the model is then not told. showOrHideLayer skips this check entirely.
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

    /**
     * The loading layer is the anchor mask layer.
     */
    override fun showOrHideLoadingLayer(show: Boolean) {
        showAnchorMaskLayer(show)
    }

    override fun showRightPanel(rightPanelType: Int) {
        if (playerController != null) {
            // videoViewStatus must be set here. The two full-screen checks are independent, and in
            // any other viewport mode nothing is shown.
            val screenMode: Int = playerController!!.videoViewStatus!!.getPlayViewportMode()
            if (verticalPresenter != null && PlayTools.isVerticalFull(screenMode)) {
                verticalPresenter!!.showRightPanel(rightPanelType)
            }
            if (landscapePresenter != null && PlayTools.isCommonFull(screenMode)) {
                landscapePresenter!!.showRightPanel(rightPanelType)
            }
        }
    }
}
