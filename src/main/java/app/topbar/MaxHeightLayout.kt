/*
 * Measures one child with the incoming constraints and then reports its own size and placement
 * from that one result. The child is measured before layout is called because its width and the
 * placeable are both needed there.
 */
package app.topbar

import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import com.iqiyi.nadouai.home.HeightCenteredPlacement

// Keeps the child's measured width but always takes the full max height.
class MaxHeightLayout : Function3<MeasureScope, Measurable, Constraints, MeasureResult> {
    override fun invoke(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // The constraints pass through unchanged, so the child's width already fits the allowed
        // range.
        val placeable = measurable.measure(constraints)
        val h = constraints.maxHeight
        // The same height and placeable also go to HeightCenteredPlacement, which serves as the
        // placement block.
        return scope.layout(placeable.width, h, placementBlock = HeightCenteredPlacement(h, placeable))
    }
}
