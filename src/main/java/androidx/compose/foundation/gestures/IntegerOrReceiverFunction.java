/*
 * Either maps an anchor index or accepts a semantics receiver and does nothing with it.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IntegerOrReceiverFunction implements Function1 {
    public final int kind;

    public IntegerOrReceiverFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return AnchoredDraggableKt.mapAnchorIndex((Integer) obj);
            default:
                // Any kind other than 0 only casts the argument, so a non-receiver throws, and
                // then returns Unit.
                SemanticsPropertyReceiver semanticsPropertyReceiver = (SemanticsPropertyReceiver) obj;
                return Unit.INSTANCE;
        }
    }
}
