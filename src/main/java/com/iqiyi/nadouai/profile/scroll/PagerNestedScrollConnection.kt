/*
 * Turns horizontal drags and flings into calls to a boundary callback while the pager is on its
 * first page, and consumes the horizontal part so the pager does not also move. The callback, the
 * reverse-drag checker and the gesture-ended flag are read through providers on every event, so
 * each event uses whatever they return at that moment. onPostFling only ever sets the flag to
 * true, and while the provider reads true both scroll methods consume nothing.
 */
package com.iqiyi.nadouai.profile.scroll

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import com.iqiyi.nadouai.profile.isAtFirstPage
import kotlin.math.abs

internal class PagerNestedScrollConnection(
    private val pagerState: PagerState,
    private val boundaryScrollCallback: () -> ((dragAmount: Float, isFling: Boolean) -> Unit)?,
    private val reverseScrollInterceptChecker: () -> (() -> Boolean)?,
    private val onGestureEndedChange: (Boolean) -> Unit,
    private val isGestureEndedProvider: () -> Boolean
) : NestedScrollConnection {
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val currentBoundaryCallback = boundaryScrollCallback()
        if (source == NestedScrollSource.UserInput && currentBoundaryCallback != null) {
            if (isGestureEndedProvider()) return Offset.Zero

            // 拦截反向手势：
            // 1. 只有在第一页时才执行
            // 2. 必须由 reverseScrollInterceptChecker 返回可拦截
            val preparedCallback = reverseScrollInterceptChecker()
            // A missing checker counts as not ready, so no pre-scroll interception happens.
            val isInterceptReady = preparedCallback?.invoke() ?: false
            val isFirstPage = pagerState.isAtFirstPage()
            
            if (isInterceptReady && isFirstPage) {
                 // 只有 available.x < 0 时才拦截
                 if (available.x < 0) {
                     // Leftward drags arrive negative: available.x = -30 gives dragAmount 30, and
                     // returning (-30, 0) takes the whole horizontal delta before the pager sees
                     // it.
                     val dragAmount = -available.x 
                     currentBoundaryCallback.invoke(dragAmount, false)
                     return Offset(available.x, 0f) // 消耗事件
                 }
            }
        }
        return Offset.Zero
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        val currentBoundaryCallback = boundaryScrollCallback()
        if (source == NestedScrollSource.UserInput && currentBoundaryCallback != null) {
            if (isGestureEndedProvider()) return Offset.Zero

            // 只有在第一页且存在水平滑动量 (available.x != 0) 时触发
            val isFirstPage = pagerState.isAtFirstPage()
            if (isFirstPage && available.x != 0f) {
                // Works on what the pager left over: available.x = 25 reports -25 to the callback
                // and consumes all 25, with the same sign flip as onPreScroll.
                val dragAmount = available.x
                val absDrag = kotlin.math.abs(dragAmount)
                
                // 通知边界滚动回调处理拖拽
                currentBoundaryCallback.invoke(-dragAmount, false)
                
                return Offset(dragAmount, 0f)
            }
        }
        return Offset.Zero
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        val isFirstPage = pagerState.isAtFirstPage()
        val currentBoundaryCallback = boundaryScrollCallback()
        
        if (isFirstPage && currentBoundaryCallback != null) {
             val avgVelocity = Velocity(available.x, available.y)
             val velocityX = avgVelocity.x
             val absVelocityY = abs(avgVelocity.y)
            val absVelocityX = abs(velocityX)
             // Available (1200, 300) marks the gesture ended and sends a fling call with zero
             // drag; (500, 0) passes the 10 check but not the 800 one, so nothing happens.
             if (absVelocityX > 10f || absVelocityY > 10f) {
                 if (absVelocityX > 800f && absVelocityX > absVelocityY) {
                     onGestureEndedChange(true)
                     currentBoundaryCallback.invoke(0f, true)
                 }
             }
        }
        // No fling velocity is consumed here; the default returns zero.
        return super.onPostFling(consumed, available)
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        return super.onPreFling(available)
    }

}
