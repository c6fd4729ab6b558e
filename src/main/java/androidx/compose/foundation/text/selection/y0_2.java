/*
 * One-argument function that routes its input by a. Value 0 takes an Offset, and every other value
 * takes a semantics receiver.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.material3.carousel.CarouselKt;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

public final class y0_2 implements Function1 {
    public final int a;

    public y0_2(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        switch (this.a) {
            case 0:
                // Throws ClassCastException if the input type does not match the selected case.
                return SelectionMagnifierKt.a((Offset) value);
            default:
                return CarouselKt.h((SemanticsPropertyReceiver) value);
        }
    }
}
