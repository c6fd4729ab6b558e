/*
 * Placement block that puts a measured child at x = 0, y = offsetY inside the parent layout.
 */
package com.iqiyi.nadouai.home.card

import androidx.compose.ui.layout.Placeable

class PlaceableOffsetPlacement(
    private val offsetY: Int,
    private val placeable: Placeable,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            // place does not mirror in right-to-left layouts, and a negative offsetY moves the
            // child above the top edge.
            placeable.place(0, offsetY)
        }
    }
}
