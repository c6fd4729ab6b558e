/*
 * Stateless measure policy that measures the single child with the incoming constraints unchanged.
 * It reports the child's width and a height one greater than the child's own, and places the child
 * at the origin.
 */
package com.iqiyi.nadouai.base.page

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

object PlaceableMeasureLambda : (
    MeasureScope,
    Measurable,
    Constraints
) -> MeasureResult {
    override fun invoke(scope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
        val placeable = measurable.measure(constraints)
        return scope.layout(placeable.width, placeable.height + 1) {
            placeable.place(0, 0)
        }
    }
}
