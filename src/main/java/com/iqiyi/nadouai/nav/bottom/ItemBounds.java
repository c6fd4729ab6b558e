/*
 * Immutable pair of left and right float edges with value equality. equals uses Float.compare, so
 * NaN equals NaN and 0.0f differs from -0.0f, and hashCode uses floatToIntBits to stay consistent
 * with that.
 */
package com.iqiyi.nadouai.nav.bottom;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class ItemBounds {
    public final float left;
    public final float right;

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ItemBounds)) {
            return false;
        }
        ItemBounds itemBounds = (ItemBounds) other;
        if (Float.compare(this.left, itemBounds.left) != 0) {
            return false;
        }
        if (Float.compare(this.right, itemBounds.right) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: left 1.0f and right 2.0f give 0x3f800000 * 31 + 0x40000000; the product
        // overflows int and wraps without error.
        return (Float.floatToIntBits(this.left) * 31) + Float.floatToIntBits(this.right);
    }

    @Override
    @NotNull
    public final String toString() {
        return "ItemBounds(left=" + this.left + ", right=" + this.right + ')';
    }

    public ItemBounds(float left, float right) {
        this.left = left;
        this.right = right;
    }
}
