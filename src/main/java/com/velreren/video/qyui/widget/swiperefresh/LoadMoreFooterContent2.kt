/*
 * Packs a fixed footer offset and size into a composable function object that draws
 * QYSwipeLoadMoreFooter for the given state and ignores the Dp argument.
 */
package com.velreren.video.qyui.widget.swiperefresh

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

class LoadMoreFooterContent2(
    private val footerOffset: Float,
    private val footerSize: Float,
): @Composable (QYSwipeRefreshState, Dp) -> Unit {
    @Composable
    override fun invoke(state: QYSwipeRefreshState, dp: Dp) {
        QYSwipeLoadMoreFooter(
            state = state,
            footerOffset = footerOffset,
            footerSize = footerSize
        )
    }
}
