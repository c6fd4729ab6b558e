/*
 * A Function1 selected by a. Case 0 casts the argument to Offset and passes it to Draggable2DKt.a.
 * Any other value casts it to SemanticsPropertyReceiver for OutlinedTextFieldKt.j, and either
 * result is returned unchanged.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.material.OutlinedTextFieldKt;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

public final class o1_2 implements Function1 {
    public final int a;

    public o1_2(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return Draggable2DKt.a((Offset) obj);
            default:
                return OutlinedTextFieldKt.j((SemanticsPropertyReceiver) obj);
        }
    }
}
