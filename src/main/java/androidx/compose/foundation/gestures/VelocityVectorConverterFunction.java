/*
 * Kind 0 packs ScrollAnimationData into an AnimationVector4D, kind 1 ignores a Throwable, and any
 * other kind applies chip semantics.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.animation.core.AnimationVector4D;
import androidx.compose.material3.ChipKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VelocityVectorConverterFunction implements Function1 {
    public final int kind;

    public VelocityVectorConverterFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ScrollAnimationData data = (ScrollAnimationData) obj;
                long offset;
                // The packed offset holds the x float bits in the high 32 bits and the y bits in
                // the low 32. An offset whose high word holds the bits of 1.0f and whose low word
                // holds those of 2.0f gives (leading, 1.0, 2.0, trailing).
                return new AnimationVector4D(data.leadingValue, Float.intBitsToFloat((int) ((offset = data.offset) >> 32)), Float.intBitsToFloat((int) (offset & 4294967295L)), data.trailingValue);
            case 1:
                Throwable throwable = (Throwable) obj;
                return Unit.INSTANCE;
            default:
                return ChipKt.chipSemantics((SemanticsPropertyReceiver) obj);
        }
    }
}
