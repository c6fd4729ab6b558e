/*
 * Converts offset.a and offset.b to pixels with roundToPx and places the wrapped placeable at that
 * x and y, choosing the placement method from offset.c.
 */
package androidx.compose.foundation.layout

import androidx.compose.ui.layout.Placeable
import units.DpConverter

class OffsetPlacementLambda(
    val offset: m2,
    val placeable: Placeable
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val scope = p1 as Placeable.PlacementScope
        val x = DpConverter.roundToPx(scope, offset.a)
        val y = DpConverter.roundToPx(scope, offset.b)
        // c marks a layout-direction-aware offset
        if (offset.c) {
            scope.placeRelative(placeable, x, y, 0.0f)
        } else {
            scope.place(placeable, x, y, 0.0f)
        }
        return Unit
    }
}
