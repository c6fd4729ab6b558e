/*
 * Three-body Function1 selected by the constructor's int: a Rect goes to VectorConvertersKt.f, an
 * Offset to TransformableKt.a, and a keyframes configuration to ProgressIndicatorKt.j, with the
 * helper's result returned as is.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.gestures.TransformableKt;
import androidx.compose.material.ProgressIndicatorKt;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.Rect;

import kotlin.jvm.functions.Function1;

public final class o1_2 implements Function1 {
    // selects which lambda body invoke runs
    public final int a;

    public o1_2(int i) {
        a = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object it) {
        switch (this.a) {
            case 0:
                Rect rect = (Rect) it;
                return VectorConvertersKt.f(rect);
            case 1:
                Offset offset = (Offset) it;
                return TransformableKt.a(offset);
            // Selector 2 and all values besides 0 and 1 take this keyframes body.
            default:
                KeyframesSpec.KeyframesSpecConfig keyframesSpecConfig = (KeyframesSpec.KeyframesSpecConfig) it;
                return ProgressIndicatorKt.j(keyframesSpecConfig);
        }
    }
}
