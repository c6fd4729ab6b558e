/*
 * Measures and places the children of a box. Every child is aligned inside a box that is as large
 * as its largest child and never smaller than the incoming minimum. Children that report
 * matchesParentSize are measured only after the others, so they can be given the final box size.
 * Measuring returns the size together with a placement block, and that block runs later to
 * position each placeable using alignment. equals and hashCode both depend on alignment and
 * propagateMinConstraints.
 */
package androidx.compose.foundation.layout

import androidx.compose.foundation.f0_2
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

class BoxMeasurePolicy(
    val alignment: Alignment,
    val propagateMinConstraints: Boolean
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        outerConstraints: Constraints
    ): MeasureResult {
        if (measurables.isEmpty()) {
            // With no children, the box takes the minimum size it is offered. For example,
            // constraints of 0..300 wide and 0..200 high give a 0 by 0 box.
            return layout(
                outerConstraints.minWidth,
                outerConstraints.minHeight,
                placementBlock = f0_2(1)
            )
        }
        // Without propagation the children get no minimum width or height
        val contentConstraints = if (propagateMinConstraints) {
            outerConstraints
        } else {
            Constraints(value = outerConstraints.value and 0x1fffffffcL.inv())
        }
        return if (measurables.size == 1) {
            val measurable = measurables[0]
            if (!measurable.matchesParentSize) {
                val placeable = measurable.measure(contentConstraints)
                // A single ordinary child sets the box size. For example, a 100x100 minimum and a
                // 60x150 child give a 100x150 box.
                val boxWidth2 = Math.max(outerConstraints.minWidth, placeable.width)
                val boxHeight2 = Math.max(outerConstraints.minHeight, placeable.height)
                layout(
                    boxWidth2,
                    boxHeight2,
                    placementBlock = u(
                        placeable,
                        measurable,
                        this,
                        boxWidth2,
                        boxHeight2,
                        this@BoxMeasurePolicy
                    )
                )
            } else {
                // A lone matchesParentSize child has no sibling to take a size from. The box is
                // therefore the minimum size, and the child is measured at exactly that size, even
                // when it is zero.
                val boxWidth = outerConstraints.minWidth
                val boxHeight = outerConstraints.minHeight
                val placeable2 = measurable.measure(
                    Constraints.fixed(
                        outerConstraints.minWidth,
                        outerConstraints.minHeight
                    )
                )
                layout(
                    boxWidth,
                    boxHeight,
                    placementBlock = u(
                        placeable2,
                        measurable,
                        this,
                        boxWidth,
                        boxHeight,
                        this@BoxMeasurePolicy
                    )
                )
            }
        } else {
            // Slots stay null until they are filled. Slots for matchesParentSize children are
            // filled only in the second pass.
            val placeables = arrayOfNulls<Placeable?>(measurables.size)
            var boxWidth3 = outerConstraints.minWidth
            var boxHeight3 = outerConstraints.minHeight
            var hasMatchTarget = false
            // First pass: measure the ordinary children, and grow the box to the widest and the
            // tallest of them.
            measurables.forEachIndexed { p1, measurable2 ->
                if (!measurable2.matchesParentSize) {
                    val placeable3 = measurable2.measure(contentConstraints)
                    placeables[p1] = placeable3
                    boxWidth3 = Math.max(
                        boxWidth3,
                        placeable3.width
                    )
                    boxHeight3 = Math.max(
                        boxHeight3,
                        placeable3.height
                    )
                } else {
                    hasMatchTarget = true
                }
            }
            if (hasMatchTarget) {
                // An unbounded dimension (Integer.MAX_VALUE) gets a minimum of 0, so match-parent
                // children are not forced to an infinite size. Otherwise they are fixed to the box
                // size; for example, a 200x80 box gives them exactly 200x80.
                val minWidth = if (boxWidth3 != Integer.MAX_VALUE) boxWidth3 else 0
                val minHeight = if (boxHeight3 != Integer.MAX_VALUE) boxHeight3 else 0
                val matchTargetConstraints = Constraints(
                    minWidth,
                    boxWidth3,
                    minHeight,
                    boxHeight3
                )
                // The second pass runs only after the box size is final, because match-parent
                // sizes depend on it.
                measurables.forEachIndexed { p11, measurable3 ->
                    if (measurable3.matchesParentSize) {
                        placeables[p11] = measurable3.measure(matchTargetConstraints)
                    }
                }
            }
            // If every child has matchesParentSize, the first pass measures none of them and the
            // box keeps the minimum size.
            layout(
                boxWidth3,
                boxHeight3,
                placementBlock = {
                    var placeableCount = 0
                    for (placeable in placeables) {
                        // Each slot is filled by one of the two passes. placeableCount keeps every
                        // placeable paired with the measurable at the same index.
                        placeInBox(
                            placeable!!,
                            measurables[placeableCount],
                            this@measure.layoutDirection,
                            boxWidth3,
                            boxHeight3,
                            alignment
                        )
                        placeableCount++
                    }
                }
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoxMeasurePolicy) return false
        if (alignment != other.alignment) {
            return false
        }
        return propagateMinConstraints == other.propagateMinConstraints
    }

    override fun hashCode(): Int {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so policies that
        // are equal also hash alike.
        return 31 * alignment.hashCode() +
                if (propagateMinConstraints) 1231 else 1237
    }

    override fun toString(): String {
        return "BoxMeasurePolicy(alignment=${alignment}, " +
                "propagateMinConstraints=${propagateMinConstraints})"
    }
}
