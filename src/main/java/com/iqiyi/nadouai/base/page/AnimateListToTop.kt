/*
 * Animates the staggered grid back to item 0 at offset 0.
 */
package com.iqiyi.nadouai.base.page

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState

internal suspend fun animateListToTop(listState: LazyStaggeredGridState) {
    listState.animateScrollToItem(0, 0)
}
