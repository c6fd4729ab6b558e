package androidx.compose.foundation.gestures

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import kotlinx.coroutines.channels.Channel

/**
 * Handles the drag start: records the down event in the velocity tracker, starts listening for
 * events if not yet listening, and sends the start point to the node's channel.
 */
internal class DragStartHandler(
    val node: DragGestureNode,
    val velocityTracker: VelocityTracker,
) : (PointerInputChange, PointerInputChange, Offset) -> Unit {
    override fun invoke(
        downEvent: PointerInputChange,
        firstEvent: PointerInputChange,
        delta: Offset,
    ) {
        // The start point is where the pointer was before touch slop was used up. A first event at
        // (30, 10) with a delta of (20, 0) gives a start point of (10, 10).
        val originalDownPosition = firstEvent.position - delta
        node.nodeOffset = Offset.Zero // zero for each gesture
        if (node.canDrag(downEvent)) {
            if (!node.isListeningForEvents) {
                if (node.channel == null) {
                    // The channel is created once and reused. With unlimited capacity, trySend is
                    // never refused for lack of room.
                    node.channel = Channel(capacity = Channel.UNLIMITED)
                }
                node.startListeningForEvents()
            }
            // If canDrag rejects the down event, nothing is recorded and no start event is sent.
            velocityTracker.addPointerInputChange(downEvent)
            node.channel?.trySend(
                DragEvent.DragStarted(
                    startPoint = originalDownPosition,
                )
            )
        }
    }
}
