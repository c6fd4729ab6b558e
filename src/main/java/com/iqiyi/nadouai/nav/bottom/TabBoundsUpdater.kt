/*
 * Stores a tab's horizontal extent, measured in its parent, into a shared snapshot list at a fixed
 * index each time layout coordinates arrive.
 */
package com.iqiyi.nadouai.nav.bottom

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInParent

class TabBoundsUpdater(
    private val tabBounds: SnapshotStateList<ItemBounds>, private val index: Int
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        val left = coordinates.positionInParent().x
        val right = left + coordinates.size.width
        // 检查索引是否在列表范围内
        if (index < tabBounds.size) {
            val currentBounds = tabBounds[index]
            // Writing only on change avoids a state write on every layout pass; e.g. x=40 and
            // width=80 store 40..120.
            if (currentBounds.left != left || currentBounds.right != right) {
                tabBounds[index] = ItemBounds(left, right)
            }
        }
    }
}
