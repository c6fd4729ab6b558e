/*
 * Records where a laid-out element sits, so that a tap area can be rebuilt from shared state. Each
 * time it is invoked with layout coordinates, it replaces the MutableState value with a new
 * ClickTargetInfo. That value holds the element's position, its pixel size, the fixed expansion
 * margins and the click handler.
 */
package app.ui5

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.Dp

// 点击目标测量器
class ClickTargetMeasurer(
    private val targetState: MutableState<ClickTargetInfo?>,
    private val expandTop: Dp,
    private val expandBottom: Dp,
    private val expandStart: Dp,
    private val expandEnd: Dp,
    private val onClick: () -> Unit,
) : (LayoutCoordinates) -> Unit {
    
    override fun invoke(coordinates: LayoutCoordinates) {
        // The offset is measured relative to the root layout, not to the screen.
        val position = coordinates.positionInRoot()
        val size = coordinates.size
        
        targetState.value = ClickTargetInfo(
            position = position,
            size = size,
            expandTop = expandTop,
            expandBottom = expandBottom,
            expandStart = expandStart,
            expandEnd = expandEnd,
            onClick = onClick
        )
    }
}
