/*
 * Wraps a non-null composable slot so it matches the shared slot type, forwarding state and Dp to
 * it unchanged.
 */
package com.velreren.video.qyui.widget.swiperefresh

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

class RequiredSlot(
    private val content: @Composable (QYSwipeRefreshState, Dp) -> Unit,
) : @Composable (QYSwipeRefreshState, Dp) -> Unit {
    @Composable
    override operator fun invoke(state: QYSwipeRefreshState, dp: Dp) {
        content.invoke(state, dp)
    }
}
