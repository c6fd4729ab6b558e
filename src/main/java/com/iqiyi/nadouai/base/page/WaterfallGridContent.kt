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
import androidx.compose.foundation.lazy.staggeredgrid.items
import com.iqiyi.nadouai.home.card.HomeBlock1Skeleton

/**
 * The skeleton grid shown while a page loads (LoadingUIType.SKELETON): one placeholder card per
 * entry of [placeholders], laid out like the real grid of [pageState].
 */
@Composable
fun WaterfallGridContent(
    pageState: PageState,
    gridState: LazyStaggeredGridState,
    placeholders: List<Int>,
    currentColumnCount: MutableIntState
) {
    val config = pageState.builder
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
        // Each placeholder is its own key (they are distinct), has no content type and takes one
        // lane; a value divisible by 3 draws a landscape card (4/3), any other a portrait one
        // (3/4), e.g. 6 gives 4/3 and 7 gives 3/4.
        items(
            items = placeholders,
            key = { it },
            span = { StaggeredGridItemSpan.SingleLane }
        ) { placeholder ->
            HomeBlock1Skeleton(aspectRatio = if (placeholder % 3 == 0) 4f / 3 else 3f / 4)
        }
    }
}
