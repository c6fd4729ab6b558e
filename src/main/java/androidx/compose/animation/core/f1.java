/*
 * Function1 class with three bodies, selected by the constructor's int, each casting the argument
 * and returning a static helper's result: one over a 2D animation vector, one over a keyframes
 * configuration, one over an immutable typeface result.
 */
package androidx.compose.animation.core;

import androidx.compose.material.ProgressIndicatorKt;
import androidx.compose.ui.text.font.FontFamilyResolverImpl;
import androidx.compose.ui.text.font.TypefaceResult;

import kotlin.jvm.functions.Function1;

public final class f1 implements Function1 {
    // selects which lambda body invoke runs
    public final int a;

    public f1(int i) {
        a = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object it) {
        // Selector 2 and any value other than 0 or 1 go to the typeface body.
        switch (this.a) {
            case 0:
                AnimationVector2D animationVector2D = (AnimationVector2D) it;
                return VectorConvertersKt.g(animationVector2D);
            case 1:
                KeyframesSpec.KeyframesSpecConfig keyframesSpecConfig = (KeyframesSpec.KeyframesSpecConfig) it;
                return ProgressIndicatorKt.a(keyframesSpecConfig);
            default:
                TypefaceResult.Immutable immutable = (TypefaceResult.Immutable) it;
                return FontFamilyResolverImpl.c(immutable);
        }
    }
}
