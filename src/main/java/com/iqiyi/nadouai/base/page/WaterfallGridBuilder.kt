/*
 * Adds the page's cards to a lazy staggered grid, one lane each. When load-more is enabled and the
 * list is not empty, it then adds a full-width load-more footer after them.
 */
package com.iqiyi.nadouai.base.page

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import com.iqiyi.nadouai.base.card.DebouncedEventHandler
import com.velreren.video.qyui.widget.swiperefresh.QYSwipeRefreshState
import app.topbar.FooterStatus

fun LazyStaggeredGridScope.WaterfallGridBuilder(
    viewModel: AbsPageViewModel<*, *>,
    loadInfo: AbsPageViewModel.ViewState,
    config: PageConfig2,
    cardHolder: DebouncedEventHandler,
    refreshLayout: QYSwipeRefreshState
) {
    val builder = config
    // Count, key, content type and content all read this one list. getOrNull turns an out-of-range
    // index into a null type or a key like "null_3".
    val cardListItems = viewModel.items

    // Key is "style_id", e.g. "3_0"; it must stay unique across cards. The items carry no card id,
    // so the position stands in for it.
    items(
        count = cardListItems.size,
        contentType = { index -> cardListItems.getOrNull(index)?.card?.getCardType() },
        key = { index -> "${cardListItems.getOrNull(index)?.getData()?.cardType}_$index" },
        span = { _ -> StaggeredGridItemSpan.SingleLane }
    ) { index ->
        CardItemContent(index, cardListItems, viewModel, cardHolder)
    }

    if (viewModel.items.isNotEmpty() && builder.enableLoadMore) {
        // The footer is hidden only when the status is NoMore and the style is not LAZY_ITEM. For
        // example, NoMore with LAZY_ITEM still shows it, and any other status always does.
        if (loadInfo.footerStatus != FooterStatus.NoMore || builder.noMoreDataStyle == NoMoreDataDisplayStyle.LAZY_ITEM) {
            item(
                key = "load_more_footer",
                contentType = -65670,
                span = StaggeredGridItemSpan.FullLine
            ) {
                LoadMoreFooter(refreshLayout, loadInfo)
            }
        }
    }
}
