/*
 * Function1 class covering six bodies, chosen by the int given at construction. Each body casts
 * the argument to the type it expects, such as a Size, an Android View, a keyframes configuration,
 * a semantics receiver, a draw scope or a typeface result, and returns whatever the matching
 * static helper returns for it.
 */
package androidx.compose.animation.core;

import android.view.View;

import androidx.compose.foundation.text.input.internal.ComposeInputMethodManager_androidKt;
import androidx.compose.material.ProgressIndicatorKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.font.FontFamilyResolverImpl;
import androidx.compose.ui.text.font.TypefaceResult;

import kotlin.jvm.functions.Function1;

public final class g1 implements Function1 {
    // selects which lambda body invoke runs
    public final int a;

    public g1(int i) {
        a = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object it) {
        // Cases 0 to 4 are explicit; selector 5 and any other value run the typeface body.
        switch (this.a) {
            case 0:
                Size size = (Size) it;
                return VectorConvertersKt.h(size);
            case 1:
                // android.view.View is the platform view class; a null argument passes the cast
                // and reaches the helper as null.
                View view = (View) it;
                return ComposeInputMethodManager_androidKt.a(view);
            case 2:
                KeyframesSpec.KeyframesSpecConfig keyframesSpecConfig = (KeyframesSpec.KeyframesSpecConfig) it;
                return ProgressIndicatorKt.i(keyframesSpecConfig);
            case 3:
                SemanticsPropertyReceiver semanticsPropertyReceiver = (SemanticsPropertyReceiver) it;
                return IconButtonKt.c(semanticsPropertyReceiver);
            case 4:
                ContentDrawScope contentDrawScope = (ContentDrawScope) it;
                return PullToRefreshDefaults.c(contentDrawScope);
            default:
                TypefaceResult.Immutable immutable = (TypefaceResult.Immutable) it;
                return FontFamilyResolverImpl.b(immutable);
        }
    }
}
