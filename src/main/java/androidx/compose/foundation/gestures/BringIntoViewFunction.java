/*
 * Holds two captures and acts by kind. Kind 0 removes a cancelled bring-into-view request from its
 * priority queue, given the cancellation cause. Any other kind converts a DpSize to a pixel
 * IntSize and stores it in a MutableState.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.DpSize;
import androidx.compose.ui.unit.IntSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BringIntoViewFunction implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public BringIntoViewFunction(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return BringIntoViewRequestPriorityQueue.removeCancelledRequest((BringIntoViewRequestPriorityQueue) this.first, (ContentInViewNode.Request) this.second, (Throwable) obj);
            default:
                Density density = (Density) this.first;
                MutableState mutableState = (MutableState) this.second;
                DpSize dpSize = (DpSize) obj;
                // Each dimension is rounded to pixels with the captured Density. Width goes into
                // the high 32 bits and the masked height into the low 32. At density 2, a 10 by 5
                // dp size gives 20 and 10 px, so the packed value is (20L << 32) | 10.
                mutableState.setValue(IntSize.box_impl(IntSize.constructor_impl((long) density.roundToPx_0680j_4(DpSize.getWidth_D9Ej5fM(dpSize.unbox_impl()))
                        << 32 | density.roundToPx_0680j_4(DpSize.getHeight_D9Ej5fM(dpSize.unbox_impl())) & 0xffffffffL)));
                return Unit.INSTANCE;
        }
    }
}
