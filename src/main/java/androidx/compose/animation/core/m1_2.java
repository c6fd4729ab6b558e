/*
 * Three lambda bodies share this Function1, selected by the int given at construction; each casts
 * the argument, an IntSize, a keyframes configuration or a window metrics calculator, and returns
 * the result of a static helper.
 */
package androidx.compose.animation.core;

import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.ui.unit.IntSize;
import androidx.window.layout.WindowMetricsCalculator;

import kotlin.jvm.functions.Function1;

public final class m1_2 implements Function1 {
    // selects which lambda body invoke runs
    public final int a;

    public m1_2(int i) {
        a = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object it) {
        switch (this.a) {
            case 0:
                IntSize intSize = (IntSize) it;
                return VectorConvertersKt.e(intSize);
            case 1:
                KeyframesSpec.KeyframesSpecConfig keyframesSpecConfig = (KeyframesSpec.KeyframesSpecConfig) it;
                return ProgressIndicatorKt.f(keyframesSpecConfig);
            default:
                WindowMetricsCalculator calculator = (WindowMetricsCalculator) it;
                // The calculator is passed to its own companion's static b rather than called on
                // directly.
                return WindowMetricsCalculator.Companion.b(calculator);
        }
    }
}
