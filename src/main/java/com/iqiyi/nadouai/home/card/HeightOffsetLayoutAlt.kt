/*
 * Measures exactly as HeightOffsetLayout does, with the child measured under the given constraints
 * and the height grown by heightOffset but clamped at zero, and leaves positioning to
 * PlaceAtOffset.
 */
package com.iqiyi.nadouai.home.card

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

class HeightOffsetLayoutAlt(private val heightOffset: Int) : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        val placeable: Placeable = measurable.measure(constraints)
        // Width is the child's own; only the height changes, e.g. 80 + 20 = 100.
        val total = (placeable.height + heightOffset).coerceAtLeast(0)
        return scope.layout(placeable.width, total, placementBlock = PlaceAtOffset(heightOffset, placeable))
    }
}
