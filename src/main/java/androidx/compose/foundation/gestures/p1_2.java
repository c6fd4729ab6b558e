/*
 * A Function1 selected by a. Case 0 hands a Velocity argument to Draggable2DKt.c, and any other
 * value hands the raw, uncast argument to SaversKt.f.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.unit.Velocity;

import kotlin.jvm.functions.Function1;

public final class p1_2 implements Function1 {
    public final int a;

    public p1_2(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return Draggable2DKt.c((Velocity) obj);
            default:
                return SaversKt.f(obj);
        }
    }
}
