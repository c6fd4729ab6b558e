/*
 * A Function1 selected by a. Case 0 casts the argument to PointerInputChange for
 * DragGestureDetectorKt.n. Any other value passes it uncast to SaversKt.C, and either result is
 * returned unchanged.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.text.SaversKt;

import kotlin.jvm.functions.Function1;

public final class z0_2 implements Function1 {
    public final int a;

    public z0_2(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return DragGestureDetectorKt.n((PointerInputChange) obj);
            default:
                return SaversKt.C(obj);
        }
    }
}
