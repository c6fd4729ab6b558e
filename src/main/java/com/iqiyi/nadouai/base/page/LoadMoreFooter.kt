/*
 * Shows the load-more indicator as a grid footer, driven by the swipe-refresh state and by the
 * footer status in the current view state.
 */
package com.iqiyi.nadouai.base.page

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.velreren.video.qyui.widget.swiperefresh.QYSwipeRefreshState
import app.topbar.FooterIndicatorLazyItem

@Composable
fun LazyStaggeredGridItemScope.LoadMoreFooter(
    refreshLayout: QYSwipeRefreshState,
    loadInfo: AbsPageViewModel.ViewState
) {
    FooterIndicatorLazyItem(
        swipeRefreshState = refreshLayout,
        indicatorHeight = 0.dp,
        footerStatus = loadInfo.footerStatus
    )
}
