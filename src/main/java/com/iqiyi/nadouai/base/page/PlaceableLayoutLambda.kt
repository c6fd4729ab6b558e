/*
 * Placement block that puts the wrapped placeable at the parent's origin; with(scope) supplies the
 * PlacementScope receiver that place needs.
 */
package com.iqiyi.nadouai.base.page

import androidx.compose.ui.layout.Placeable

class PlaceableLayoutLambda(
    private val placeable: Placeable,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            placeable.place(0, 0)
        }
    }
}
