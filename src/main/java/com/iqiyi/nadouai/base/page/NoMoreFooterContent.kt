/*
 * Composable footer slot for the swipe-refresh list that draws the footer indicator only when the
 * builder enables load-more, the view state reports NoMore, and the builder's no-more style is the
 * footer indicator; in every other case it draws nothing, so other no-more styles must be rendered
 * elsewhere.
 */
package com.iqiyi.nadouai.base.page

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.topbar.FooterIndicator
import app.topbar.FooterStatus
import com.velreren.video.qyui.widget.swiperefresh.QYSwipeRefreshState

internal class NoMoreFooterContent(
    private val host: PageState,
    private val footerState: AbsPageViewModel.ViewState,
) : @Composable (QYSwipeRefreshState, Dp) -> Unit {
    @Composable
    override fun invoke(state: QYSwipeRefreshState, indicatorHeight: Dp) {
        val builder = host.builder
        val footerStatus = footerState.footerStatus
        if (builder.enableLoadMore && footerStatus == FooterStatus.NoMore
            && builder.noMoreDataStyle == NoMoreDataDisplayStyle.FOOTER_INDICATOR
        ) {
            FooterIndicator(
                swipeRefreshState = state,
                indicatorHeight = 0.dp,
                footerStatus = footerStatus
            )
        }
    }
}
