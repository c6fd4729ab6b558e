package com.iqiyi.videoview.player

import app.math.DataChecks
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAdState
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils
import com.iqiyi.video.qyplayersdk.view.QYVideoView
import com.iqiyi.videoview.R
import com.iqiyi.videoview.module.audiomode.PanelPiecePlayAudioPresent
import com.iqiyi.videoview.module.audiomode.AudioModeController
import com.iqiyi.videoview.module.audiomode.AudioLandControlPanel
import com.iqiyi.videoview.module.audiomode.AudioPortraitControlPanel
import com.iqiyi.videoview.module.audiomode.AudioVerticalFullControlPanel
import com.iqiyi.videoview.module.audiomode.SleepTimerPresenter
import com.iqiyi.videoview.module.danmaku.DanmakuPresenter
import com.iqiyi.videoview.module.danmaku.IDanmakuParentPresenter
import com.iqiyi.videoview.player.status.RepoType
import com.iqiyi.videoview.util.PlayTools
import com.iqiyi.videoview.viewcomponent.IPlayerAdEventListener
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener
import com.iqiyi.videoview.viewconfig.ComponentsHelper

import app.player3.PlayerViewContainer
import app.player3.VideoPlayerModel

import app.dialog.DialogHelper

import app.split.SplitScreenModePresenter

import app.piece.PiecemealPlayerListener
import app.piece.PiecemealController

import playerwidget.PlayerContext

import app.landscape.VerticalViewPresenterImpl
import org.teldetix.video.mode.ViewPoint
import org.json.JSONException
import org.json.JSONObject

import debug.DebugLog
import app.cast.CastGuideView
import player.onlyyou2.OnlyYouController
import player.onlyyou2.StarInfoUtil
import app.dolby.AudioModeRepo
import app.player.pingback.PingbackSender
import app.multiview.MultiViewPresenter
import app.player.ui.IvgMultiplePerspectivePresenter
import player.base.sync.SpannableTipsPresenter
import player.vip.text.VipTextSpans
import displaymode.FrameRateSwitcher
import app.extra.GravityOrientationDetector
import app.landscape.LandscapeViewPresenterImpl
import app.control.PlayerControlView
import pip.PipPresenter
import app.component.ComponentContract
import app.display.DensityUtils
import app.castlink.CastCallback
import app.gesture.GestureBizInjector
import app.landscape.PortraitControlLayer
import app.screen.ScreenCompat
import app.widget.ViewHelper

/**
 * Routes player callbacks to the portrait, landscape and vertical layers and to the optional
 * helpers. Every helper field may be null and is checked before use, except playerController,
 * which onPlayViewportChanged (when a resize is needed) and onQiBubblePostRollBack force with !!.
 */
