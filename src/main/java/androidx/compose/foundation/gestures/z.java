/*
 * A value holder for a zoom, an Offset packed into a long, and a rotation in degrees. equals,
 * hashCode and toString are each built from all three, and toString labels the value
 * AnimationData.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.geometry.Offset;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class z {
    public final float a;
    public final long b;
    public final float c;

    public z(float zoom, long offset, float degrees) {
        this.a = zoom;
        this.b = offset;
        this.c = degrees;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof z)) {
            return false;
        }
        z data = (z) other;
        // Float.compare is used rather than ==, so NaN equals NaN and 0.0f differs from -0.0f.
        // This keeps equals consistent with the floatToIntBits hash below.
        if (Float.compare(this.a, data.a) != 0) {
            return false;
        }
        if (!Offset.equals_impl0(this.b, data.b)) {
            return false;
        }
        return Float.compare(this.c, data.c) == 0;
    }

    @Override
    public final int hashCode() {
        // The three fields are combined with multiplier 31 in the order a, b, c, the same fields
        // equals compares.
        return (Float.floatToIntBits(this.a) * 31 + Offset.hashCode_impl(this.b)) * 31 + Float.floatToIntBits(this.c);
    }

    @Override
    @NotNull
    public final String toString() {
        return "AnimationData(zoom=" + this.a + ", offset=" + Offset.toString_impl(this.b) + ", degrees=" + this.c + ")";
    }
}
