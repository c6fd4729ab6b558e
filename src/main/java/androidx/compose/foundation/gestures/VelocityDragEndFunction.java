/*
 * Ends a drag by recording the final pointer change, computing the release velocity capped at the
 * maximum fling velocity, resetting the tracker, and sending a DragStopped event to the drag
 * node's channel.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.input.pointer.PointerInputScope;
import androidx.compose.ui.input.pointer.util.VelocityTracker;
import androidx.compose.ui.input.pointer.util.VelocityTrackerKt;
import androidx.compose.ui.unit.VelocityKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.channels.ChannelResult;
import kotlinx.coroutines.channels.SendChannel;

public final class VelocityDragEndFunction implements Function1 {
    public final VelocityTracker velocityTracker;
    public final PointerInputScope pointerInputScope;
    public final DragGestureNode dragGestureNode;

    public VelocityDragEndFunction(VelocityTracker velocityTracker, PointerInputScope pointerInputScope, DragGestureNode dragGestureNode) {
        this.velocityTracker = velocityTracker;
        this.pointerInputScope = pointerInputScope;
        this.dragGestureNode = dragGestureNode;
    }

    @Override
    public final Object invoke(Object obj) {
        VelocityTracker velocityTracker = this.velocityTracker;
        VelocityTrackerKt.addPointerInputChange(velocityTracker, (PointerInputChange) obj);
        float maximumFlingVelocity = this.pointerInputScope.getViewConfiguration().getMaximumFlingVelocity();
        // The same maximum is used for both axes, so each velocity component is limited to the
        // configured fling limit.
        long velocity = velocityTracker.calculateVelocity_AH228Gc(VelocityKt.Velocity(maximumFlingVelocity, maximumFlingVelocity));
        // Resetting clears the recorded samples, so the next drag starts from an empty history.
        velocityTracker.resetTracking();
        SendChannel sendChannel = this.dragGestureNode.channel;
        if (sendChannel != null) {
            // trySend does not suspend, and its result is not checked. When the channel is null,
            // nothing is sent.
            ChannelResult.box_impl(sendChannel.trySend_JP2dKIU(new DragEvent.DragStopped(DraggableKt._access$toValidVelocity_TH1AsA0(velocity), null)));
        }
        return Unit.INSTANCE;
    }
}
