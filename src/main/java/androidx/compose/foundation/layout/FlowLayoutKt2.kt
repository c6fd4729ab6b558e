/*
 * Axis-neutral helpers measure and place one line of a flow layout, and each of them checks
 * policy.isHorizontal() to map main and cross axis onto width and height. arrangeChildren fills
 * mainAxisPositions from the policy's arrangement. measureFlowLine sizes the line and defers
 * placement to placeChildren, which reads those positions and adds the line's cross-axis offset.
 */
package androidx.compose.foundation.layout

import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.LayoutDirection

fun createConstraints(
    policy: FlowLineMeasurePolicy,
    mainAxisMin: Int,
    crossAxisMin: Int,
    mainAxisMax: Int,
    crossAxisMax: Int,
    prioritize: Boolean
): Long {
    // Horizontal policies get row constraints and vertical ones get column constraints, built from
    // the same argument order.
    return if (policy.isHorizontal()) {
        RowKt.createRowConstraints(prioritize, mainAxisMin, crossAxisMin, mainAxisMax, crossAxisMax)
    } else {
        ColumnKt.createColumnConstraints(prioritize, mainAxisMin, crossAxisMin, mainAxisMax, crossAxisMax)
    }
}

fun crossAxisSize(policy: FlowLineMeasurePolicy, placeable: Placeable): Int {
    return if (policy.isHorizontal()) {
        placeable.getMeasuredHeight()
    } else {
        placeable.getMeasuredWidth()
    }
}

fun alignCrossAxis(
    policy: FlowLineMeasurePolicy,
    placeable: Placeable,
    crossAxisLayoutSize: Int,
    layoutDirection: LayoutDirection,
    beforeCrossAxisAlignmentLine: Int
): Int {
    // A child's own cross-axis alignment from its parent data wins, and the policy's alignment is
    // used only when the child has none.
    val crossAxisAlignment = RowColumnImplKt.getRowColumnParentData(placeable)?.getCrossAxisAlignment()
        ?: policy.getCrossAxisAlignment()
    // The alignment receives the free cross-axis space: for example, a 100 px line with a 40 px
    // child passes 60, and the child's offset within that space comes back.
    val alignedPosition = crossAxisAlignment.`align$foundation_layout`(
        crossAxisLayoutSize - policy.crossAxisSize(placeable),
        layoutDirection,
        placeable,
        beforeCrossAxisAlignmentLine
    )
    return alignedPosition
}

fun mainAxisSize(policy: FlowLineMeasurePolicy, placeable: Placeable): Int {
    return if (policy.isHorizontal()) {
        placeable.getMeasuredWidth()
    } else {
        placeable.getMeasuredHeight()
    }
}

fun measureFlowLine(
    policy: FlowLineMeasurePolicy,
    placeables: Array<Placeable?>,
    measureScope: MeasureScope,
    beforeCrossAxisAlignmentLine: Int,
    mainAxisPositions: IntArray,
    mainAxisLayoutSize: Int,
    crossAxisLayoutSize: Int,
    crossAxisOffsets: IntArray?,
    currentLineIndex: Int,
    startIndex: Int,
    endIndex: Int
): MeasureResult {
    val width = if (policy.isHorizontal()) mainAxisLayoutSize else crossAxisLayoutSize
    val height = if (policy.isHorizontal()) crossAxisLayoutSize else mainAxisLayoutSize
    // Horizontal lines pass Ltr for cross-axis alignment, while vertical lines, whose cross axis
    // is horizontal, use the scope's direction.
    val layoutDirection = if (policy.isHorizontal()) LayoutDirection.Ltr else measureScope.getLayoutDirection()
    // Nothing is placed here: the lambda runs later, in the placement phase, and reads the same
    // array objects, so they must not change before placement.
    return MeasureScope.s(measureScope, width, height, null, { scope: Placeable.PlacementScope ->
        placeChildren(
            crossAxisOffsets, currentLineIndex, startIndex, endIndex, placeables, policy,
            crossAxisLayoutSize, layoutDirection, beforeCrossAxisAlignmentLine, mainAxisPositions, scope
        )
    }, 4, null)
}

fun arrangeChildren(
    policy: FlowLineMeasurePolicy,
    mainAxisTotalSize: Int,
    childrenMainAxisSize: IntArray,
    mainAxisPositions: IntArray,
    measureScope: MeasureScope
) {
    if (policy.isHorizontal()) {
        // Both arrangements write into mainAxisPositions, but only the horizontal one takes the
        // layout direction.
        policy.getHorizontalArrangement().arrange(measureScope, mainAxisTotalSize, childrenMainAxisSize, measureScope.getLayoutDirection(), mainAxisPositions)
    } else {
        policy.getVerticalArrangement().arrange(measureScope, mainAxisTotalSize, childrenMainAxisSize, mainAxisPositions)
    }
}

fun placeChildren(
    crossAxisOffsets: IntArray?,
    currentLineIndex: Int,
    startIndex: Int,
    endIndex: Int,
    placeables: Array<Placeable?>,
    policy: FlowLineMeasurePolicy,
    crossAxisLayoutSize: Int,
    layoutDirection: LayoutDirection,
    beforeCrossAxisAlignmentLine: Int,
    mainAxisPositions: IntArray,
    scope: Placeable.PlacementScope
) {
    // With no offsets array, every line sits at cross offset 0.
    val crossAxisOffset = if (crossAxisOffsets != null) crossAxisOffsets[currentLineIndex] else 0
    for (index in startIndex until endIndex) {
        // Every entry from startIndex until endIndex must be non-null, or the !! throws
        // NullPointerException.
        val placeable = placeables[index]!!
        val crossAxisPosition = policy.getCrossAxisPosition(placeable, crossAxisLayoutSize, layoutDirection, beforeCrossAxisAlignmentLine) + crossAxisOffset
        if (policy.isHorizontal()) {
            // Positions are indexed from the line start: with startIndex 3 and endIndex 6,
            // children 3, 4 and 5 read positions 0, 1 and 2.
            scope.place(placeable, mainAxisPositions[index - startIndex], crossAxisPosition, 0.0f)
        } else {
            scope.place(placeable, crossAxisPosition, mainAxisPositions[index - startIndex], 0.0f)
        }
    }
}
