/*
 * Logs both load-more flags, then dispatches a MANUAL_NEXT load-more action only when canLoadMore
 * and the page's enableLoadMore are both true.
 */
package com.iqiyi.nadouai.base.page

import androidx.compose.runtime.State
import debug.DebugLog

/**
 * 自动加载更多
 */
internal fun logAutoLoadMore(
    canLoadMore: State<Boolean>,
    pageConfig: PageConfig, viewModel: AbsPageViewModel<*, *>
) {
    DebugLog.debug(
        "ComposeWaterfallScreen",
        "auto start load more: ${canLoadMore.value}, ${pageConfig.builder.enableLoadMore}"
    )
    if (canLoadMore.value && pageConfig.builder.enableLoadMore) {
        viewModel.dispatch(AbsPageViewModel.PageAction.LoadMoreAction(type = CMPLoadType.MANUAL_NEXT))
    }
}
