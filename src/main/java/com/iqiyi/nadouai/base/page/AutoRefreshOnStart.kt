/*
 * Starts a page's first refresh, but only while initial refreshing is enabled, the view model has
 * no items and content is still loading.
 */
package com.iqiyi.nadouai.base.page

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState

// ============================================================================
// 自动刷新
// ============================================================================

suspend fun autoRefreshOnStart(
    pageConfig: PageConfig,
    viewModel: AbsPageViewModel<*, *>,
    uiState: AbsPageViewModel.ViewState,
    listState: LazyStaggeredGridState
) {
    if (pageConfig.builder.initialRefreshing &&
        viewModel.items.isEmpty() &&
        uiState.contentStatus == PageUiState.LoadingState
    ) {
        // requestScrollToItem jumps without animation, so the list sits at the top before any
        // content arrives.
        listState.requestScrollToItem(0)
        // 加载缓存（先显示缓存，再全量刷新）
        if (pageConfig.builder.cacheEnabled) {
            viewModel.loadFromCache()
        }
        viewModel.dispatch(AbsPageViewModel.PageAction.RefreshAction(type = CMPLoadType.AUTO_REFRESH))
    }
}
