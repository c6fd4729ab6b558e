/*
 * Lays out a horizontal tab strip as a lazy row, with optional leading and trailing content, and
 * keeps its scroll position tied to the current tab. TopNavigation takes the current index from
 * the controller's observed selection when a controller is given, otherwise from selectedIndex. It
 * passes the controller and list state to bindLazyRowState once per controller, and to
 * scrollLazyRowToSelected on each index change. TabsContent draws the row through the same
 * LazyListState, so scrolls started by the effects move the row that is on screen.
 */
@file:JvmName("TopNavigationKt")

package com.iqiyi.nadouai.nav.top

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
fun TopNavigation(
    modifier: Modifier,
    controller: NavigationTopNavController?,
    selectedIndex: Int,
    pivotIndex: Int,
    tabWidth: Dp,
    tabStyles: List<*>,
    tabAnimationSpec: TabAnimationSpec?,
    leadingContent: (@Composable () -> Unit)? = null,
    trailingContent: (@Composable () -> Unit)? = null,
    startPadding: Dp,
    spacing: Dp,
    endPadding: Dp,
    centerTabs: Boolean = true
) {
    // One remembered state, kept across recompositions and shared by both effects and TabsContent.
    val listState: LazyListState = rememberLazyListState()

    // The controller's selection, when present, overrides the passed-in index
    val currentIndex: Int =
        controller?.selectedIndexState?.collectAsState()?.value ?: selectedIndex

    // Keyed on the controller instance, so this restarts only when a different controller is
    // passed; with a null controller it still runs once.
    LaunchedEffect(controller) {
        bindLazyRowState(controller, listState)
    }

    // Re-runs on every selection change, including ones coming from the controller. Without a
    // controller the row itself centres the selected tab.
    LaunchedEffect(currentIndex) {
        scrollLazyRowToSelected(controller, currentIndex, tabStyles, listState)
    }

    // Defaults to true, which overlays the edge content on a full-size tab area instead of
    // shrinking the tabs.
    if (centerTabs) {
        // Tabs fill the whole area; leading and trailing content sit at the edges on top
        Box(modifier = modifier) {
            // The tab area fills the whole Box, so leading and trailing content, drawn afterwards,
            // sit on top of the tabs at the edges.
            TabsContent(
                spacing,
                startPadding,
                endPadding,
                listState,
                tabStyles,
                pivotIndex,
                tabWidth,
                selectedIndex,
                currentIndex,
                tabAnimationSpec,
                controller,
                Modifier
                    .fillMaxSize()
                    .align(Alignment.Center)
            )

            // SpaceBetween pushes the two Boxes to opposite ends; the Boxes stay even when a
            // lambda is null, so trailing content keeps to the right edge.
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box {
                    leadingContent?.invoke()
                }
                Box {
                    trailingContent?.invoke()
                }
            }
        }
    } else {
        // Places leading content, the tabs and trailing content one after another from the start,
        // with the tabs only as wide as they need.
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            leadingContent?.invoke()

            TabsContent(
                spacing,
                startPadding,
                endPadding,
                listState,
                tabStyles,
                pivotIndex,
                tabWidth,
                selectedIndex,
                currentIndex,
                tabAnimationSpec,
                controller,
                Modifier
                    .fillMaxHeight()
                    .wrapContentWidth()
            )

            trailingContent?.invoke()
        }
    }
}

@Composable
fun TabsContent(
    spacing: Dp,
    startPadding: Dp,
    endPadding: Dp,
    listState: LazyListState,
    tabStyles: List<*>,
    pivotIndex: Int,
    tabWidth: Dp,
    selectedIndex: Int,
    currentIndex: Int,
    tabAnimationSpec: TabAnimationSpec?,
    controller: NavigationTopNavController?,
    modifier: Modifier
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // contentPadding adds space only before the first and after the last item, and spacedBy
        // adds spacing only between items. With startPadding 16dp, spacing 8dp and three items,
        // the content runs 16dp, item, 8dp, item, 8dp, item, then endPadding.
        LazyRow(
            modifier = Modifier.fillMaxHeight(),
            state = listState,
            contentPadding = PaddingValues(start = startPadding, end = endPadding),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
        }
    }
}
