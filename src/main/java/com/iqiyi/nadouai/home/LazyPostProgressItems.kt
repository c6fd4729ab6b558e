/*
 * Lazy-list content for upload progress rows. Each index looks up its item and animates the row in
 * or out depending on whether the item's id is in selectedPages. Because selectedPages.value is
 * read inside Content, the row recomposes whenever that set changes.
 */
package com.iqiyi.nadouai.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class LazyPostProgressItems(
    val items: List<UploadProgressItem>,
    val selectedPages: State<Set<Any?>>,
    val viewModel: PostLocalVideoProgressViewModel
) {

    @Composable
    fun Content(index: Int) {
        // index must lie within items, or the lookup throws.
        val item = items[index]
        // An item whose id is in the set is hidden, so adding an id plays the exit animation.
        val hidden = selectedPages.value.contains(item.id)
        // Enter and exit each combine a 1000 ms vertical size change anchored at the top with a
        // vertical slide whose offset comes from the Negate functions, so both parts run together.
        AnimatedVisibility(
            visible = !hidden,
            modifier = Modifier.padding(top = 5.dp),
            enter = expandVertically(tween(1000), Alignment.Top) +
                slideInVertically(tween(1000), NegateIntFunction.INSTANCE),
            exit = shrinkVertically(tween(1000), Alignment.Top) +
                slideOutVertically(tween(1000), NegateNumberFunction.INSTANCE),
        ) {
            AnimatedProgressContent(viewModel, item).Content()
        }
    }
}
