/*
 * Captures header offset, size and trigger threshold in a composable function object that draws
 * QYSwipeRefreshHeader for the given state, leaving the Dp argument unused.
 */
package com.velreren.video.qyui.widget.swiperefresh

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

class RefreshHeaderContent2(
    private val indicatorOffset: Float,
    private val indicatorSize: Float,
    private val triggerThreshold: Float
): @Composable (QYSwipeRefreshState, Dp) -> Unit {
    @Composable
    override fun invoke(state: QYSwipeRefreshState, dp: Dp) {
        QYSwipeRefreshHeader(
            state = state,
            indicatorOffset = indicatorOffset,
            indicatorSize = indicatorSize,
            triggerThreshold = triggerThreshold
        )
    }
}
