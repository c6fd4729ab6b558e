/*
 * Works as a layout-modifier measure function: it measures the child with the incoming constraints
 * unchanged, reports a height adjusted by extraHeight, and shifts the child down by half that
 * amount.
 */
package com.iqiyi.nadouai.home.card

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

// Layout block that grows (or shrinks) the measured height by extraHeight, never below zero
class PaddedHeightLayout(@JvmField val extraHeight: Int) :
    (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val placeable = measurable.measure(constraints)
        // For example, a 100px child with extraHeight 20 reports 120, while a 20px child with
        // extraHeight -30 reports 0.
        val layoutHeight = (placeable.height + extraHeight).coerceAtLeast(0)
        return scope.layout(placeable.width, layoutHeight) {
            // Integer division gives 21 → 10 px above, and -5 → -2 px, which moves the child up.
            val yOffset = extraHeight / 2
            placeable.place(0, yOffset)
        }
    }
}
