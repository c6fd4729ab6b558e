/*
 * Holds one immutable set of ten color shades, c10 through c100, each stored as a long. It gives
 * the set value semantics: equals, hashCode and toString all walk the same ten fields, so two
 * items with the same shades compare equal, hash alike and print the same text.
 */
package app.theme.colors;

import app.ui.theme.ComposeValueText;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.Color;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Global file which contains global color tokens with shade
 * */
@StabilityInferred(parameters = 1)
public final class GlobalColorTokenItem {
    /**
     * Fields are declared with c100 right after c10, but the constructor takes them in ascending
     * shade order with c100 last. Positional arguments must follow the constructor order, not the
     * declaration order.
     */
    public final long c10;
    public final long c100;
    public final long c20;
    public final long c30;
    public final long c40;
    public final long c50;
    public final long c60;
    public final long c70;
    public final long c80;
    public final long c90;

    public GlobalColorTokenItem(long c10, long c20, long c30, long c40, long c50, long c60, long c70, long c80, long c90, long c100) {
        this.c10 = c10;
        this.c20 = c20;
        this.c30 = c30;
        this.c40 = c40;
        this.c50 = c50;
        this.c60 = c60;
        this.c70 = c70;
        this.c80 = c80;
        this.c90 = c90;
        this.c100 = c100;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GlobalColorTokenItem)) {
            return false;
        }
        GlobalColorTokenItem globalColorTokenItem = (GlobalColorTokenItem) other;
        // Compares every shade with == and stops at the first one that differs. A single changed
        // shade makes two items unequal.
        if (!(this.c10 == globalColorTokenItem.c10) || !(this.c20 == globalColorTokenItem.c20) || !(this.c30 == globalColorTokenItem.c30) || !(this.c40 == globalColorTokenItem.c40) || !(this.c50 == globalColorTokenItem.c50) || !(this.c60 == globalColorTokenItem.c60) || !(this.c70 == globalColorTokenItem.c70) || !(this.c80 == globalColorTokenItem.c80) || !(this.c90 == globalColorTokenItem.c90) || !(this.c100 == globalColorTokenItem.c100)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in constructor order with multiplier 31. The Long.hashCode of c10 is
        // multiplied by 31 nine times, and that of c100 is added last without being multiplied.
        // Int overflow wraps silently, and all-zero shades give 0 because Long.hashCode(0) is 0.
        return (((((((((((((((((Long.hashCode(this.c10) * 31) + Long.hashCode(this.c20)) * 31) + Long.hashCode(this.c30)) * 31) + Long.hashCode(this.c40)) * 31) + Long.hashCode(this.c50)) * 31) + Long.hashCode(this.c60)) * 31) + Long.hashCode(this.c70)) * 31) + Long.hashCode(this.c80)) * 31) + Long.hashCode(this.c90)) * 31) + Long.hashCode(this.c100);
    }

    @Override
    @NotNull
    public final String toString() {
        return "GlobalColorTokenItem(c10=" + ComposeValueText.colorText(this.c10) + ", c20=" + ComposeValueText.colorText(this.c20) + ", c30=" + ComposeValueText.colorText(this.c30) + ", c40=" + ComposeValueText.colorText(this.c40) + ", c50=" + ComposeValueText.colorText(this.c50) + ", c60=" + ComposeValueText.colorText(this.c60) + ", c70=" + ComposeValueText.colorText(this.c70) + ", c80=" + ComposeValueText.colorText(this.c80) + ", c90=" + ComposeValueText.colorText(this.c90) + ", c100=" + ComposeValueText.colorText(this.c100) + ')';
    }
}
