/*
 * Function1 lambda capturing one object: invoke casts it to a Placeable, casts its argument to a
 * placement scope, and returns TextFieldImplKt.b's result for the pair.
 */
package androidx.compose.animation.core;

import androidx.compose.material3.RangeSliderState;
import androidx.compose.material3.SliderKt;
import androidx.compose.material3.internal.TextFieldImplKt;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.unit.IntSize;

import kotlin.jvm.functions.Function1;

public final class p0 implements Function1 {
    // selects which lambda body invoke runs
    public final int a;
    // value captured by the lambda
    public final Object b;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object it) {
        // With no numbered cases, every selector value, 0 included, runs this body.
        switch (this.a) {
            default:
                Placeable placeable = (Placeable) this.b;
                Placeable.PlacementScope layout = (Placeable.PlacementScope) it;
                return TextFieldImplKt.b(placeable, layout);
        }
    }

    /**
     * obj is stored unchecked; a non-Placeable fails only when invoke runs.
     */
    public p0(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }
}
