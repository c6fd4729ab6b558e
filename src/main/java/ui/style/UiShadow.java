/*
 * Immutable value pairing a blur radius with a packed colour int. Equals, hashCode and toString
 * all treat the dx and dy offsets as a fixed 0.0.
 */
package ui.style;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UiShadow {
    public final float radius;
    public final int color;

    public UiShadow(float f, int i) {
        this.radius = f;
        this.color = i;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UiShadow)) {
            return false;
        }
        UiShadow uiShadow = (UiShadow) obj;
        // dx and dy are always 0
        return Float.compare(this.radius, uiShadow.radius) == 0 && Float.compare(0.0f, 0.0f) == 0 && Float.compare(0.0f, 0.0f) == 0 && this.color == uiShadow.color;
    }

    @Override
    public final int hashCode() {
        // Folds the radius bits, two zero offsets and the colour with multiplier 31;
        // floatToIntBits matches how Float.compare handles NaN and signed zero.
        return (((((Float.floatToIntBits(this.radius) * 31) + Float.floatToIntBits(0.0f)) * 31) + Float.floatToIntBits(0.0f)) * 31) + this.color;
    }

    @Override
    @NotNull
    public final String toString() {
        return "UIShadow{ radius:" + this.radius + ", dx:0.0, dy:0.0 color:" + this.color + " }";
    }
}
