/*
 * Function1 class with three bodies chosen by the constructor's int, each casting the argument and
 * returning a static helper's result: a 2D animation vector, a boxed Float, or a window metrics
 * calculator.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.gestures.TargetedFlingBehaviorKt;
import androidx.window.layout.WindowMetricsCalculator;

import kotlin.jvm.functions.Function1;

public final class n1_2 implements Function1 {
    // selects which lambda body invoke runs
    public final int a;

    public n1_2(int i) {
        a = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object it) {
        // Selector 2 and any value other than 0 or 1 reach the calculator body.
        switch (this.a) {
            case 0:
                AnimationVector2D animationVector2D = (AnimationVector2D) it;
                return VectorConvertersKt.r(animationVector2D);
            case 1:
                Float floatValue = (Float) it;
                return TargetedFlingBehaviorKt.a(floatValue);
            default:
                WindowMetricsCalculator calculator = (WindowMetricsCalculator) it;
                return WindowMetricsCalculator.Companion.a(calculator);
        }
    }
}
