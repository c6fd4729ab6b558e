/*
 * Measures the single child with the incoming constraints, reports the child's width and a height
 * grown by heightOffset, and hands placement to PlaceableOffsetPlacement, which puts the child at
 * y = heightOffset.
 */
package com.iqiyi.nadouai.home.card

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

// Grows the measured height by heightOffset (never below zero) and places the content shifted down by it.
class HeightOffsetLayout(private val heightOffset: Int) : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        val placeable: Placeable = measurable.measure(constraints)
        // A child 100 px tall with heightOffset -30 gives 70, and with -150 gives 0 instead of
        // -50.
        val totalHeight = (placeable.height + heightOffset).coerceAtLeast(0)
        return scope.layout(
            placeable.width,
            totalHeight,
            placementBlock = PlaceableOffsetPlacement(heightOffset, placeable)
        )
    }
}
