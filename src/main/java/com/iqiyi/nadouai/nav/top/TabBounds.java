/*
 * Immutable value type for a tab's rectangle, given as four float edges, with value equality, a
 * matching hash and a readable string form.
 */
package com.iqiyi.nadouai.nav.top;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class TabBounds {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    /**
     * Edges are stored as given; nothing checks that left is at most right or that top is at most
     * bottom.
     */
    public TabBounds(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TabBounds)) return false;
        TabBounds other = (TabBounds) obj;
        // Float.compare is used instead of == so that NaN equals NaN and 0.0f differs from -0.0f,
        // which keeps equals consistent with the bit patterns hashCode uses.
        if (Float.compare(left, other.left) != 0) return false;
        if (Float.compare(top, other.top) != 0) return false;
        if (Float.compare(right, other.right) != 0) return false;
        return Float.compare(bottom, other.bottom) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds the raw bits of each edge in field order with multiplier 31, covering exactly what
        // equals compares.
        int result = Float.floatToIntBits(left);
        result = 31 * result + Float.floatToIntBits(top);
        result = 31 * result + Float.floatToIntBits(right);
        result = 31 * result + Float.floatToIntBits(bottom);
        return result;
    }

    @Override
    @NotNull
    public final String toString() {
        return "TabBounds(left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + ")";
    }

}
