/*
 * One-argument function whose input type and static target are picked by a. Value 0 takes a 2D
 * animation vector, 1 takes a dismiss value, 2 takes a semantics receiver for the date range
 * picker, and anything else takes a semantics receiver for the carousel.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.animation.core.AnimationVector2D;
import androidx.compose.material.DismissState;
import androidx.compose.material.DismissValue;
import androidx.compose.material3.DateRangePickerKt;
import androidx.compose.material3.carousel.CarouselKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

public final class z0_2 implements Function1 {
    public final int a;

    public z0_2(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        // Selector values above 2, and negative ones, all fall through to the carousel case.
        switch (this.a) {
            case 0:
                return SelectionMagnifierKt.b((AnimationVector2D) value);
            case 1:
                return DismissState.e((DismissValue) value);
            case 2:
                return DateRangePickerKt.g((SemanticsPropertyReceiver) value);
            default:
                return CarouselKt.k((SemanticsPropertyReceiver) value);
        }
    }
}
