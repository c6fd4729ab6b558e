/*
 * Single-purpose Function1 that casts its argument to IntOffset and returns VectorConvertersKt.q's
 * result for it, with no selector and no state.
 */
package androidx.compose.animation.core;

import androidx.compose.ui.unit.IntOffset;

import kotlin.jvm.functions.Function1;

public final class k1_2 implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object it) {
        IntOffset intOffset = (IntOffset) it;
        return VectorConvertersKt.q(intOffset);
    }
}
