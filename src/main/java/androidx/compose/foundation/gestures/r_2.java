/*
 * A Function1 selected by a that always returns a boxed Boolean. Case 0 takes it from
 * AnchoredDraggableState.Companion's f on the raw argument. Case 1 takes it from DrawerState.b on
 * a DrawerValue. Any other value takes it from AnnotatedStringKt.c on an
 * AnnotatedString.Annotation.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.material3.DrawerState;
import androidx.compose.material3.DrawerValue;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.AnnotatedStringKt;

import kotlin.jvm.functions.Function1;

public final class r_2 implements Function1 {
    public final int a;

    public r_2(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return Boolean.valueOf(((AnchoredDraggableState.Companion) null).f(obj));
            case 1:
                return Boolean.valueOf(DrawerState.b((DrawerValue) obj));
            default:
                return Boolean.valueOf(AnnotatedStringKt.c((AnnotatedString.Annotation) obj));
        }
    }
}
