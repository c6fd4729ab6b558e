/*
 * Wraps a placeholder staggered grid in a class whose invoke operator is composable, so an
 * instance can be called like a composable lambda. The grid has two fixed columns, 5dp gaps and
 * 5dp side padding, and uses the caller's state so the scroll position is shared with whoever
 * holds it. User scrolling is turned off, and the grid emits one item per element of
 * skeletonItems. Only the list's size is read, so its elements may be of any type, and an empty
 * list gives a grid with no items.
 */
package com.iqiyi.nadouai.license

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class SkeletonGridLambda(
    private val gridState: LazyStaggeredGridState,
    private val skeletonItems: List<*>
) {
    @Composable
    operator fun invoke() {
        // The item bodies are empty lambdas, so each cell emits no content of its own. Six
        // elements, for example, produce six empty cells.
        LazyVerticalStaggeredGrid(
            columns = StaggeredGridCells.Fixed(2),
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            state = gridState,
            contentPadding = PaddingValues(
                start = 5.dp,
                top = 0.dp,
                end = 5.dp,
                bottom = 0.dp
            ),
            verticalItemSpacing = 5.dp,
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            userScrollEnabled = false,
            content = {
                items(skeletonItems.size) { }
            }
        )
    }

}
