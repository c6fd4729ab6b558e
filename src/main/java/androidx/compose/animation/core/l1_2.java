/*
 * Two-body Function1 picked by the constructor's int: 0 passes an AnimationVector2D to
 * VectorConvertersKt.p, and every other value passes a placement scope to LazyGridMeasureKt.d,
 * returning whatever the helper returns.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.lazy.grid.LazyGridMeasureKt;
import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

public final class l1_2 implements Function1 {
    // selects which lambda body invoke runs
    public final int a;

    public l1_2(int i) {
        a = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object it) {
        switch (this.a) {
            case 0:
                AnimationVector2D animationVector2D = (AnimationVector2D) it;
                return VectorConvertersKt.p(animationVector2D);
            default:
                // The argument must be a placement scope; anything else fails the cast.
                Placeable.PlacementScope placeLazyGridItem = (Placeable.PlacementScope) it;
                return LazyGridMeasureKt.d(placeLazyGridItem);
        }
    }
}
