/*
 * Holds three lambda bodies behind one Function1, chosen by the constructor's int: two forward the
 * cast argument to a static helper, and the third does nothing.
 */
package androidx.compose.animation.core;

import androidx.compose.material3.DatePickerKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class c1_2 implements Function1 {
    // selects which lambda body invoke runs
    public final int a;

    public c1_2(int i) {
        a = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object it) {
        switch (this.a) {
            case 0:
                Dp dp = (Dp) it;
                return VectorConvertersKt.k(dp);
            case 1:
                SemanticsPropertyReceiver semanticsPropertyReceiver = (SemanticsPropertyReceiver) it;
                return DatePickerKt.y(semanticsPropertyReceiver);
            default:
                // The default body only checks that the argument is a SemanticsPropertyReceiver,
                // changes nothing on it and returns Unit.INSTANCE.
                SemanticsPropertyReceiver applySemantics = (SemanticsPropertyReceiver) it;
                return Unit.INSTANCE;
        }
    }
}
