package com.iqiyi.nadouai.home.card

import androidx.compose.ui.layout.Placeable

/**
 * Placeable 布局块：将 placeable 放置在 x = 0、y = offsetX 处。
 */
class PlaceableLayoutBlock(
    val offsetX: Int,
    val placeable: Placeable
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            // offsetX is used as the y coordinate, and x is always 0.
            placeable.place(0, offsetX)
        }
    }
}
