/*
 * Function0 lambdas that each run on one captured object, picked by the selector stored at
 * construction. One passes an animation state to a helper, one posts a drag-cancel event to a
 * gesture node's channel, and one passes a drawer state delegate to a helper.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.gestures.DragEvent;
import androidx.compose.foundation.gestures.DragGestureNode;
import androidx.compose.material3.NavigationRailKt;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.channels.ChannelResult;
import kotlinx.coroutines.channels.SendChannel;

public final class g0 implements Function0 {
    // selects which lambda body invoke runs
    public final int a;
    // value captured by the lambda
    public final Object b;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 0:
                AnimationState animationState = (AnimationState) this.b;
                return SuspendAnimationKt.i(animationState);
            case 1:
                DragGestureNode node = (DragGestureNode) this.b;
                // The channel may be null, in which case no event is sent and the lambda still
                // returns Unit.
                SendChannel sendChannel = node.channel;
                if (sendChannel != null) {
                    // trySend returns at once without suspending; its ChannelResult is boxed and
                    // dropped, so a refused send is ignored.
                    ChannelResult.box_impl(sendChannel.trySend_JP2dKIU(DragEvent.DragCancelled.INSTANCE));
                }
                return Unit.INSTANCE;
            default:
                State drawerState$delegate = (State) this.b;
                return NavigationRailKt.e(drawerState$delegate);
        }
    }

    public g0(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }
}
