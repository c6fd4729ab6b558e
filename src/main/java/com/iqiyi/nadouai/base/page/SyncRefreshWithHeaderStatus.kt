/*
 * Mirrors the view state's Refreshing header status onto the swipe-refresh indicator and does
 * nothing when the two already agree. When a refresh starts, the grid animates to the top before
 * the indicator animates in.
 */
package com.iqiyi.nadouai.base.page

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import com.velreren.video.qyui.widget.swiperefresh.QYSwipeRefreshState

/**
 * 同步刷新状态与头部状态
 */
internal suspend fun syncRefreshWithHeaderStatus(
    uiState: AbsPageViewModel.ViewState,
    refreshState: QYSwipeRefreshState,
    listState: LazyStaggeredGridState
) {
    val showTop = uiState.headerStatus == AbsPageViewModel.HeaderStatus.Refreshing
    if (refreshState.isRefreshing != showTop) {
        if (showTop) {
            listState.animateScrollToItem(0)
        }
        refreshState.animateRefreshing(showTop)
    }
}
