package com.iqiyi.nadouai.base.page

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.iqiyi.nadouai.base.card.CardViewDataModel

@Composable
fun WaterfallGridContent(
    config: PageConfig2,
    gridState: LazyStaggeredGridState,
    cardListItems: List<CardViewDataModel.CardDataItem<*>>,
    currentColumnCount: MutableIntState
) {
    // Column count is read at composition, so a change to currentColumnCount rebuilds the grid;
    // StaggeredGridCells.Fixed requires a count above zero.
    val cells = StaggeredGridCells.Fixed(currentColumnCount.intValue)
    val contentPadding = PaddingValues(
        start = config.startPadding.dp,
        top = config.topPadding.dp,
        end = config.endPadding.dp,
        bottom = 0.dp
    )
    val horizontalSpacing = Arrangement.spacedBy(config.horizontalSpacing.dp)
    LazyVerticalStaggeredGrid(
        columns = cells,
        modifier = Modifier.fillMaxWidth().fillMaxHeight(),
        state = gridState,
        contentPadding = contentPadding,
        reverseLayout = false,
        verticalItemSpacing = config.verticalSpacing.dp,
        horizontalArrangement = horizontalSpacing,
        userScrollEnabled = false
    ) {
        // Keys must be unique in the grid: style and extension id together form one, e.g. style 3
        // and id "a1" give "3_a1", and a missing part shows as "null". Cards sharing a type reuse
        // compositions.
        items(
            count = cardListItems.size,
            contentType = { index -> cardListItems.getOrNull(index)?.card?.type },
            key = { index -> "${cardListItems.getOrNull(index)?.card?.style}_${cardListItems.getOrNull(index)?.extensionData?.get("id")}" },
            span = { _ -> StaggeredGridItemSpan.SingleLane }
        ) { }
    }
}
