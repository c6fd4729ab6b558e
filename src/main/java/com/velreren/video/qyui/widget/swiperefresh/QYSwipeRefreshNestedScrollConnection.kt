/*
 * Turns scroll left over by a child list into pull-to-refresh and load-more gestures by moving the
 * shared state's indicatorOffset, where positive values show the header and negative values show
 * the footer. onPreScroll pulls a visible header or footer back before the child scrolls.
 * onPostScroll adds unconsumed user drag to the offset. onPostFling fires the refresh or load-more
 * callback once a trigger offset is passed, then animates to a settle target. While isLoadMoreHeld
 * is true, scrolling does not write the offset, yet the deltas are still reported as consumed.
 */
package com.velreren.video.qyui.widget.swiperefresh

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlin.math.abs

class QYSwipeRefreshNestedScrollConnection(
    private val state: QYSwipeRefreshState
) : NestedScrollConnection {
    /**
     * Post-scroll and post-fling pass everything through while both flags are false; onPreScroll
     * does not check them.
     */
    var topEnabled: Boolean = false
    var bottomEnabled: Boolean = false

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        // Only direct drags move the indicator, and other sources such as fling scroll are left to
        // the child.
        if (source != NestedScrollSource.UserInput) return Offset.Zero
        if (!topEnabled && !bottomEnabled) return Offset.Zero
        // 未启用的方向不消费
        if (!topEnabled && available.y > 0) return Offset.Zero
        if (!bottomEnabled && available.y < 0) return Offset.Zero

        // The whole leftover delta is applied 1:1, so available.y = 12 at offset 30 gives 42; it
        // is reported consumed even when the held state blocks the write.
        val consumedDelta = available.y * 1f
        val newOffset = state.indicatorOffset.floatValue + consumedDelta
        if (!state.isLoadMoreHeld) {
            state.indicatorOffset.floatValue = newOffset
        }
        return Offset(0f, available.y)
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        if (!topEnabled && !bottomEnabled) return Velocity.Zero

        // The settle target below is read after the callback, so a callback that sets isRefreshing
        // synchronously keeps the header parked. Refresh takes priority if both branches could
        // match.
        if (topEnabled && !state.isRefreshing && state.indicatorOffset.floatValue >= state.refreshTriggerOffset) {
            state.onRefreshCallback?.invoke()
        } else if (bottomEnabled && !state.isLoadingMore && state.indicatorOffset.floatValue <= -state.loadMoreTriggerOffset) {
            state.onLoadMoreCallback?.invoke()
        }
        // 未启用的方向不消费
        if (!topEnabled && available.y > 0) return Velocity.Zero
        if (!bottomEnabled && available.y < 0) return Velocity.Zero

        // There is nothing to settle when both the velocity and the offset are zero.
        if (!(abs(available.y) > 0f) && !(abs(state.indicatorOffset.floatValue) > 0f)) {
            return Velocity.Zero
        }
        val isLoading = state.loadMoreStyle is RefreshState.LoadingState
        val carry = available.y
        // Settle target: keep the header at refreshTriggerOffset while refreshing; while loading
        // more keep the footer at -loadMoreTriggerOffset, except the LoadingState style collapses to 0;
        // otherwise return to 0.
        val newStatus = when {
            state.indicatorOffset.floatValue >= state.refreshTriggerOffset && state.isRefreshing -> state.refreshTriggerOffset
            // A downward fling while refreshing parks the header even if it was released below the
            // trigger offset.
            carry > 0 && state.isRefreshing -> state.refreshTriggerOffset
            state.indicatorOffset.floatValue <= -state.loadMoreTriggerOffset && state.isLoadingMore ->
                if (isLoading) 0f else -state.loadMoreTriggerOffset
            carry < 0 && state.isLoadingMore && !isLoading -> -state.loadMoreTriggerOffset
            else -> 0f
        }

        // The leftover velocity is handed over as the animation's starting speed.
        state.animateOffsetTo(newStatus, carry)

        // All vertical velocity is claimed, so no fling reaches the parent after settling.
        return available.copy(x = 0f)
    }

    override fun onPreScroll(
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        // isAnimating is raised on every pre-scroll, regardless of the enabled flags.
        if (!state.isLoadMoreHeld) {
            state.isAnimating = true
        }
        val currentOffset = state.indicatorOffset
        if (currentOffset.floatValue > 0 && available.y < 0) {
            // 头部可见时向上滑动，先收回头部
            val delta = abs(available.y) * 1f
            val consume =
                if (delta > currentOffset.floatValue) currentOffset.floatValue / 1f else abs(available.y)
            // For example, offset 20 with a drag of -30 clamps the offset to 0 and consumes only
            // 20, leaving 10 for the child.
            val desiredOffset = (currentOffset.floatValue - delta).coerceAtLeast(0f)
            if (!state.isLoadMoreHeld) currentOffset.floatValue = desiredOffset
            return Offset(0f, -consume)
        } else if (currentOffset.floatValue < 0 && available.y > 0) {
            // 底部可见时向下滑动，先收回底部
            val delta = available.y * 1f
            val consumedVisible =
                if (delta > abs(currentOffset.floatValue)) abs(currentOffset.floatValue) / 1f else available.y
            // For example, offset -15 with a drag of +25 clamps to 0 and consumes 15, so the child
            // gets the remaining 10.
            val desiredOffset = (currentOffset.floatValue + delta).coerceAtMost(0f)
            if (!state.isLoadMoreHeld) currentOffset.floatValue = desiredOffset
            return Offset(0f, consumedVisible)
        }
        // With no visible indicator being retracted, the child scrolls first and any leftover
        // reaches onPostScroll.
        return Offset.Zero
    }
}
