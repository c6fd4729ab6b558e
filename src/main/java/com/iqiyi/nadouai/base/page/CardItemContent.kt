/*
 * Renders one grid card by passing the item to CardBuilder inside a full-width box, with a special
 * measuring path for the card at position 1 of the view model's list.
 */
package com.iqiyi.nadouai.base.page

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import com.iqiyi.nadouai.base.card.CardBuilder
import com.iqiyi.nadouai.base.card.CardViewDataModel
import com.iqiyi.nadouai.base.card.DebouncedEventHandler

@Composable
fun LazyStaggeredGridItemScope.CardItemContent(
    index: Int,
    cards: List<CardViewDataModel.CardDataItem<*>>,
    viewModel: AbsPageViewModel<*, *>,
    cardHolder: DebouncedEventHandler
) {
    val item = cards[index]

    // The position comes from viewModel.items, not from index. indexOf gives the first equal
    // item's position, or -1 when the item is absent, and -1 falls to the plain modifier.
    val cardIndex = viewModel.items.indexOf(item)
    val itemModifier = if (cardIndex == 1) {
        // Raises minWidth to maxWidth so the child fills the lane even if it would measure
        // narrower. For example, a maxWidth of 180 gives a minWidth of 180.
        Modifier.fillMaxWidth().layout { measurable, constraints ->
            val placeable = measurable.measure(constraints.copy(minWidth = constraints.maxWidth))
            layout(placeable.width, placeable.height) {
                placeable.placeRelative(0, 0)
            }
        }
    } else {
        Modifier.fillMaxWidth()
    }
    Box(
        modifier = itemModifier,
        contentAlignment = Alignment.TopStart
    ) {
        CardBuilder(item.card, item, cardHolder)
    }
}
