/*
 * Describes one drop shadow as an immutable value: a packed color long plus x and y offsets and a
 * radius held as raw floats, which toString formats as dp values. Two styles are equal when all
 * four fields match, and hashCode combines the same four fields.
 */
package app.ui.theme;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.unit.Dp;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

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

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShadowStyle)) {
            return false;
        }
        ShadowStyle that = (ShadowStyle) obj;
        if (!(this.color == that.color)) {
            return false;
        }
        // Float.compare instead of == makes NaN equal to NaN and keeps 0.0 and -0.0 apart, which
        // matches Float.hashCode below, so equal styles hash alike.
        if (!(Float.compare(this.offsetX, that.offsetX) == 0)) {
            return false;
        }
        if (!(Float.compare(this.offsetY, that.offsetY) == 0)) {
            return false;
        }
        if (!(Float.compare(this.radius, that.radius) == 0)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines color, offsetX, offsetY and radius in that order with multiplier 31, wrapping
        // on int overflow.
        return ((Long.hashCode(this.color) * 31 + Float.hashCode(this.offsetX)) * 31
                + Float.hashCode(this.offsetY)) * 31
                + Float.hashCode(this.radius);
    }

    @NotNull
    @Override
    public final String toString() {
        // Labels the output CMPShadow and passes each float to ComposeValueText.dpText, so the
        // offsets and radius read as dp values.
        return "CMPShadow(color="
                + ComposeValueText.colorText(this.color)
                + ", offsetX="
                + ComposeValueText.dpText(this.offsetX)
                + ", offsetY="
                + ComposeValueText.dpText(this.offsetY)
                + ", radius="
                + ComposeValueText.dpText(this.radius)
                + ")";
    }
}
