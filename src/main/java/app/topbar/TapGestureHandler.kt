package app.topbar

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp

class TapGestureHandler(
    val touchSlopDp: Dp,
    val onTap: () -> Unit,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // This runs inside the pointer scope so that the Dp value is converted with the current
        // density.
        val slop = touchSlopDp.toPx()
        // The box size is read at each tap, so a resized box is measured as it is then.
        detectTapGestures(onTap = { PointerClickLambda(size.width, size.height, slop, onTap).invoke(it) })
    }
}
