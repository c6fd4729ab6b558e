/*
 * Two-body Function1 chosen by the constructor's int: 0 sends an AnimationVector2D to
 * VectorConvertersKt.a, and any other value sends a TypefaceRequest to
 * FontListFontFamilyTypefaceAdapter.a; either way the helper's result is returned.
 */
package androidx.compose.animation.core;

import androidx.compose.ui.text.font.FontListFontFamilyTypefaceAdapter;
import androidx.compose.ui.text.font.TypefaceRequest;

import kotlin.jvm.functions.Function1;

public final class j1_2 implements Function1 {
    // selects which lambda body invoke runs
    public final int a;

    public j1_2(int i) {
        a = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object it) {
        // Negative selectors also take the default.
        switch (this.a) {
            case 0:
                AnimationVector2D animationVector2D = (AnimationVector2D) it;
                return VectorConvertersKt.a(animationVector2D);
            default:
                TypefaceRequest request = (TypefaceRequest) it;
                return FontListFontFamilyTypefaceAdapter.a(request);
        }
    }
}
