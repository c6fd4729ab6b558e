/*
 * Two-body Function1 chosen by the constructor's int: 0 passes an AnimationVector4D to
 * VectorConvertersKt.n, and any other value passes a keyframes configuration to
 * ProgressIndicatorKt.h; the helper's result is returned.
 */
package androidx.compose.animation.core;

import androidx.compose.material.ProgressIndicatorKt;

import kotlin.jvm.functions.Function1;

public final class p1_2 implements Function1 {
    // selects which lambda body invoke runs
    public final int a;

    public p1_2(int i) {
        a = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object it) {
        // Negative selectors take the default too.
        switch (this.a) {
            case 0:
                AnimationVector4D animationVector4D = (AnimationVector4D) it;
                return VectorConvertersKt.n(animationVector4D);
            default:
                KeyframesSpec.KeyframesSpecConfig keyframesSpecConfig = (KeyframesSpec.KeyframesSpecConfig) it;
                return ProgressIndicatorKt.h(keyframesSpecConfig);
        }
    }
}
