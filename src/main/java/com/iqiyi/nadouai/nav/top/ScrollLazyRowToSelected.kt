/*
 * Centers the selected tab in a LazyRow, but only when there is no controller; otherwise it leaves
 * scrolling alone.
 */
package com.iqiyi.nadouai.nav.top

import androidx.compose.foundation.lazy.LazyListState

/**
 * 没有controller时，将LazyRow滚动到当前选中的tab位置
 */
suspend fun scrollLazyRowToSelected(
    controller: NavigationTopNavController?,
    currentSelectedIndex: Int,
    tabStyles: List<*>,
    lazyRowState: LazyListState
) {
    if (controller == null) {
        // 默认滚动逻辑：尝试将选中项居中
        if (currentSelectedIndex in tabStyles.indices) {
            val visibleInfo = lazyRowState.layoutInfo
            val viewportCenter =
                (visibleInfo.viewportEndOffset - visibleInfo.viewportStartOffset) / 2
            lazyRowState.animateScrollToItem(
                currentSelectedIndex,
                -viewportCenter /* 居中 */
            )
        }
    }
}
