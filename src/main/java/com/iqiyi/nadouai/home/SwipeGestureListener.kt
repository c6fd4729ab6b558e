/*
 * Connects a SwipeManager to SwipeViewLayout's gesture callbacks. Progress below 0.5 counts as the
 * video page, and 0.5 or above counts as the edge page. canStartSwipe decides whether a drag may
 * begin by checking the start or end state's enable and conflict tests. A right swipe on the video
 * page also switches the manager into swipe-back mode. Progress and end events are forwarded to
 * the manager. onFling opens the edge view, completes swipe-back, or closes, and it falls back to
 * handleSwipeEnd when it does not take the fling.
 */
package com.iqiyi.nadouai.home

import android.view.MotionEvent
import com.iqiyi.nadouai.video.activity.PlayerActivity
import debug.DebugLog
import kotlin.math.abs

class SwipeGestureListener(private val swipeManager: SwipeManager) : SwipeViewLayout.SwipeGestureListener {

    override fun canStartSwipe(touchEvent: MotionEvent, isLeftDirection: Boolean): Boolean {
        val sm = swipeManager
        DebugLog.debug("SwipeManager", "canHandleSwipeGesture: isLeftSwipe=$isLeftDirection, currentProgress=${sm.progress}")

        // When the parent view reports that swiping is inactive, no direction is allowed, and
        // isSwipingBack is cleared further down.
        val canHandle = if (!sm.parentView.isSwipeActive()) {
            false
        } else {
            val progress = sm.progress
            // Both flags split on the same 0.5 threshold, so exactly one of them is true. For
            // example, 0.3 is the video page and 0.5 is the edge page.
            val isVideoPage = progress < 0.5f
            val isEdgePage = progress >= 0.5f

            val startState = sm.startState
            val endState = sm.endState
            val backCallback = sm.backCallback

            if (isLeftDirection) {
                // A missing start state counts as enabled. Only a start state that reports itself
                // disabled blocks a left swipe.
                val isVideoPageSwipeEnabled = if (startState != null) startState.isSwipeEnabled() else true
                if (!isVideoPageSwipeEnabled) {
                    false
                } else if (!isVideoPage) {
                    DebugLog.debug("SwipeManager", "canHandleSwipeGesture(left): not in video page")
                    false
                } else {
                    // A left swipe on the video page is allowed unless the start state intercepts
                    // this touch. With no start state it is always allowed.
                    !(startState?.shouldIntercept(touchEvent) ?: false)
                }
            } else if (isEdgePage) {
                val isEdgePageSwipeEnabled = if (endState != null) endState.isSwipeEnabled() else true
                if (!isEdgePageSwipeEnabled) {
                    false
                } else {
                    val hasConflict = endState?.handleTouch(touchEvent) ?: false
                    if (hasConflict) {
                        DebugLog.debug("SwipeManager", "canHandleSwipeGesture(right): conflict handler says no")
                        false
                    } else {
                        DebugLog.debug("SwipeManager", "canHandleSwipeGesture(right): in edge page, allow swipe back to video")
                        true
                    }
                }
            } else if (!isVideoPage || backCallback == null) {
                DebugLog.debug("SwipeManager", "canHandleSwipeGesture(right): not handled")
                false
            } else {
                val hasConflict = startState?.handleTouch(touchEvent) ?: false
                if (hasConflict) {
                    DebugLog.debug("SwipeManager", "canHandleSwipeGesture(right): intercepted by handler")
                    false
                } else {
                    DebugLog.debug("SwipeManager", "canHandleSwipeGesture(right): in video page, allow swipe back to previous activity")
                    true
                }
            }
        }

        // A right swipe on the video page starts swiping back to the previous activity
        if (canHandle && !isLeftDirection && sm.progress < 0.5f) {
            val backCallback = sm.backCallback
            if (backCallback != null) {
                // Swipe-back starts at zero progress, and the decor view background is set to
                // color 0. The cast requires the back callback's target to be a PlayerActivity.
                sm.isSwipingBack = true
                sm.swipeBackProgress = 0.0f
                DebugLog.debug("PlayerActivity", "onSwipeBackStart")
                (backCallback.callback as PlayerActivity).window.decorView.setBackgroundColor(0)
                DebugLog.debug("SwipeManager", "onInterceptStartSwipe: entering swipe back mode")
                return canHandle
            }
        }
        // Every other outcome, refusals included, leaves swipe-back mode off.
        sm.isSwipingBack = false
        return canHandle
    }

    override fun onSwipeProgress(progress: Float) {
        swipeManager.handleSwipeProgress2(progress)
    }

    override fun onSwipeEnd(progress: Float) {
        DebugLog.debug("SwipeManager", "onSwipeEnd: progress=$progress, isSwipingBack=${swipeManager.isSwipingBack}")
        swipeManager.handleSwipeEnd(progress)
    }

    override fun onFling(velocityX: Float): Boolean {
        val sm = swipeManager
        val dragConfig = sm.gestureHandler
        var handled = false
        // The fling is left unhandled when the switch is off or when |velocityX| is below
        // minFlingVelocity. For example, with a minimum of 1000, a velocity of -800 is ignored.
        if (!dragConfig.enableFlingSwitch) {
            DebugLog.debug("SwipeManager", "handleFlingGesture: fling switch disabled")
        } else if (abs(velocityX) < dragConfig.minFlingVelocity) {
            DebugLog.debug("SwipeManager", "handleFlingGesture: velocity too low: $velocityX")
        } else {
            // Negative velocity means a leftward fling, which opens the edge view. A positive
            // velocity goes back or closes.
            val isLeftSwipe = velocityX < 0.0f
            DebugLog.debug("SwipeManager", "handleFlingGesture: velocityX=$velocityX, isLeftFling=$isLeftSwipe, isSwipingBack=${sm.isSwipingBack}")

            if (isLeftSwipe) {
                val params = sm.parentView.getExtras()
                // A left fling counts as handled only when the parent view supplies non-empty
                // extras, even if edgeView turns out to be null.
                if (params != null && params.isNotEmpty()) {
                    val source = ISwipManager.OpenSource.SWIPE
                    DebugLog.debug("SwipeManager", "openUserSpace: params=$params, source=$source, animated=true")
                    if (params.isEmpty()) {
                        DebugLog.warn("SwipeManager", "openUserSpace: uid is empty, ignore")
                    } else {
                        val edgeView = sm.edgeView
                        if (edgeView == null) {
                            DebugLog.warn("SwipeManager", "openUserSpace: edgeView is null, ignore")
                        } else {
                            edgeView.setContent(params)
                            // The edge view receives the extras. Progress then animates to 1 over
                            // 300 ms, with pushState passed as the callback.
                            sm.animateProgress(1.0f, 300L) { sm.pushState() }
                        }
                    }
                    handled = true
                }
            } else {
                // Every right fling is handled. It finishes swipe-back if canStartSwipe started
                // that mode, and otherwise it closes.
                if (sm.isSwipingBack) {
                    DebugLog.debug("SwipeManager", "handleFlingGesture: fast right swipe, completing swipe back")
                    sm.completeSwipeBack()
                } else {
                    sm.close()
                }
                handled = true
            }
        }
        // A fling that was not taken still ends the gesture through handleSwipeEnd at the current
        // progress.
        if (!handled) {
            DebugLog.debug("SwipeManager", "onFling: not handled, calling handleSwipeEnd with currentProgress=${sm.progress}")
            sm.handleSwipeEnd(sm.progress)
        }
        return handled
    }
}
