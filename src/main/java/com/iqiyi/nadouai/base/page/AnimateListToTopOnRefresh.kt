/*
 * Private helper that animates the staggered grid back to its first item, offset 0.
 */
package com.iqiyi.nadouai.base.page

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState

private suspend fun animateListToTopOnRefresh(
    listState: LazyStaggeredGridState
) {
    listState.animateScrollToItem(0, 0)
}
