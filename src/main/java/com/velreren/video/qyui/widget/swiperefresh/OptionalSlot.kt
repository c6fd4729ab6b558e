/*
 * Adapts a nullable composable slot to the non-null slot type, so a null slot draws nothing when
 * invoked.
 */
package com.velreren.video.qyui.widget.swiperefresh

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

class OptionalSlot(
    private val content: @Composable ((QYSwipeRefreshState, Dp) -> Unit)?,
) : @Composable (QYSwipeRefreshState, Dp) -> Unit {
    @Composable
    override operator fun invoke(state: QYSwipeRefreshState, dp: Dp) {
        content?.invoke(state, dp)
    }
}
