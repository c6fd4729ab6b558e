/*
 * Converts a DpSize into a whole-pixel IntSize with the captured density and writes the result
 * into a mutable state. For example, at density 2 a size of 10dp by 5dp becomes 20 by 10 pixels,
 * stored as (20 << 32) | 10.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.DpSize;
import androidx.compose.ui.unit.IntSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class u1_2 implements Function1 {
    public final Density a;
    public final MutableState b;

    public u1_2(Density density, MutableState mutableState) {
        this.a = density;
        this.b = mutableState;
    }

    @Override
    public final Object invoke(Object size) {
        long dpSize = ((DpSize) size).unbox_impl();
        // The height is masked to 32 bits before the OR, so a negative pixel value cannot
        // sign-extend into the width half.
        float width = DpSize.getWidth_D9Ej5fM(dpSize);
        // Width in the upper 32 bits, height in the lower 32 bits.
        this.b.setValue(IntSize.box_impl(IntSize.constructor_impl(((long) this.a.roundToPx_0680j_4(width) << 32) | (this.a.roundToPx_0680j_4(DpSize.getHeight_D9Ej5fM(dpSize)) & 0xffffffffL))));
        return Unit.INSTANCE;
    }
}
