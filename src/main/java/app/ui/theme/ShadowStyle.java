package app.ui.theme;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.unit.Dp;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Immutable shadow spec. color is a packed Compose Color, and the offsets and radius are Dp values
 * held as raw floats.
 */
@StabilityInferred(parameters = 1)
public final class ShadowStyle {
    public final long color;
    public final float offsetX;
    public final float offsetY;
    public final float radius;

    public ShadowStyle(long color, float offsetX, float offsetY, float radius) {
        this.color = color;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.radius = radius;
    }

    /**
     * All four fields must match, compared with Color and Dp equality.
     */
    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShadowStyle)) {
            return false;
        }
        ShadowStyle that = (ShadowStyle) obj;
        if (!Color.equals_impl0(this.color, that.color)) {
            return false;
        }
        if (!Dp.equals_impl0(this.offsetX, that.offsetX)) {
            return false;
        }
        if (!Dp.equals_impl0(this.offsetY, that.offsetY)) {
            return false;
        }
        if (!Dp.equals_impl0(this.radius, that.radius)) {
            return false;
        }
        return true;
    }

    /**
     * Uses the same four fields as equals with a 31 multiplier, so equal styles hash alike.
     */
    @Override
    public final int hashCode() {
        return ((Color.hashCode_impl(this.color) * 31 + Dp.hashCode_impl(this.offsetX)) * 31
                + Dp.hashCode_impl(this.offsetY)) * 31
                + Dp.hashCode_impl(this.radius);
    }

    /**
     * The printed name is CMPShadow, not the class name. Log searches must use that text.
     */
    @NotNull
    @Override
    public final String toString() {
        return "CMPShadow(color="
                + Color.toString_impl(this.color)
                + ", offsetX="
                + Dp.toString_impl(this.offsetX)
                + ", offsetY="
                + Dp.toString_impl(this.offsetY)
                + ", radius="
                + Dp.toString_impl(this.radius)
                + ")";
    }
}
