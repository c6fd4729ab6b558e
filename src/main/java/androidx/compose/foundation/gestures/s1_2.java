/*
 * A Function1 selected by a. Case 0 boxes DraggableElement.a's result for a PointerInputChange.
 * Case 1 returns SaversKt.q's result for the raw argument. Any other value boxes InstantKt.e's
 * result for a Character argument.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.text.SaversKt;

import kotlin.jvm.functions.Function1;
import kotlin.time.InstantKt;

public final class s1_2 implements Function1 {
    public final int a;

    public s1_2(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return Boolean.valueOf(DraggableElement.a((PointerInputChange) obj));
            case 1:
                return SaversKt.q(obj);
            default:
                return Boolean.valueOf(InstantKt.e((Character) obj));
        }
    }
}
