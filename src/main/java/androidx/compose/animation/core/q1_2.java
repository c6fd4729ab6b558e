/*
 * Two-body Function1 picked by the constructor's int: 0 passes an AnimationVector1D to
 * VectorConvertersKt.m, and any other value passes a BottomDrawerValue to BottomDrawerState.a,
 * returning the helper's result.
 */
package androidx.compose.animation.core;

import androidx.compose.material.BottomDrawerState;
import androidx.compose.material.BottomDrawerValue;

import kotlin.jvm.functions.Function1;

public final class q1_2 implements Function1 {
    // selects which lambda body invoke runs
    public final int a;

    public q1_2(int i) {
        a = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object it) {
        // Negative selectors also run the default body.
        switch (this.a) {
            case 0:
                AnimationVector1D animationVector1D = (AnimationVector1D) it;
                return VectorConvertersKt.m(animationVector1D);
            default:
                BottomDrawerValue value = (BottomDrawerValue) it;
                return BottomDrawerState.a(value);
        }
    }
}
