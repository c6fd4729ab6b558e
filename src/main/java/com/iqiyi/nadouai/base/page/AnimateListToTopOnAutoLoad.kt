/*
 * Private helper that animates the staggered grid to item 0, offset 0.
 */
package com.iqiyi.nadouai.base.page

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState

private suspend fun animateListToTopOnAutoLoad(
    listState: LazyStaggeredGridState
) {
    listState.animateScrollToItem(0, 0)
}
