/*
 * Builds a pointer handler that, for each touch gesture on the profile pager, reports a horizontal
 * swipe that began while the pager was on its first page. It first clears the gesture-ended flag
 * and samples the boundary state once. It then reads events in the Final pass, after other
 * handlers have seen them, and records any sideways movement. On release it sets the flag and
 * invokes boundaryScrollCallback only if both conditions held.
 */
package com.iqiyi.nadouai.profile

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.changedToUp
import debug.DebugLog
import kotlin.math.abs

/**
 * 边界手势处理器
 * 处理 Profile Pager 的边界滑动手势
 */
fun profileBoundaryGestureHandler(
    onGestureEndedChange: (Boolean) -> Unit,
    pagerState: PagerState,
    boundaryScrollCallback: ((deltaX: Float, isSwipeRight: Boolean) -> Unit)?
): PointerInputEventHandler = PointerInputEventHandler {
    val enableDebugLog = false
    val logTag = "ProfilePagerContent"
    awaitEachGesture {
        // requireUnconsumed = false lets the gesture start even if the pager has already consumed
        // the down event.
        val down = awaitFirstDown(requireUnconsumed = false)
        onGestureEndedChange(false)
        if (enableDebugLog) {
            DebugLog.debug(logTag, "Gesture started, reset isGestureEnded")
        }

        // 在手势开始时记录状态
        val startedAtBoundary = pagerState.isAtFirstPage()
        var hasHorizontalMovement = false
        val initialX = down.position.x
        val initialY = down.position.y

        // 监听手势事件，检测水平移动
        do {
            val event = awaitPointerEvent(pass = PointerEventPass.Final)

            // 检测是否有水平移动
            event.changes.forEach { change ->
                val currentX = change.position.x
                val currentY = change.position.y
                // Every pointer is measured against the first down's position, not its own start.
                val deltaX = abs(currentX - initialX)
                val deltaY = abs(currentY - initialY)

                // 如果水平移动距离大于垂直移动距离，认为是水平手势
                val isHorizontalMovement = deltaX > 10f && deltaX > deltaY
                val isVerticalMovement = deltaY > 10f && deltaY > deltaX
                if (isHorizontalMovement) {
                    hasHorizontalMovement = true
                }
            }

            val anyUp = event.changes.any { it.changedToUp() }
            val anyDown = event.changes.any { it.pressed }

            // The first release ends the gesture even if other pointers remain down.
            if (anyUp) {
                // 只有当手势开始时在边界，并且有水平移动时，才通知 SwipeManager
                val shouldNotify = startedAtBoundary && hasHorizontalMovement

                // The direction argument is true for both left and right swipes, because the
                // deltas are absolute values.
                if (shouldNotify && boundaryScrollCallback != null) {
                    if (enableDebugLog) {
                        DebugLog.debug(
                            logTag,
                            "Gesture ended with horizontal movement, notify SwipeManager"
                        )
                    }
                    onGestureEndedChange(true)
                    // 调用回调通知有水平移动，不传递实际偏移
                    boundaryScrollCallback.invoke(0f, true)
                } else if (startedAtBoundary && !hasHorizontalMovement) {
                    if (enableDebugLog) {
                        DebugLog.debug(
                            logTag,
                            "Gesture ended but no horizontal movement, skip notification"
                        )
                    }
                }
                break
            } else if (!anyDown) {
                // 没有按下的指针了，退出循环
                break
            }
            // 继续监听事件
        } while (true)
    }
}
