package app.ui5

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity

class InterceptExpandedClicks(private val keys: List<ClickTargetInfo>) {
    @Composable
    fun Modifier.interceptExpandedClicks(): Modifier {
        val density = LocalDensity.current
        val pressPosition = remember { mutableStateOf(Offset.Zero) }
        // One throttle state per call site, kept across recompositions.
        val clickGate   = remember { ClickThrottleState() }
        // The targets are measured root-relative (ClickTargetMeasurer) and a tap comes relative to
        // this layout: keep this layout's root position, which DragHitTester adds to each tap.
        val positionUpdater = remember { { coordinates: LayoutCoordinates -> pressPosition.value = coordinates.positionInRoot() } }
        // Rebuilt only when keys, density or clickGate change. pressPosition is remembered once,
        // so the handler and positionUpdater always share one state.
        val tapHandler = remember(keys, density, clickGate) {
            TapPointerHandler(
                pressPosition,
                keys,
                density,
                clickGate
            )
        }
        // pointerInput is keyed on keys and tapHandler, so the gesture detector restarts whenever
        // either one changes.
        return onGloballyPositioned(positionUpdater)
            .pointerInput(
                keys,
                tapHandler
            )
    }

}
