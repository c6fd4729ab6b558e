package com.iqiyi.videoview.player

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import player.controller.RateSelection
import bottombox.UnifyBottomBoxBean
import player.base.CommonBox
import player.base.TextBox
import cast.CastCallback
import com.iqiyi.evvolio.publish.dialogue.PlayerGestureAdapter
import com.iqiyi.video.qyplayersdk.interceptor.IDoPlayInterceptor
import com.iqiyi.video.qyplayersdk.model.PlayerExtraInfo
import com.iqiyi.video.qyplayersdk.model.PlayerInfo
import com.iqiyi.video.qyplayersdk.view.QYVideoView
import com.iqiyi.videoview.R
import com.iqiyi.videoview.interceptor.IMaskLayerInterceptor
import com.iqiyi.videoview.model.PlayRateConfig
import com.iqiyi.videoview.module.danmaku.BaseDanmakuPresenter
import com.iqiyi.videoview.module.danmaku.IDanmakuParentPresenter
import com.iqiyi.videoview.module.danmaku.IDanmakuPresenter
import com.iqiyi.videoview.playerpresenter.gesture.CustomGesturePolicy
import com.iqiyi.videoview.viewcomponent.ICustomGestureListener
import com.iqiyi.videoview.viewcomponent.ICustomGravityListener
import auxiliary.AuxiliaryController
import component.ComponentContract
import debug.DebugLog
import app.control.PlayerControlView
import app.control.PlayerGestureHandler
import app.control.ScreenGestureListener
import gravity.ExtraController
import headset.PlayerHeadsetReceiver
import app.multiview.MultiViewPresenter
import app.multiview.PlayerControls
import org.teldetix.video.mode.PlayerGlobalStatus
import org.teldetix.video.mode.PlayerRate
import org.teldetix.video.player.CommonStatus
import org.teldetix.video.utils.ScreenUtils
import app.player.ui.IvgMultiplePerspectivePresenter
import app.piece.PiecemealController
import app.piece.PiecemealPlayerListener
import screamnight.ScreamNightMultiViewData
import app.split.SplitModeParam
import app.split.SplitModeResult
import app.split.SplitScreenModePresenter
import player.base.sync.RateTipsPresenter
import app.vip.TrySeePresenter
import videoplayer.IVideoPlayerModel
import app.player3.VideoPlayerModel
import videoplayer.VideoPlayerView
import app.landscape.LandscapeViewPresenterImpl
import app.landscape.VerticalViewPresenterImpl

/**
 * Presenter that fans player callbacks out to the danmaku, landscape, vertical, piecemeal and
 * auxiliary presenters. A missing collaborator is usually skipped, except where a !! or a cast
 * marks it as required.
 */
