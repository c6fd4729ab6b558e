package androidx.compose.foundation.gestures

import androidx.compose.foundation.ComposeFoundationFlags
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import androidx.compose.ui.layout.positionOnScreen
import androidx.compose.ui.node.requireLayoutCoordinates
import kotlin.jvm.internal.Ref

/**
 * Handles a drag delta. When the flag is enabled, the position fed to the velocity tracker is
 * adjusted for the node's on-screen movement since the previous delta.
 */
internal class DragDeltaHandler(
    val node: DragGestureNode,
    val lastScreenOffset: Ref.LongRef,
    val velocityTracker: VelocityTracker,
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(postSlopEvent: PointerInputChange, delta: Offset) {
        if (ComposeFoundationFlags.isAdjustPointerInputChangeOffsetForVelocityTrackerEnabled) {
            val screenOffset = node.requireLayoutCoordinates().positionOnScreen()
            // Only movement since the previous call is added. Moving from (0, 100) to (0, 80) on
            // screen adds (0, -20) to nodeOffset.
            if (screenOffset != lastScreenOffset.element) {
                // The node's on-screen position changed; add the movement to nodeOffset.
                node.nodeOffset += screenOffset - lastScreenOffset.element
            }
            // Stored on every call, because the Ref carries the last position from one delta to
            // the next.
            lastScreenOffset.element = screenOffset
        }

        // With the flag off, nodeOffset stays at the value set when the drag started.
        velocityTracker.addPointerInputChange(postSlopEvent, node.nodeOffset)

        // No event is sent when the channel has not been created.
        node.channel?.trySend(DragEvent.DragDelta(delta))
    }
}
