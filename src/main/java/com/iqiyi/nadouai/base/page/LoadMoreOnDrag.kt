/*
 * Handles a user drag that asks for more items: unless the host builder enables the empty view, it
 * may raise the loading flag and asks the view model for the next page.
 */
package com.iqiyi.nadouai.base.page

import debug.DebugLog
import com.velreren.video.qyui.widget.swiperefresh.QYSwipeRefreshState

internal class LoadMoreOnDrag(
    private val host: PageState,
    private val refreshState: QYSwipeRefreshState,
    private val viewModel: AbsPageViewModel<*, *>,
) : () -> Unit {
    override fun invoke() {
        val builder = host.builder
        val enable = !builder.enableEmptyView
        DebugLog.debug("ComposeWaterfallScreen", "load more by user drag, allow: $enable")
        if (enable) {
            // Show the loading indicator only when no refresh or load is already running
            if (!refreshState.isRefreshing && !refreshState.isLoadingMore) {
                refreshState.isLoadingMore = true
            }
            // The load action is sent even when a refresh or load is already running; only the
            // indicator flag is guarded.
            viewModel.dispatch(AbsPageViewModel.PageAction.LoadMoreAction(CMPLoadType.MANUAL_NEXT))
        }
    }
}
