package com.velreren.video.qyui.widget.swiperefresh

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Composable wrapper for the [QYSwipeRefresh].
 *
 * [headerHeight] and [footerHeight] are not read, both default contents use a height of 296.dp.
 *
 * @param header not read, the header slot always shows [QYSwipeRefreshHeader]
 * @param footer footer slot content of the SwipeRefreshLayout, by default [QYSwipeLoadMoreFooter]
 * @param content the content Composable that's being wrapped
 */
@Composable
fun QYSwipeRefreshLayout(
    modifier: Modifier,
    enabled: Boolean,
    refreshing: Boolean,

    refreshState:QYSwipeRefreshState,
    onRefresh: (() -> Unit)?,
    onLoadMore: (() -> Unit)? = null,

    headerHeight: Dp = 296.dp,
    footerHeight: Dp = 296.dp,
    // height of refresh and load header trigger
    triggerDistance: Dp = 57.dp,
    maxDistance:Dp=70.dp,
    // offset of refresh header content
    refreshOffset: Dp,
    // offset of load more footer content
    loadOffset: Dp = 70.dp,

    header: @Composable ((refreshState: QYSwipeRefreshState, offset: Dp) -> Unit)?,
    footer: @Composable  ((refreshState: QYSwipeRefreshState, offset: Dp) -> Unit)? = {
            state, _ -> QYSwipeLoadMoreFooter(state, 296.dp, loadOffset, null)
    },

    content: @Composable () -> Unit,
){

    // The header and offset arguments are ignored, so the header is always QYSwipeRefreshHeader
    // with a fixed 296.dp trigger.
    val defaultHeader:@Composable (refreshState: QYSwipeRefreshState, offset: Dp) -> Unit = {
            state, _ -> QYSwipeRefreshHeader(state, 296.dp, triggerDistance, refreshOffset)
    }
    // Keyed on onRefresh, so the same wrapper is reused across recompositions until the callback
    // changes. A null callback gives a no-op.
    val refreshCallback: () -> Unit = remember(onRefresh) { { onRefresh?.invoke() } }
    // Same as above: stable until onLoadMore changes, and a no-op when it is null.
    val loadMoreCallback: () -> Unit = remember(onLoadMore) { { onLoadMore?.invoke() } }
    // Arguments are positional, so their order must match the QYSwipeRefresh parameter list.
    QYSwipeRefresh(
        refreshState,
        refreshCallback,
        loadMoreCallback,
        modifier,
        enabled,
        refreshing,
        triggerDistance,
        maxDistance,
        indicator = RequiredSlot(defaultHeader),
        footer = OptionalSlot(footer),
        content = content
    )
}
