package com.iqiyi.nadouai.base.page

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import com.velreren.video.qyui.widget.swiperefresh.QYSwipeRefreshState
import footer.FooterIndicatorLazyItem

@Composable
fun LazyStaggeredGridItemScope.LoadMoreFooter(
    refreshLayout: QYSwipeRefreshState,
    loadInfo: AbsPageViewModel.LoadState
) {
    // Renders the indicator for the current footerStatus, tied to the page's swipe-refresh state.
    FooterIndicatorLazyItem(
        refreshLayout = refreshLayout,
        indicatorHeight = 0f,
        footerStatus = loadInfo.footerStatus
    )
}
