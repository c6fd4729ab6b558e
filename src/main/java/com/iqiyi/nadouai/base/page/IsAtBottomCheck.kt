package com.iqiyi.nadouai.base.page

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState

/**
 * Tells whether the grid content does not fit the viewport: items lie outside the
 * visible range, or the visible items are clipped at the top or bottom edge.
 */
class IsAtBottomCheck(
    @JvmField val gridState: LazyStaggeredGridState,
    @JvmField val viewModel: AbsPageViewModel<*, *>
) : () -> Any {

    override fun invoke(): Any {
        val layoutInfo = gridState.layoutInfo
        val items = layoutInfo.visibleItemsInfo
        val totalItemCount = layoutInfo.totalItemsCount
        val dataItemCount = viewModel.items.size
        // No data, no visible items or an empty grid all return false, so an empty page never
        // counts as overflowing.
        if (dataItemCount == 0 || items.isEmpty() || totalItemCount == 0) {
            return false
        }
        // Largest visible index. items is non-empty here, so -1 is always replaced.
        val lastVisibleIndex = items.maxOfOrNull { it.index } ?: -1
        // Smallest visible index, found the same way with the comparison reversed.
        val firstVisibleIndex = items.minOfOrNull { it.index } ?: -1

        // Items exist past the last visible one, or the last item is shown but not the first. E.g.
        // total 20, last visible 17: true.
        if (lastVisibleIndex < totalItemCount - 1 ||
            (lastVisibleIndex == totalItemCount - 1 && firstVisibleIndex > 0)
        ) {
            return true
        }
        // Every item is visible at this point, so only clipping at the edges is left to check.
        // Item bottom = offset y + height.
        val bottomEdge = items.maxOf { it.offset.y + it.size.height }
        // Smallest item top; a negative value means an item starts before offset 0.
        val topEdge = items.minOf { it.offset.y }

        // A bottom that touches the viewport end exactly also counts as not fitting.
        return bottomEdge >= layoutInfo.viewportEndOffset || topEdge < 0
    }
}