class VideoPlayerPresenter : IVideoPlayerContract.Presenter,
        ComponentContract.ComponentListener,
        IDanmakuParentPresenter,
        CastCallback {

    var activity: Activity? = null
    var playerController: VideoPlayerModel? = null
    var playerView: VideoPlayerView? = null
    
    var maskLayerListener: IMaskLayerComponentListener? = null
    var actionHelper: PiecemealPlayerListener? = null
    var auxiliaryController: AuxiliaryController? = null
    var danmakuPresenter: IDanmakuPresenter? = null
    var auxPresenter: PlayerControlView? = null
    var landscapePresenter: LandscapeViewPresenterImpl? = null
    var verticalPresenter: VerticalViewPresenterImpl? = null
    var playStateTracker: SplitScreenModePresenter? = null

    var extraController: ExtraController? = null
    var configCopy: VideoViewConfig? = null
    /**
     * Volatile, so a write from one thread is seen by the next read on another.
     */
    @Volatile
    var headsetRegistered = false

    var headsetReceiver: PlayerHeadsetReceiver? = null

    var maskLayerInterceptor: IMaskLayerInterceptor? = null

    var videoViewListener: VideoViewListener? = null
    var uiEventListener: DefaultUIEventListener? = null
    var doPlayInterceptor: IDoPlayInterceptor? = null

    var controlHidden = false
    var waterMarkDrawables: Array<Drawable>? = null

    override fun onRateChange(isRateEnabled: Boolean, currentRate: PlayerRate?, selectedRate: PlayerRate?) {
        val tips = RateTipsPresenter()
        tips.rateEnabled = isRateEnabled
        tips.currentRate = currentRate
        tips.selectedRate = selectedRate
        val controller: VideoPlayerModel? = playerController
        if (isRateEnabled) {
            // Only an enabled change gets a duration, a listener and the auto-rate flag; a
            // disabled one sets hideAll instead.
            tips.during = 4000
            if (controller != null) {
                val autoRateState: RateSelection? = controller.autoRateState
                if (autoRateState != null) {
                    tips.rateChanged = autoRateState.showing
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
            tips.hideAll = true
        }
        // Both the tip and the closing of the micro-free rate box depend on ignoreRateChangeTip;
        // the danmaku notice below does not.
        if (!getVideoViewStatus().ignoreRateChangeTip()) {
            val helper: PiecemealPlayerListener? = actionHelper
            if (helper != null) {
                // actionHelper must be a PiecemealController here and in the other handlers that
                // cast it; any other PiecemealPlayerListener throws ClassCastException.
                val item: UnifyBottomBoxBean? = (helper as PiecemealController).boxController?.commonBoxData
                val title: String? = item?.title
                if ("MICRO_FREE_RATE_TAG" == title) {
                    //关闭倍速卡提示
                    (actionHelper as PiecemealController).boxController?.hideCommonBox(false, true)
                }
            }
            showBottomTips(tips)
        }

        if (isRateEnabled) {
            updateOnTipsShow(tips)
            //联动限制最高倍速到当前倍速支持的最高倍速
            val qyVideoView: QYVideoView? = getQYVideoView()
            if (playerController != null && selectedRate != null && qyVideoView != null) {
                var rate: Int = qyVideoView.querySupportMaxSpeed(selectedRate)
                // The cap never drops below 200. If querySupportMaxSpeed returns 150 the cap is
                // 200: a playSpeed of 300 is lowered to 200, while 180 is left alone.
                if (rate < 200) {
                    rate = 200
                }
                if (playerController!!.videoViewStatus.playSpeed > rate) {
                    playerController!!.changeSpeed(rate)
                }
            }
        }
        danmakuPresenter?.onRateChange(isRateEnabled, currentRate, selectedRate)
    }

    override fun onRateChangeFail(errorCode: Int, currentRate: PlayerRate?, selectedRate: PlayerRate?) {
        val tips = RateTipsPresenter()
        tips.rateIndex = 3
        tips.during = 4000
        tips.currentRate = currentRate
        tips.selectedRate = selectedRate
        // Failure tips follow the same ignore rule but carry no listener, so they offer no click
        // handling.
        if (!getVideoViewStatus().ignoreRateChangeTip()) {
            showBottomTips(tips)
        }
    }

    override fun onRequestShowOrHideLoadingBeforePlay(show: Boolean) {
        val controller: VideoPlayerModel? = playerController
        if (controller != null) {
            val view: VideoPlayerView? = playerView
            if (view != null) {
                // Nothing is shown or hidden unless both the controller and the view are present.
                controller.showMaskLayer(show, 21, view.anchorMaskLayerOverlying)
            }
        }
    }

    override fun onRequestShowOrHideVipTipLayer(show: Boolean, vararg arg: Any?) {
        if (maskLayerInterceptor != null) {
            val interceptor: IMaskLayerInterceptor = maskLayerInterceptor!!
            // The interceptor takes over this mask when it intercepts globally or for type 8, and
            // the default mask is then skipped.
            if (interceptor.intercept() || interceptor.intercept(8)) {
                interceptor.processMaskLayerShowing(8, show)
                return
            }
        }
        // playerView must be set whenever playerController is, because the !! throws otherwise.
        playerController?.showMaskLayer(show, 8, playerView!!.anchorMaskLayerOverlying)
    }

    override fun onSeekComplete() {
        DebugLog.infoObject("onSeekComplete", "VideoPlayerPresenter")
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

    override fun onStopped() {
        val landscapePresenter = landscapePresenter
        if (landscapePresenter != null) {
            landscapePresenter.stateController?.let {
                it.updateState(1, false)
                it.pendingStates.remove(14)
            }
            landscapePresenter.bottomPresenter?.clearHotCurveCache()
            landscapePresenter.syncController?.let {
                // The sync controller is synced once and then dropped, so a later stop does not
                // sync it again.
                it.sync()
                landscapePresenter.syncController = null
            }
            val multiViewPresenter: PlayerControls? = landscapePresenter.multiViewPresenter
            if (multiViewPresenter != null) {
                multiViewPresenter.replay()
                // After its controls are shown, an IvgMultiplePerspectivePresenter is replaced by
                // a fresh MultiViewPresenter wired to the same parent and click listener.
                if (landscapePresenter.multiViewPresenter is IvgMultiplePerspectivePresenter) {
                    landscapePresenter.multiViewPresenter.showControls()
                    val presenter = MultiViewPresenter(landscapePresenter.activity,
                            landscapePresenter.landscapeView.getMultiViewContainer(), landscapePresenter.playerModel)
                    landscapePresenter.multiViewPresenter = presenter
                    presenter.parent = landscapePresenter
                    presenter.setClickListener(landscapePresenter.clickListener)
                }
            }
            landscapePresenter.topPresenter?.apply {
                enableOrDisableScreamNightMultiViewBtn(false)
                enableOrDisableScreamNightTitle(false)
            }
        }

        verticalPresenter?.let { vertical ->
            vertical.stateController?.let {
                it.updateState(1, false)
                it.pendingStates.remove(14)
            }
            vertical.guideView?.let {
                val item: IVideoPlayerModel? = vertical.playerModel
                // The guide view stays up for a high-priority request. playerModel must be a
                // VideoPlayerModel for the cast.
                if (item != null && !(item as VideoPlayerModel).isHighPriorityRequest()) {
                    it.hide()
                }
            }
        }

        actionHelper?.let {
            (it as PiecemealController).reset()
        }

        // The bubble is removed only while controls are hidden.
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

    override fun onTouchEvent(event: MotionEvent) {
        val controlViewPresenter: PlayerControlView = auxPresenter ?: return
        val gestureDetector: GestureDetector? = controlViewPresenter.gestureDetector
        if (gestureDetector != null) {
            // The detector sees every event before the manual handling below, even when that
            // handling later returns early.
            gestureDetector.onTouchEvent(event)
            val listener: ScreenGestureListener = controlViewPresenter.gestureListener ?: return
            val touchSlop: Int = listener.touchSlop
            val adapter: PlayerGestureAdapter? = listener.playerAdapter
            DebugLog.debugFormat("{ScreenGestureDetectorListener}", " onTouch e = ", event)
            val x: Float = event.x
            val y: Float = event.y
            val action: Int = event.actionMasked
            // The nested checks dispatch on actionMasked: 0 is ACTION_DOWN, 1 ACTION_UP, 2
            // ACTION_MOVE, 3 ACTION_CANCEL, 5 ACTION_POINTER_DOWN and 6 ACTION_POINTER_UP. Any
            // other action only reaches the gesture detector.
            if (action != 0) {
                if (action != 1) {
                    if (action != 2) {
                        if (action != 3) {
                            if (action != 5) {
                                if (action == 6) {
                                    // While the double tap is not cancelled, lifting one of two
                                    // fingers saves a copy of the event as the start of a
                                    // two-finger double tap. Any other pointer-up cancels it until
                                    // the next ACTION_DOWN.
                                    if (event.pointerCount == 2 && !listener.doubleTapCancelled) {
                                        // The previous copy came from MotionEvent.obtain, so it is
                                        // recycled before being replaced.
                                        listener.downEvent?.recycle()
                                        listener.downEvent = MotionEvent.obtain(event)
                                        return
                                    }
                                    listener.doubleTapCancelled = true
                                }
                            } else if (event.pointerCount == 2 && listener.downEvent != null) {
                                val eventTime: Long = event.eventTime
                                val downEvent: MotionEvent? = listener.downEvent
                                if (downEvent != null) {
                                    val gestureDuration: Long = eventTime - downEvent.eventTime
                                    // The second finger must land again strictly between 40 and
                                    // 300 ms after the saved lift. A lift at 1000 ms and a landing
                                    // at 1150 ms gives 150 and fires; a gap of 30 or 300 does not.
                                    if ((gestureDuration > 40L) and (gestureDuration < 300L) && listener.gestureEnabled) {
                                        val callback: PlayerGestureHandler? = listener.gestureCallback
                                        if (callback != null) {
                                            callback.onDoubleFingerDoubleTap()
                                            return
                                        }
                                    }
                                }
                            }
                        } else {
                            listener.handleScrollStop()
                            val callback: PlayerGestureHandler? = listener.gestureCallback
                            if (callback != null) {
                                callback.onLongRressCancel(event)
                                listener.gestureType = 0
                            }
                            listener.reset()
                        }
                    } else {
                        if (event.pointerCount == 1 && listener.longPressed) {
                            val height: Int = ScreenUtils.getScreenHeight()
                            // This triggers once the finger has moved up more than a quarter of
                            // the screen height from the touch start. On a 2000 px screen the
                            // threshold is 500 px, so a start at 1600 and a current y of 1000 (600
                            // up) qualifies. The flag makes the start and stop calls fire once per
                            // crossing.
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
                        if (event.pointerCount == 1 && listener.seekBackward) {
                            val height: Int = ScreenUtils.getScreenHeight()
                            // Same threshold as above, for the seekBackward case, with its own
                            // flag.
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
                        if (event.pointerCount == 2 && listener.scrollDirection == 0) {
                            val distance: Double = Math.sqrt(((event.getX(0) - event.getX(1))
                                    * (event.getX(0) - event.getX(1)) + (event.getY(0) - event.getY(1))
                                    * (event.getY(0) - event.getY(1))).toDouble())
                            // accumulator holds the finger distance from the previous move, and
                            // ACTION_DOWN sets it to 0.0. The first two-finger move therefore only
                            // records a baseline.
                            if (listener.accumulator == 0.0) {
                                listener.accumulator = distance
                            }
                            val moveDistance: Double = listener.accumulator - distance
                            // Both thresholds compare consecutive move events, not the start of
                            // the gesture, because accumulator is overwritten at the end of each
                            // move.
                            if (Math.abs(distance - listener.accumulator) > 40.0) {
                                if (adapter != null) {
                                    val playerModel: IVideoPlayerModel? = (adapter.target as PlayerControlView).playerModel
                                    if (if (playerModel != null) (playerModel as VideoPlayerModel).videoViewStatus.isVRSource else false) {
                                        // On a VR source the pinch becomes a field-of-view step.
                                        // Fingers closing from 300 to 230 px give moveDistance 70,
                                        // truncated to fov 2; spreading gives a negative value.
                                        val fov: Int = (moveDistance / 30.0).toInt()
                                        val callback: PlayerGestureHandler? = listener.gestureCallback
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
                                // With the finger distance nearly unchanged (under 20 px) the two
                                // fingers count as a drag. This applies only in full screen, only
                                // for non-VR sources (a null model counts as non-VR) and not while
                                // gesture type 36 is set.
                                val playerModel: IVideoPlayerModel? = (adapter.target as PlayerControlView).playerModel
                                if (if (playerModel != null) !(playerModel as VideoPlayerModel).videoViewStatus.isVRSource else true) {
                                    val deltaX: Int = (x - listener.touchStartX).toInt()
                                    val deltaY: Int = (y - listener.touchStartY).toInt()
                                    val callback: PlayerGestureHandler? = listener.gestureCallback
                                    if (callback != null) {
                                        val controlView: PlayerControlView? = callback.target as PlayerControlView?
                                        if (controlView != null) {
                                            controlView.onRateChanged(deltaX, deltaY)
                                        }
                                    }
                                    listener.gestureType = 37
                                    // The start point moves to the current position, so each
                                    // onRateChanged call gets only the delta since the previous
                                    // move. Moving x from 100 to 130, then to 150, passes 30 and
                                    // then 20.
                                    listener.touchStartX = x
                                    listener.touchStartY = y
                                }
                            }
                            listener.accumulator = distance
                        }
                    }
                } else {
                    val callback: PlayerGestureHandler? = listener.gestureCallback
                    if (callback != null && (callback.showingBrightnessControlView() || listener.gestureCallback.showingPlayerVolumeView())
                            && !listener.scrolled) {
                        val lastMotionEvent: MotionEvent? = listener.lastMotionEvent
                        if (lastMotionEvent != null) {
                            val deltaX: Float = lastMotionEvent.x - x
                            val deltaY: Float = listener.lastMotionEvent.y - y
                            // This check runs while the brightness or volume view is showing. A
                            // lift within touchSlop of the saved down on both axes returns here,
                            // skipping the tap, scroll stop, long-press cancel and reset.
                            listener.scrolled = Math.abs(deltaX) > touchSlop
                                    || Math.abs(deltaY) > touchSlop
                            if (!listener.scrolled) {
                                return
                            }
                        }
                    }
                    // A tap is reported only when no gesture type was set and no long press
                    // happened. Danmaku gets first claim on it unless orientation is locked, and
                    // without an adapter no tap is reported.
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
                            val tapCallback: PlayerGestureHandler? = listener.gestureCallback
                            tapCallback?.onGestureSingleTapUp(event)
                        }
                    }
                    // Every lift that gets past the checks above ends scrolling and cancels any
                    // long press.
                    listener.handleScrollStop()
                    val cancelCallback: PlayerGestureHandler? = listener.gestureCallback
                    if (cancelCallback != null) {
                        cancelCallback.onLongRressCancel(event)
                        listener.gestureType = 0
                    }
                    listener.reset()
                }
            } else {
                // ACTION_DOWN clears the per-gesture state, including a long press still marked
                // from the previous gesture.
                listener.accumulator = 0.0
                listener.pinchDistance = 0.0
                listener.touchStartX = x
                listener.touchStartY = y
                listener.scrollDirection = 0
                listener.doubleTapCancelled = false
                listener.singleTapPending = false
                if (listener.longPressed) {
                    listener.longPressed = false
                    val cancelCallback: PlayerGestureHandler? = listener.gestureCallback
                    if (cancelCallback != null) {
                        cancelCallback.onLongRressCancel(event)
                        listener.gestureType = 0
                    }
                }
                val callback: PlayerGestureHandler? = listener.gestureCallback
                // The down is kept for the slop check on lift only while brightness or volume is
                // showing and no event is held yet. The copy carries the times, action, meta state
                // and first-pointer position.
                if (callback != null && (callback.showingBrightnessControlView() || listener.gestureCallback.showingPlayerVolumeView())
                        && listener.lastMotionEvent == null) {
                    listener.lastMotionEvent = MotionEvent.obtain(event.downTime, event.eventTime, event.action,
                            event.x, event.y, event.metaState)
                }
            }
        }
    }

    override fun onTrialWatchingEnd() {
        // Split screen is left before playback stops.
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
        val controller: VideoPlayerModel = playerController ?: return
        val playerInfo: PlayerInfo? = controller.playerInfo
        val intent = Intent()
        intent.action = "action_com_iqiyi_flow_error"
        // The broadcast goes out even when the player info or its extra info is missing; only the
        // flow-state update depends on them.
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
        val controller = playerController ?: return
        // The same flag is passed for both arguments.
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
        if (open) {
            val tips: CommonBox = TextBox()
            // activity must be set when open is true, since the !! throws. Passing false shows
            // nothing.
            tips.title2 = activity!!.getString(R.string.video_view_turn_on_zoom_ai_tip)
            playerController?.showBottomBox(tips)
        }
    }

    override fun pause() {
        val controller = playerController
        if (controller != null) {
            controller.videoView.pause()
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
        // Order matters here: the UI leaves audio mode, playback stops, then replay starts with a
        // type-0 rate config. playerController must be set.
        updateAudioModeUI(false)
        stopPlayback(false)
        playerController!!.playWithRateConfig(PlayRateConfig().also { it.type = 0 })
    }

    override fun refreshPage() {
        if (uiEventListener != null) {
            uiEventListener?.refreshPage()
        }
    }

    override fun registerCustomGestureListener(listener: ICustomGestureListener) {
        auxPresenter?.gestureListener?.let {
            it.customGestureListener = listener
            // The nullable cast accepts a null policy. Nothing is registered when there is no
            // gesture listener.
            it.gesturePolicy = listener.customPolicy() as CustomGesturePolicy?
        }

    }

    override fun registerCustomGravityListener(listener: ICustomGravityListener) {
        extraController?.customGravityListener = listener
    }

    override fun registerHeadsetBroadcastReceiver() {
        val currentActivity = activity
        val receiver = headsetReceiver
        // Registration happens at most once while headsetRegistered stays true, and is skipped
        // without an activity or a receiver.
        if (currentActivity == null || receiver == null || headsetRegistered) {
            return
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG)
        intentFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")
        // ACTION_HEADSET_PLUG is a sticky broadcast, so registering delivers the last plug state
        // at once. ignoreFirstWired is set before registering so it is in place for that delivery.
        receiver.ignoreFirstWired = true
        // Headset and Bluetooth broadcasts come from outside the app, so the receiver is
        // registered as exported.
        ContextCompat.registerReceiver(currentActivity, receiver, intentFilter, ContextCompat.RECEIVER_EXPORTED)
        // Set only after registerReceiver returns, so a throw leaves it false.
        headsetRegistered = true
    }
}
