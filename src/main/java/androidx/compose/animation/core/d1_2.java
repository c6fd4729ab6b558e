/*
 * Two-body Function1: selector 0 forwards an AnimationVector1D to VectorConvertersKt.i and returns
 * its result, and any other selector accepts a semantics receiver and returns Unit without
 * touching it.
 */
package androidx.compose.animation.core;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class d1_2 implements Function1 {
    // selects which lambda body invoke runs
    public final int a;

    public d1_2(int i) {
        a = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object it) {
        switch (this.a) {
            case 0:
                AnimationVector1D animationVector1D = (AnimationVector1D) it;
                return VectorConvertersKt.i(animationVector1D);
            default:
                SemanticsPropertyReceiver applySemantics = (SemanticsPropertyReceiver) it;
                return Unit.INSTANCE;
        }
    }
}
