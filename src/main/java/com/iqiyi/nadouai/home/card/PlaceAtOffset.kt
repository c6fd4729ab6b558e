/*
 * A placement callback that puts the given Placeable at x 0, shifted down by offsetY pixels.
 */
package com.iqiyi.nadouai.home.card

import androidx.compose.ui.layout.Placeable

class PlaceAtOffset(
    val offsetY: Int,
    val placeable: Placeable,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            placeable.place(0, offsetY)
        }
    }
}
