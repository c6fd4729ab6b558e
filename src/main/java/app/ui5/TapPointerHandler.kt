package app.ui5

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Density

class TapPointerHandler(
    private val pressPosition: MutableState<Offset>,
    private val keys: List<ClickTargetInfo>,
    private val density: Density,
    private val throttleGate: ClickThrottleState,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // detectTapGestures calls onTap only for a completed tap. Each tap goes to
        // DragHitTester with the shared press position, targets, density and throttle gate.
        detectTapGestures(
            onTap =
                DragHitTester(
                    pressPosition,
                    keys,
                    this@TapPointerHandler.density,
                    throttleGate
                )
        )
    }
}
