/*
 * Two callbacks are chosen by kind. Kind 0 reads the overscroll factory currently provided to the
 * target node, then stores both that factory and an effect created from it on the node. Any other
 * kind passes a Function1 target to SearchBarKt.A.
 */
package androidx.compose.foundation;

import androidx.compose.material3.SearchBarKt;
import androidx.compose.ui.node.CompositionLocalConsumerModifierNodeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class OverscrollAction0 implements Function0 {
    public final
    Object target;
    public final
    int kind;
    public OverscrollAction0(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                OverscrollFactory currentValueOf;
                // The lookup goes through the node itself, so it returns the
                // LocalOverscrollFactory value provided above that node at the time of the call.
                currentValueOf = CompositionLocalConsumerModifierNodeKt.currentValueOf(((p2_2) this.target), OverscrollKt.getLocalOverscrollFactory());
                ((p2_2)this.target).l = currentValueOf;
                ((p2_2)this.target).m = (currentValueOf != null ? currentValueOf.createOverscrollEffect() : null);
                return Unit.INSTANCE;
            default:
                return SearchBarKt.A((Function1) this.target);
        }
    }
}
