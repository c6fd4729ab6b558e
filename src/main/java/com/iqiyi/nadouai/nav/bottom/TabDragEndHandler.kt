package com.iqiyi.nadouai.nav.bottom

import android.content.Context
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import com.iqiyi.nadouai.nav.bottom.BottomNavController.Companion.selectPage

/**
 * Maps a pointer x position at drag end to a tab. A floating action item runs its action, another
 * tab is animated to, and the current tab gets onNavClick.
 */
class TabDragEndHandler(
    @JvmField val positions: SnapshotStateList<ItemBounds>,
    @JvmField val count: Int,
    @JvmField val items: List<BottomNavConfig>,
    @JvmField val hapticFeedback: HapticFeedback,
    @JvmField val context: Context,
    @JvmField val controller: BottomNavController,
    @JvmField val containerWidthPx: MutableFloatState
) : (Offset) -> Unit {

    override fun invoke(p1: Offset) {
        val width = p1.x
        val containerWidth = containerWidthPx.floatValue
        // Reads the container width at drag end, so a resize during the drag is taken into
        // account.
        val index = findItemIndex(positions, width, containerWidth, count)
        // An index below 0 or at or beyond count ends the drag with no haptic feedback and no
        // action.
        if (index < 0 || index >= count) {
            return
        }
        val item = items[index]
        // A floating action item needs onActionClick to run its action. Otherwise it falls through
        // to ordinary tab handling.
        val onActionClick = item.onActionClick
        if (item.isFloatingAction && onActionClick != null) {
            hapticFeedback.performHapticFeedback(HapticFeedbackType.Confirm)
            onActionClick.invoke(context)
        } else {
            // Feedback and animation happen only for a different page. The current page is passed
            // to onNavClick with no haptic feedback.
            if (controller.selectedIndex.intValue != index) {
                hapticFeedback.performHapticFeedback(HapticFeedbackType.Confirm)
                controller.selectPage(index)
            } else {
                controller.onNavClick(item)
            }
        }
    }
}
