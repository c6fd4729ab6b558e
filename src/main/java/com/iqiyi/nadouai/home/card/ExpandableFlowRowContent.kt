/*
 * Emits one row of search-history chips into a FlowRow: the first visibleCount items, then an
 * optional toggle icon. The expanded flag belongs to the caller and is read on each recomposition,
 * which picks the arrow drawable.
 */
package com.iqiyi.nadouai.home.card

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import com.iqiyi.nadouai.R
import app.searchhistory.SearchHistoryItem

class ExpandableFlowRowContent(
    val items: SnapshotStateList<SearchHistoryItem>,
    val visibleCount: Int,
    val showToggle: Boolean,
    val selectable: Boolean,
    val onItemClick: (SearchHistoryItem, Int) -> Unit,
    val rowKey: Int,
    val expandedState: MutableState<Boolean>,
) {
    @Composable
    fun FlowRowScope.Content() {
        // take clamps to the list size: with 5 items and visibleCount 3, the first three show; any
        // count above 5 shows all; a negative count throws.
        items.take(visibleCount).forEach { item ->
            HistoryItem(
                item = item,
                isEdit = selectable,
                onClick = remember(onItemClick, item, rowKey) {
                    // The callback is rebuilt only when the handler, item or rowKey changes, and
                    // it receives rowKey rather than the item's list position.
                    IndexedCallback(
                        onSelect = onItemClick,
                        item = item,
                        index = rowKey,
                    )
                },
            )
        }
        if (showToggle) {
            // Up arrow while expanded, down arrow while collapsed.
            val icon = if (expandedState.value) {
                R.drawable.nd_search_up_arrow
            } else {
                R.drawable.nd_search_down_arrow
            }
            Box(
                contentAlignment = Alignment.TopStart,
            ) {
                ToggleIcon(
                    icon = icon,
                    onClick = remember { { ToggleStateAction(expandedState, 0).invoke(); Unit } },
                )
            }
        }
    }
}
