package com.iqiyi.video.cmp.ui.controls

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

/**
 * Collect visible item indices from LazyListState
 *
 * @receiver CoroutineScope for suspend operations
 * @param lazyListState The LazyListState to collect visible items from
 */
suspend fun CoroutineScope.collectVisibleItemIndices(
    lazyListState: LazyListState
): List<Int> {
    // Indices follow visibleItemsInfo order; the list is empty before the first layout.
    return lazyListState.layoutInfo.visibleItemsInfo.map { it.index }
}
