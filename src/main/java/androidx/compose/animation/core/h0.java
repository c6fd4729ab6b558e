/*
 * Three-body Function1 chosen by the constructor's int: one forwards an animation scope to a
 * helper, one ignores its semantics receiver and returns Unit, and the default forwards anything.
 */
package androidx.compose.animation.core;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.SaversKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class h0 implements Function1 {
    // selects which lambda body invoke runs
    public final int a;

    public h0(int i) {
        a = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object it) {
        switch (this.a) {
            case 0:
                AnimationScope scope = (AnimationScope) it;
                return SuspendAnimationKt.c(scope);
            case 1:
                SemanticsPropertyReceiver applySemantics = (SemanticsPropertyReceiver) it;
                return Unit.INSTANCE;
            default:
                // No cast here, so any argument, null included, reaches SaversKt.R as is.
                return SaversKt.R(it);
        }
    }
}
