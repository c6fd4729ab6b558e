/*
 * Keeps the refresh state's load-more flag equal to whether the footer status is Loading, calling
 * the update only when the two differ.
 */
package com.iqiyi.nadouai.base.page

import com.velreren.video.qyui.widget.swiperefresh.QYSwipeRefreshState
import app.topbar.FooterStatus

/**
 * 同步加载更多状态与页脚状态
 */
internal suspend fun syncLoadMoreWithFooterStatus(
    uiState: AbsPageViewModel.ViewState,
    refreshState: QYSwipeRefreshState
) {
    val footerIsLoading = uiState.footerStatus == FooterStatus.Loading
    if (refreshState.isLoadingMore != footerIsLoading) {
        refreshState.updateLoadMoreState(footerIsLoading, true)
    }
}
