/*
 * Estimates how far a staggered grid has scrolled from its top and reports the distance in dp to
 * an optional callback. A snapshotFlow rereads the layout on every change and records visible item
 * heights in itemHeightCache. Once the first item has scrolled away, it rebuilds the hidden
 * content height by dropping each earlier item into the currently shortest of waterFlowColumns
 * columns.
 */
package com.iqiyi.nadouai.base.page

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.Density

// ============================================================================
// 滚动偏移量追踪
// ============================================================================

/**
 * 使用滚动偏移量追踪器收集滚动偏移量
 */
suspend fun trackScrollOffset(
    onScrollOffsetChange: ((Float) -> Unit)?,
    listState: LazyStaggeredGridState,
    itemHeightCache: MutableMap<Int, Int>,
    density: Density,
    waterFlowColumns: MutableIntState
) {
    // 检查是否需要收集滚动偏移量
    if (onScrollOffsetChange == null) {
        // Without a callback there is nothing to report, so no flow is started.
        return
    }
    // 开始收集滚动偏移量
        snapshotFlow {
            // 计算滚动偏移量的代码
            val layoutInfo = listState.layoutInfo
            val visibleItemsInfo = layoutInfo.visibleItemsInfo
            val firstVisibleIndex = listState.firstVisibleItemIndex
            val firstVisibleItemScrollOffset = listState.firstVisibleItemScrollOffset

            // 更新高度缓存
            for (itemInfo in visibleItemsInfo) {
                // Heights stay in the cache, keyed by item index, and are never cleared here, so
                // the cache grows with every item that has been visible.
                itemHeightCache[itemInfo.index] = itemInfo.size.height
            }

            // 计算滚动偏移量
            val scrollOffsetPx = when {
                // While item 0 is first, its own scroll offset is the exact distance.
                firstVisibleIndex == 0 -> firstVisibleItemScrollOffset.toFloat()
                visibleItemsInfo.isNotEmpty() -> visibleItemsInfo.minByOrNull { it.index }?.let { firstVisibleItem ->
                    val currentColumns = waterFlowColumns.intValue
                    // Each column's accumulated height starts at zero.
                    val columnHeights = FloatArray(currentColumns) { 0f }

                    // 计算平均高度
                    val averageHeight = if (itemHeightCache.isNotEmpty()) {
                        // The average of cached heights, including the visible ones just stored,
                        // stands in for hidden items that were never measured.
                        itemHeightCache.values.average().toFloat()
                    } else {
                        visibleItemsInfo.map { it.size.height }.average().toFloat()
                    }

                    // 累加已滚出项目的高度
                    for (index in 0 until firstVisibleIndex) {
                        val itemHeight = (itemHeightCache[index] ?: averageHeight).toFloat()

                        // 找到最短的列并累加高度
                        val shortestColumnIndex = columnHeights.indices.minByOrNull { columnHeights[it] } ?: 0
                        // Example: with 2 columns and hidden heights 100, 300 and 100 px, the
                        // columns go 100|0, then 100|300, then 200|300; ties pick the first
                        // column.
                        columnHeights[shortestColumnIndex] += itemHeight
                    }

                    // 取最小的列高度 + 当前首个项目的偏移量
                    val minColumnHeight = columnHeights.minOrNull() ?: 0f
                    // The shortest column gives the lower estimate; with the example's 200 and an
                    // offset of 40, the result is 240 px before dp conversion.
                    minColumnHeight + firstVisibleItemScrollOffset
                } ?: 0f
                else -> 0f
            }

            // 使用Density转换为DP
            with(density) { scrollOffsetPx.toDp().value }
        }.collect(ScrollOffsetCollector(onScrollOffsetChange))
}
