/*
 * Holds one ten-step tonal palette as immutable packed color longs, tone10 through tone100, with
 * value-based equality so two palettes with the same colors compare equal and hash alike.
 * BasePalettes builds its six palettes from it, and ColorTokenProvider reads individual tones off
 * those instances. The constructor takes its arguments in ascending tone order even though tone100
 * is declared second among the fields, so callers pass colors by position, lowest tone first.
 */
package app.ui.theme;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.Color;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class GlobalColorTokenItem {

    public final long tone10;

    public final long tone100;

    public final long tone20;

    public final long tone30;

    public final long tone40;

    public final long tone50;

    public final long tone60;

    public final long tone70;

    public final long tone80;

    public final long tone90;

    /**
     * c10 to c100 map one to one onto tone10 to tone100; the c names reappear as labels in
     * toString.
     */
    public GlobalColorTokenItem(long c10, long c20, long c30, long c40, long c50, long c60, long c70, long c80, long c90, long c100) {
        this.tone10 = c10;
        this.tone20 = c20;
        this.tone30 = c30;
        this.tone40 = c40;
        this.tone50 = c50;
        this.tone60 = c60;
        this.tone70 = c70;
        this.tone80 = c80;
        this.tone90 = c90;
        this.tone100 = c100;
    }

    /**
     * Compares the ten longs with ==, so two items are equal only when every tone has the
     * identical packed value; null or any other type fails the instanceof test and returns false.
     */
    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GlobalColorTokenItem)) {
            return false;
        }
        GlobalColorTokenItem that = (GlobalColorTokenItem) obj;
        if (!(this.tone10 == that.tone10)) {
            return false;
        }
        if (!(this.tone20 == that.tone20)) {
            return false;
        }
        if (!(this.tone30 == that.tone30)) {
            return false;
        }
        if (!(this.tone40 == that.tone40)) {
            return false;
        }
        if (!(this.tone50 == that.tone50)) {
            return false;
        }
        if (!(this.tone60 == that.tone60)) {
            return false;
        }
        if (!(this.tone70 == that.tone70)) {
            return false;
        }
        if (!(this.tone80 == that.tone80)) {
            return false;
        }
        if (!(this.tone90 == that.tone90)) {
            return false;
        }
        if (!(this.tone100 == that.tone100)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the ten Long.hashCode values in tone order with multiplier 31, letting int
        // arithmetic wrap on overflow; for example, if tone90 hashes to 1, tone100 to 2 and all
        // others to 0, the result is 1 * 31 + 2 = 33.
        return ((((((((Long.hashCode(this.tone10) * 31 + Long.hashCode(this.tone20)) * 31
                + Long.hashCode(this.tone30)) * 31
                + Long.hashCode(this.tone40)) * 31
                + Long.hashCode(this.tone50)) * 31
                + Long.hashCode(this.tone60)) * 31
                + Long.hashCode(this.tone70)) * 31
                + Long.hashCode(this.tone80)) * 31
                + Long.hashCode(this.tone90)) * 31
                + Long.hashCode(this.tone100);
    }

    @NotNull
    @Override
    public final String toString() {
        // Formats each tone through ComposeValueText.colorText and labels it with its constructor
        // parameter name, c10 to c100.
        return "GlobalColorTokenItem(c10=" + ComposeValueText.colorText(this.tone10) + ", c20=" + ComposeValueText.colorText(this.tone20) + ", c30=" + ComposeValueText.colorText(this.tone30) + ", c40=" + ComposeValueText.colorText(this.tone40) + ", c50=" + ComposeValueText.colorText(this.tone50) + ", c60=" + ComposeValueText.colorText(this.tone60) + ", c70=" + ComposeValueText.colorText(this.tone70) + ", c80=" + ComposeValueText.colorText(this.tone80) + ", c90=" + ComposeValueText.colorText(this.tone90) + ", c100=" + ComposeValueText.colorText(this.tone100) + ")";
    }
}