class VideoPlayerPresenter : IVideoPlayerContract.Presenter, ComponentContract.ComponentListener,
    IDanmakuParentPresenter, CastCallback {
    var portraitComponent: PortraitControlLayer? = null
    var landscapePresenter: LandscapeViewPresenterImpl? = null
    var verticalPresenter: VerticalViewPresenterImpl? = null
    var danmakuPresenter: DanmakuPresenter? = null
    var waterMarkController: IWaterMarkController? = null
    var adModule: PipPresenter? = null
    var actionHelper: PiecemealPlayerListener? = null
    var audioModeController: SleepTimerPresenter? = null
    var audioModeHelper: AudioModeController? = null
    var auxPresenter: PlayerControlView? = null
    var dialogHelper: DialogHelper? = null
    var nextVideoController: PlayerContext? = null

    var rightPanelListener: IRightPanelListener? = null
    var playStateTracker: SplitScreenModePresenter? = null
    var auxiliaryController: FrameRateSwitcher? = null
    var componentClickListener: IPlayerComponentClickListener? = null

    var maskLayerListener: IMaskLayerComponentListener? = null
    var adController: OnlyYouController? = null

    var uiEventListener: DefaultUIEventListener? = null

    var extraController: GravityOrientationDetector? = null
    var adEventListener: IPlayerAdEventListener? = null

    var dataPresenter: GestureBizInjector? = null
    var bubbleController: CastGuideView? = null
    var waterMarkDrawables: Array<Drawable?>? = null

    /**
     * Bit 1L gates the cast icon that is added on ad state 101 for non-local videos.
     */
    var componentFeatureFlags = 0L
    var functionConfig: PlayerFunctionConfig? = null
    var activity: Activity? = null

    var videoViewListener: VideoViewListener? = null
    var playerView: PlayerViewContainer? = null
    var playerController: VideoPlayerModel? = null

    /**
     * Cleared by the first onProgressChanged that follows, which may also hide the extra layer.
     */
    var buffering: Boolean = false
    var adMode = false

    /**
     * Set to true only by a qibubble show in onQiBubblePostRollBack; it gates the bubble and
     * skip-widget refresh on viewport changes.
     */
    var controlHidden = false
    var isPlayDone = false

    var seekEnabled = false

    /**
     * Resizes the video first, then, outside cast mode, tells every layer and helper about the new
     * viewport. In cast mode only the resize and screenMode update run.
     */
    override fun onPlayViewportChanged(viewportChangeInfo: ViewportChangeInfo) {
        if (viewportChangeInfo.needChangeVideoSize) {
            val playerModel = playerController!!
            if (PlayTools.isFullScreen(viewportChangeInfo)) {
                val playSize = playerModel.videoViewStatus.playSize
                // A vertical viewport with playSize 3 falls back to size 0 and skips the margin
                // and surface adjustments done for every other size.
                if (PlayTools.isVerticalMode(viewportChangeInfo.viewportMode) && playSize == 3) {
                    playerModel.onPlaySizeChanged(0, false, false)
                } else {
                    playerModel.onPlaySizeChanged(playSize, false, false)
                    playerModel.adjustFullScreenTopBottomMargin()
                    playerModel.adjustFullScreenSurface()
                }
            } else {
                // Outside full screen the video takes the viewport's width and height directly.
                playerModel.videoView.doChangeVideoSize(
                    viewportChangeInfo.width, viewportChangeInfo.height, 1, 0
                )
            }
            // Recorded only when a resize was requested, so screenMode is left unchanged
            // otherwise.
            playerModel.screenMode = viewportChangeInfo.viewportMode
        }
        if (!isCastMode()) {
            hideSeekView()
            updateViewportComponents()
            // Read before any dispatch so these reflect the layers before the switch. Each value
            // is passed to the layer of the other orientation.
            val landscapeControlShowing = landscapePresenter?.isShowing == true
            val portraitControlShowing = portraitComponent?.isShowing == true
            if (PlayTools.isFullScreen(viewportChangeInfo)) {
                // In full screen the portrait layer always gets false, whether vertical or
                // landscape.
                dispatchViewportChange(
                    portraitComponent, viewportChangeInfo, false
                )
                // Only one of landscape and vertical receives true, and only in the vertical-full
                // case is it the constant true.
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
                val f3Controllers = piecemealController.f3Controllers
                if (PlayTools.isHalfScreen(viewportChangeInfo)) {
                    // Only the entry at index 1 is removed, one per call. A list of three still
                    // keeps two entries after this.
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
                // Runs after the half-screen trimming, so removed entries never get this event.
                val tipsViewIterator = tipViewList.iterator()
                while (tipsViewIterator.hasNext()) {
                    tipsViewIterator.next().onPlayViewportChanged(viewportChangeInfo)
                }

                piecemealController.boxController?.onPlayViewportChanged(viewportChangeInfo)

                val trailBoxController = piecemealController.trailBoxController
                if (trailBoxController != null) {
                    val boxActivity = trailBoxController.activity
                    val boxLayout: View? = trailBoxController.boxLayout
                    if (boxLayout != null) {
                        // The cast throws if the box layout's params are not MarginLayoutParams.
                        // The same holds for the title and icon views below.
                        val layoutParams = boxLayout.layoutParams as ViewGroup.MarginLayoutParams
                        if (PlayTools.isFullScreen(trailBoxController.playerModel.getPlayViewportMode())) {
                            layoutParams.height =
                                boxActivity.resources.getDimension(R.dimen.height_box_full).toInt()
                            if (PlayTools.isVerticalMode(trailBoxController.playerModel.getPlayViewportMode())) {
                                // Status bar plus 5dp, e.g. 72px plus 15px at density 3 gives
                                // 87px. In vertical full screen only topMargin is set here, and in
                                // landscape full screen only bottomMargin.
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
                        // Reassigning the params is what applies the new height and margins.
                        trailBoxController.boxLayout.layoutParams = layoutParams
                        val padding = (if (PlayTools.isFullScreen(trailBoxController.playerModel.getPlayViewportMode()))
                            boxActivity.resources.getDimension(R.dimen.player_box_padding_full)
                        else
                            boxActivity.resources.getDimension(R.dimen.player_box_padding)).toInt()
                        trailBoxController.titleText.setPadding(padding, 0, padding, 0)
                        trailBoxController.startText.setPadding(padding, 0, 0, 0)
                        trailBoxController.endText.setPadding(0, 0, padding, 0)
                        val textSize = (if (PlayTools.isFullScreen(trailBoxController.playerModel.getPlayViewportMode()))
                            boxActivity.resources.getDimension(R.dimen.player_box_text_size_full)
                        else
                            boxActivity.resources.getDimension(R.dimen.player_box_text_size)).toInt()
                        val titleText: TextView = trailBoxController.titleText
                        val textSizePx = textSize.toFloat()
                        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is raw pixels. It was
                        // truncated to Int first, so 13.5px becomes 13px.
                        titleText.setTextSize(0, textSizePx)
                        trailBoxController.startText.setTextSize(0, textSizePx)
                        trailBoxController.endText.setTextSize(0, textSizePx)
                        trailBoxController.updateBoxLayout()
                        val horizontalSpace = (if (PlayTools.isFullScreen(trailBoxController.playerModel.getPlayViewportMode()))
                            boxActivity.resources.getDimension(R.dimen.player_box_horizontal_space_full)
                        else
                            boxActivity.resources.getDimension(R.dimen.player_box_horizontal_space)).toInt()
                        val titleView: View = trailBoxController.titleText
                        val titleParams = titleView.layoutParams as ViewGroup.MarginLayoutParams
                        titleParams.leftMargin = horizontalSpace
                        titleView.layoutParams = titleParams
                        val iconView: View = trailBoxController.iconView
                        val iconParams = iconView.layoutParams as ViewGroup.MarginLayoutParams
                        iconParams.leftMargin = horizontalSpace
                        iconView.layoutParams = iconParams
                        ScreenCompat.adaptCutout(boxActivity, trailBoxController.boxLayout)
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
            // Danmaku is skipped while the multiple sync view shows. A null listener counts as not
            // showing.
            if (uiEventListener == null || !uiEventListener!!.isShowMultipleSyncView) {
                danmakuPresenter?.onPlayViewportChanged(viewportChangeInfo)
            }
            if (audioModeHelper != null) {
                val playerModel = playerController
                if (playerModel != null && playerModel.isAudioMode) {
                    val audioController = audioModeHelper!!
                    val audioPlayerModel = audioController.playerModel
                    // A null audio player model counts as not in trial listening.
                    val inTrialListening = if (audioPlayerModel != null) audioPlayerModel.isInTrialListening else false
                    val panelPresenter: PanelPiecePlayAudioPresent? = audioController.panelPresenter
                    if (panelPresenter != null) {
                        val viewportMode = viewportChangeInfo.viewportMode
                        panelPresenter.updateViewportMode(viewportMode)
                        if (panelPresenter.audioRoot != null) {
                            // All three audio panel roots are detached from the below-ad UI before
                            // the current panel is re-added. That leaves only the panel for the
                            // new viewport attached. The casts assume these concrete panel types.
                            val panelHolder = panelPresenter.panelHolder
                            val videoPresenter = panelPresenter.videoPresenter
                            val verticalFullLayout: RelativeLayout? =
                                (panelHolder.verticalFullPanel as AudioVerticalFullControlPanel).getRootLayout()
                            if (verticalFullLayout != null) {
                                videoPresenter.removeViewBelowAdUI(verticalFullLayout)
                            }
                            val landLayout: RelativeLayout? =
                                (panelHolder.landPanel as AudioLandControlPanel).getRootLayout()
                            if (landLayout != null) {
                                videoPresenter.removeViewBelowAdUI(landLayout)
                            }
                            val portraitLayout: RelativeLayout? =
                                (panelHolder.portraitPanel as AudioPortraitControlPanel).getRootLayout()
                            if (portraitLayout != null) {
                                videoPresenter.removeViewBelowAdUI(portraitLayout)
                            }
                        }
                        if (panelPresenter.audioRoot != null) {
                            val controlPanel = panelPresenter.controlPanel
                            if (controlPanel != null) {
                                val view: View? = controlPanel.getPanelView()
                                // Added only when it has no parent, since adding a view that
                                // already has a parent throws IllegalStateException.
                                if (view != null && view.parent == null) {
                                    panelPresenter.videoPresenter.addViewBelowAdUI(view)
                                }
                            }
                        }
                        val controlPanel = panelPresenter.controlPanel
                        if (controlPanel != null) {
                            controlPanel.onViewportModeChanged(viewportMode)
                            panelPresenter.controlPanel.updateState(true, true, inTrialListening)
                        }
                        panelPresenter.refreshPanel()
                    }
                }
            }
            val onlyYouController = adController
            // The only-you progress refreshes only in full screen and only when the feature is
            // enabled with a context and player model present.
            if (onlyYouController != null && onlyYouController.context != null &&
                onlyYouController.playerModel != null && onlyYouController.isOnlyYouEnabled &&
                PlayTools.isFullScreen(viewportChangeInfo)
            ) {
                onlyYouController.presenter.updateOnlyYouProgress()
            }
            if (controlHidden) {
                auxPresenter?.onQibubbleViewShow(true)
            }
            if (controlHidden) {
                val nextVideo = nextVideoController
                if (nextVideo != null) {
                    val skipWidget = nextVideo.skipWidget
                    if (skipWidget != null) {
                        skipWidget.refresh()
                        // In full screen the bubble is taken out of its parent and the skip
                        // control hidden. Otherwise the control is shown again.
                        if (PlayTools.isFullScreen(viewportChangeInfo)) {
                            ViewHelper.removeFromParent(skipWidget.bubbleView)
                            skipWidget.controlView.visibility = View.GONE
                        } else {
                            skipWidget.controlView.visibility = View.VISIBLE
                        }
                    }
                }
            }
            val splitPresenter = playStateTracker
            if (splitPresenter != null) {
                val viewportMode = viewportChangeInfo.viewportMode
                if (splitPresenter.enabled) {
                    // Viewport mode 1 hides the split controller and returns, skipping everything
                    // after it. hiddenByViewport lets mode 2 restore only a controller this code
                    // hid.
                    if (viewportMode == 1) {
                        splitPresenter.controller.setVisible(false)
                        splitPresenter.hiddenByViewport = true
                        return
                    }
                    if (viewportMode == 2 && splitPresenter.hiddenByViewport) {
                        splitPresenter.controller.setVisible(true)
                        splitPresenter.hiddenByViewport = false
                    }
                }
            }
        }
    }

    /**
     * Ad types 2, 4, 0 and 5 drive layer visibility by adState. Type -2 drives seeking.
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
                            // In the ban-or-concurrent case a type 9 mask layer that is showing is
                            // left up. Any other mask is hidden.
                            if (playerModel != null && playerModel.isBanOrConcurrent) {
                                var nullableQYVideoView: QYVideoView? = playerModel.videoView
                                if (nullableQYVideoView == null ||
                                    nullableQYVideoView.currentMaskLayerType != 9 ||
                                    !playerModel.videoView.isMakerLayerShow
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
                                // Created once and reused, so repeated 101 states re-add the same
                                // qimo icon.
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
                // Seeking is disabled exactly while adState is 101 and enabled for any other
                // state.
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
                    // Same value as flag, read back from the field.
                    landscape.seekEnabled = seekEnabled
                    if (landscape.bottomPresenter != null) {
                        landscape.bottomPresenter.enableSeek(landscape.seekEnabled)
                    }
                }
            }
            // Danmaku gets every state except adType 21, including types not handled above.
            if (danmakuPresenter != null && adType != 21) {
                danmakuPresenter!!.onPlayerCupidAdStateChange(state)
            }
        }
    }

    /**
     * Resets per-video UI on prepare: stops audio-panel animations, zeroes the sleep timer's
     * played duration and keeps the screen on.
     */
    override fun onPrepared() {
        if (actionHelper != null) {
            (actionHelper as PiecemealController).onPrepared()
        }
        if (audioModeHelper != null) {
            val panelPresenter: PanelPiecePlayAudioPresent? = audioModeHelper!!.panelPresenter
            if (panelPresenter != null) {
                val controlPanel = panelPresenter.controlPanel
                if (controlPanel != null) {
                    controlPanel.animationView?.clearAnimation()
                    controlPanel.animationBgView?.clearAnimation()
                }
            }
        }
        if (audioModeController != null) {
            audioModeController!!.playedDuration = 0
            audioModeController!!.refreshTimer(false)
        }
        checkNetworkStatus(null)
        setScreenOnFlag(true)
    }

    /**
     * Clears per-video state in the landscape layer before the next video: panels, hot-curve
     * cache, AI fast-forward and multi-view.
     */
    override fun onPreviousVideoCompletion() {
        if (danmakuPresenter != null) {
            danmakuPresenter!!.onPreloadSuccess()
        }
        if (landscapePresenter != null) {
            if (landscapePresenter!!.rightPanelPresenter != null) {
                landscapePresenter!!.rightPanelPresenter.hideAllPanels(1, false)
                // Drops the panel cached under key 14 so it is not reused for the next video.
                landscapePresenter!!.rightPanelPresenter.panelCache.remove(14)
            }
            if (landscapePresenter!!.bottomPresenter != null) {
                landscapePresenter!!.bottomPresenter.clearHotCurveCache()
            }
            if (landscapePresenter!!.aiFastForwardPresenter != null) {
                landscapePresenter!!.aiFastForwardPresenter.sync()
                // After sync the presenter is dropped, so later calls see null here.
                landscapePresenter!!.aiFastForwardPresenter = null
            }
            if (landscapePresenter!!.multiViewPresenter != null) {
                landscapePresenter!!.multiViewPresenter.replay()
                // An IvgMultiplePerspectivePresenter is replaced by a plain MultiViewPresenter.
                // The new one is wired to the same activity, container, presenter and click
                // listener.
                if (landscapePresenter!!.multiViewPresenter is IvgMultiplePerspectivePresenter) {
                    landscapePresenter!!.multiViewPresenter.showControls()
                    val multiViewPresenter = MultiViewPresenter(
                        landscapePresenter!!.activity,
                        landscapePresenter!!.longPressPresenter.multiViewContainer,
                        landscapePresenter!!.playerPresenter
                    )
                    landscapePresenter!!.multiViewPresenter = multiViewPresenter
                    multiViewPresenter.videoPresenter = landscapePresenter
                    multiViewPresenter.setClickListener(landscapePresenter!!.playerComponentClickListener)
                }
            }
            if (landscapePresenter!!.topPresenter != null) {
                landscapePresenter!!.topPresenter.enableOrDisableScreamNightMultiViewBtn(false)
                landscapePresenter!!.topPresenter.enableOrDisableScreamNightTitle(false)
            }
        }
        // Runs after the per-panel cleanup above.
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

    override fun onProgressChanged(progress: Long) {
        auxPresenter?.onProgressChanged(progress)
        danmakuPresenter?.onProgressChanged(progress)
        adEventListener?.onProgressChanged(progress)
        audioModeController?.onProgressChanged(progress)
        val splitPresenter = playStateTracker
        if (splitPresenter != null && splitPresenter.enabled) {
            val splitShowing = splitPresenter.controller.isShowing
        }
        if (buffering) {
            buffering = false
            // The extra layer is hidden only if the loading view is visible at the first progress
            // after buffering.
            if (actionHelper != null && (actionHelper as PiecemealController).loadingController != null && (actionHelper as PiecemealController).loadingController.loadingView != null && (actionHelper as PiecemealController).loadingController.loadingView.visibility == View.VISIBLE) {
                (actionHelper as PiecemealController).setExtraVisible(false)
            }
        }
    }

    fun onProgressChangedFromSeekBar(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val onlyYou = adController
        if (onlyYou != null) {
            val presenter = onlyYou.presenter
            val playerModel = onlyYou.playerModel
            DebugLog.log("OnlyYouController", "onProgressChangedFromSeekBar(), progress=", progress, ", fromUser=", fromUser)
            val context: Context? = onlyYou.context
            if (context != null && playerModel != null) {
                val seekViewShowing = presenter.isSeekViewShowing()
                var point: ViewPoint? = null
                // Tips are considered only for playback-driven progress with no seek view. Any
                // other case clears lastTipPoint so the tip can show again after a seek.
                if (!seekViewShowing && !fromUser) {
                    if (onlyYou.isOnlyYouEnabled) {
                        val starInfo = playerModel.starInfoCollection
                        if (starInfo != null) {
                            val viewPointMap = starInfo.viewPointMap
                            if (!DataChecks.isMapEmpty(viewPointMap)) {
                                val starId = starInfo.currentStarId
                                if (!TextUtils.isEmpty(starId)) {
                                    val list = viewPointMap[starId] as List<ViewPoint>?
                                    if (!DataChecks.isCollectionEmpty(list)) {
                                        for (candidate in list!!) {
                                            // Bounds are inclusive, and with overlapping segments
                                            // the first match in list order wins.
                                            if (progress >= candidate.sp && progress <= candidate.ep) {
                                                point = candidate
                                                break
                                            }
                                        }
                                        // Announce the next only-you segment shortly before the current one ends.
                                        if (point != null && point != onlyYou.lastTipPoint && list.indexOf(point) < list.size - 1
                                            && progress + 2000 >= point.ep && point.ep - point.sp > 5000
                                        ) {
                                            // Example: sp=10000, ep=20000, progress=18500.
                                            // 18500+2000 ≥ 20000 and the span 10000 > 5000, so the
                                            // tip shows if this is not the last segment.
                                            val starName = StarInfoUtil.getStarName(playerModel.getCurrentPlayerInfo(), starId)
                                            val tipText = context.getString(
                                                R.string.player_next_only_you_will_play_soon,
                                                starName
                                            )
                                            val tips = SpannableTipsPresenter()
                                            tips.tipsText = tipText
                                            // The offsets are fixed from both ends of the
                                            // formatted text, so they follow the resource string's
                                            // layout.
                                            tips.highlightRange = VipTextSpans.HighlightRange(8, tipText.length - 3)
                                            tips.fullTextSize = context.resources
                                                .getDimension(R.dimen.player_tips_text_size_full).toInt()
                                            tips.halfTextSize = context.resources
                                                .getDimension(R.dimen.player_tips_text_size).toInt()
                                            tips.duration = 4000
                                            presenter.showBottomTips(tips)
                                            // Remembering the point keeps the tip from repeating
                                            // on every tick in the last 2000ms of that segment.
                                            onlyYou.lastTipPoint = point
                                            return
                                        }
                                        return
                                    }
                                }
                            }
                        }
                    }
                } else {
                    onlyYou.lastTipPoint = null
                }
            }
        }
    }

    override fun onQiBubblePostRollBack(data: String?) {
        var audioModeRepo: AudioModeRepo? =
            playerController!!.repoHolder.getRepo(RepoType.AUDIO_MODE) as AudioModeRepo?
        if (audioModeRepo?.isInited == true || isAudioMode() || TextUtils.isEmpty(data)) {
            return
        }
        var jSONObject: JSONObject? = null
        try {
            jSONObject = JSONObject(data)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Stays -1 when parsing fails, so no branch runs. type is only 0 or 1 when jSONObject
        // parsed, which makes the !! below hold.
        var type = -1
        if (null != jSONObject) {
            type = jSONObject.optInt("type", -1)
        }
        when (type) {
            // Type 0 handles only show == 1. Type 1 also removes the bubble on show == 0 and sends
            // a pingback.
            0 -> if (jSONObject!!.optInt("show", -1) == 1) {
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
                    // Portrait is checked first, so at most one show pingback is sent per bubble.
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
        // A no-op when the player controller or its lanmeVia is null.
        playerController?.lanmeVia?.onQimoUnlockLayerShow(extendData)
    }
}
