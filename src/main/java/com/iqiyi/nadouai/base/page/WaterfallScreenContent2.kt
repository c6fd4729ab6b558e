/*
 * Builds the live waterfall grid of a page: a fixed-column lazy staggered grid, padded and spaced
 * from PageConfig2 and filled by WaterfallGridBuilder. The column count and whether the user may
 * scroll come from state read during composition, so changing either recomposes the grid. When the
 * config's extra header "from" is "1", the grid also joins nested scrolling through
 * ParentDisallowInterceptConnection. In that case, on the first press of each gesture, it asks the
 * host view's parent not to intercept touches.
 */
package com.iqiyi.nadouai.base.page

import android.view.View
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import com.iqiyi.nadouai.base.card.DebouncedEventHandler
import com.velreren.video.qyui.widget.swiperefresh.QYSwipeRefreshState

@Composable
fun WaterfallScreenContent2(
    config: PageConfig2,
    gridState: LazyStaggeredGridState,
    view: View,
    viewModel: AbsPageViewModel<*, *>,
    cardHolder: DebouncedEventHandler,
    loadInfo: AbsPageViewModel.ViewState,
    refreshLayout: QYSwipeRefreshState,
    currentColumnCount: MutableIntState,
    interceptEnabled: State<Boolean>
) {
    // Read during composition, so a new value in currentColumnCount recomposes with that many
    // fixed columns; for example, 2 gives two equal lanes.
    val cells = StaggeredGridCells.Fixed(currentColumnCount.intValue)

    // Bottom padding is fixed at zero, and only the other three sides come from config.
    val contentPadding = PaddingValues(
        start = config.startPadding.dp,
        top = config.topPadding.dp,
        end = config.endPadding.dp,
        bottom = 0.dp
    )

    val horizontalSpacing = Arrangement.spacedBy(config.horizontalSpacing.dp)

    // When this is false, userScrollEnabled blocks user scrolling of the grid, but scrolls made
    // through gridState in code still run.
    val isInterceptEnabled by interceptEnabled

    LazyVerticalStaggeredGrid(
        columns = cells,
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .then(
                if (config.extraHeaders["from"] == "1") {
                    val scrollOffsetHolder = remember { Any() }
                    // Kept across recompositions and rebuilt only when gridState or view changes.
                    // scrollOffsetHolder is a remembered object that stays the same, so it never
                    // causes a rebuild by itself.
                    val nestedScrollConnection = remember(gridState, view, scrollOffsetHolder) {
                        ParentDisallowInterceptConnection(view, gridState)
                    }
                    Modifier
                        .nestedScroll(nestedScrollConnection)
                        .pointerInput(gridState, view, scrollOffsetHolder) {
                            awaitEachGesture {
                                // requireUnconsumed = false catches the press even when a child
                                // has already consumed it. This way the parent is told on every
                                // gesture, not only on those the grid handles first.
                                awaitFirstDown(requireUnconsumed = false)
                                view.parent?.requestDisallowInterceptTouchEvent(true)
                            }
                        }
                } else {
                    Modifier
                }
            ),
        state = gridState,
        contentPadding = contentPadding,
        reverseLayout = false,
        verticalItemSpacing = config.verticalSpacing.dp,
        horizontalArrangement = horizontalSpacing,
        userScrollEnabled = isInterceptEnabled,
        content = {
            WaterfallGridBuilder(
                viewModel = viewModel,
                loadInfo = loadInfo,
                config = config,
                cardHolder = cardHolder,
                refreshLayout = refreshLayout
            )
        }
    )
}
