/*
 * Wraps content in a pull-to-refresh layout. Each composition copies the newest callbacks, density
 * and header/footer heights in pixels into the shared QYSwipeRefreshState. A nested-scroll
 * connection built on that state receives content's scroll deltas. Content is shifted down by the
 * state's indicatorOffset, with the indicator and optional footer overlaid at top and bottom.
 * rememberSwipeRefreshState keeps one state per composition.
 */
package com.velreren.video.qyui.widget.swiperefresh

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/**
 * Pull-to-refresh container with a header indicator and an optional load-more footer,
 * driven by nested scrolling of [content].
 */
@Composable
fun QYSwipeRefresh(
    state: QYSwipeRefreshState,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    modifier: Modifier,
    topEnabled: Boolean,
    bottomEnabled: Boolean,
    headerHeight: Dp,
    footerHeight: Dp,
    indicator: @Composable ((state: QYSwipeRefreshState, trigger: Dp) -> Unit),
    footer: @Composable ((state: QYSwipeRefreshState, trigger: Dp) -> Unit)?,
    content: @Composable () -> Unit
) {
    // rememberUpdatedState makes the callbacks stored in state call the newest lambdas, though
    // state outlives recompositions.
    val currentOnRefresh by rememberUpdatedState(newValue = onRefresh)
    val currentOnLoadMore by rememberUpdatedState(newValue = onLoadMore)
    val density = LocalDensity.current.density
    val headerHeightPx = with(LocalDensity.current) { headerHeight.toPx() }
    val footerHeightPx = with(LocalDensity.current) { footerHeight.toPx() }
    state.onRefreshCallback = { currentOnRefresh() }
    state.onLoadMoreCallback = { currentOnLoadMore() }
    state.stiffnessScale = density
    // Triggers are header/footer heights in pixels; a 60.dp header at density 2.0 gives 120f.
    state.refreshTriggerOffset = headerHeightPx
    state.loadMoreTriggerOffset = footerHeightPx
    // Keyed on both flags because they are copied in only when the connection is created.
    val nestedScrollConnection = remember(state, topEnabled, bottomEnabled) {
        QYSwipeRefreshNestedScrollConnection(state).apply {
            this.topEnabled = topEnabled
            this.bottomEnabled = bottomEnabled
        }
    }
    Box(
        modifier = modifier
            .nestedScroll(nestedScrollConnection)
            .clipToBounds(),
        contentAlignment = Alignment.TopStart,
    ) {
        // shift the content by the current pull offset
        val offsetDp = with(LocalDensity.current) { state.indicatorOffset.floatValue.toDp() }
        Box(
            modifier = Modifier
                .graphicsLayer {
                    // Translation moves only drawing, so content keeps its measured size.
                    translationY = offsetDp.toPx()
                }
                .onPlaced {
                    val offset = it.boundsInParent()
                    state.viewSize = offset.size
                }
        ) {
            content()
        }
        // This overlay fills and clips to the container, so indicator and footer align to its
        // edges, not the shifted content.
        Box(
            modifier = Modifier
                .matchParentSize()
                .clipToBounds()
        ) {
            //add refresh layout
            Box(modifier = Modifier.align(Alignment.TopCenter)) {
                indicator.invoke(state, headerHeight)
            }
            Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                // A null footer draws nothing at the bottom.
                footer?.let { footerCallback ->
                    footerCallback.invoke(state, footerHeight)
                }
            }
        }
    }
}

/**
 * Unkeyed remember creates the state once; later loadMoreStyle values are ignored.
 */
@Composable
fun rememberSwipeRefreshState(loadMoreStyle: RefreshState) = remember { QYSwipeRefreshState(loadMoreStyle) }
