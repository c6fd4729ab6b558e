/*
 * One Function1 class serves three lambda bodies, picked by the constructor's int; each body casts
 * the argument to its expected type and returns what a static helper gives back for it.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.material.pullrefresh.PullRefreshIndicatorKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

public final class b1_2 implements Function1 {
    // selects which lambda body invoke runs
    public final int a;

    public b1_2(int i) {
        a = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object it) {
        // Selector 2, or any value besides 0 and 1, runs the semantics body; an argument of the
        // wrong type fails the cast with ClassCastException.
        switch (this.a) {
            case 0:
                AnimationVector1D animationVector1D = (AnimationVector1D) it;
                return VectorConvertersKt.o(animationVector1D);
            case 1:
                Long longValue = (Long) it;
                return BasicTextKt.l(longValue);
            default:
                SemanticsPropertyReceiver semanticsPropertyReceiver = (SemanticsPropertyReceiver) it;
                return PullRefreshIndicatorKt.f(semanticsPropertyReceiver);
        }
    }
}
