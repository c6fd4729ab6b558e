/*
 * Two-body Function1: selector 0 passes an AnimationScope to SuspendAnimationKt.e, and every other
 * selector passes a BackdropValue to BackdropScaffoldKt.r, returning the helper's result.
 */
package androidx.compose.animation.core;

import androidx.compose.material.BackdropScaffoldKt;
import androidx.compose.material.BackdropValue;

import kotlin.jvm.functions.Function1;

public final class i0_2 implements Function1 {
    // selects which lambda body invoke runs
    public final int a;

    public i0_2(int i) {
        a = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object it) {
        switch (this.a) {
            case 0:
                AnimationScope scope = (AnimationScope) it;
                return SuspendAnimationKt.e(scope);
            default:
                // A non-BackdropValue argument fails here with ClassCastException.
                BackdropValue value = (BackdropValue) it;
                return BackdropScaffoldKt.r(value);
        }
    }
}
