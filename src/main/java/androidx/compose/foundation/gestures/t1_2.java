/*
 * A Function1 selected by a, with b captured at construction. Case 0 treats b as a State and
 * passes it with a Float argument to DraggableKt.a. Any other value treats b as a String and
 * passes it with a SemanticsPropertyReceiver to SliderKt.k.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.material3.SliderKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

public final class t1_2 implements Function1 {
    public final int a;
    public final Object b;

    public t1_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return DraggableKt.a((State) this.b, (Float) obj);
            default:
                return SliderKt.k((String) this.b, (SemanticsPropertyReceiver) obj);
        }
    }
}
