/*
 * Unless a refresh or load-more is already running, jumps the grid to the top without animation,
 * then animates the swipe-refresh indicator into refreshing.
 */
package com.iqiyi.nadouai.base.page

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import com.velreren.video.qyui.widget.swiperefresh.QYSwipeRefreshState

/**
 * 滚动到顶部后更新刷新状态
 */
internal suspend fun refreshAndScrollToTop(
    refreshState: QYSwipeRefreshState,
    listState: LazyStaggeredGridState
) {
    if (refreshState.isRefreshing || refreshState.isLoadingMore) {
        return
    }
    listState.scrollToItem(0, 0)
    refreshState.animateRefreshing(true)
}
