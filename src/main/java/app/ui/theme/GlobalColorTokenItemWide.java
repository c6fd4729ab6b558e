/*
 * Same immutable value holder as GlobalColorTokenItem, widened to eleven tones by an extra tone05
 * below tone10. Equality, hashing and text output all cover tone05 first and then the same ten
 * tones. Because equals requires this final class, a wide item never equals a GlobalColorTokenItem
 * even when their shared tones match.
 */
package app.ui.theme;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.Color;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class GlobalColorTokenItemWide {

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

    public final long tone05;

    /**
     * Arguments run lowest tone first, c05 and then c10 to c100, assigned by position; with c05 at
     * the front, a ten-argument call written for GlobalColorTokenItem does not compile here.
     */
    public GlobalColorTokenItemWide(long c05, long c10, long c20, long c30, long c40, long c50, long c60, long c70, long c80, long c90, long c100) {
        this.tone05 = c05;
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
     * Checks tone05 first, then the other ten tones with ==, returning false at the first packed
     * value that differs.
     */
    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GlobalColorTokenItemWide)) {
            return false;
        }
        GlobalColorTokenItemWide that = (GlobalColorTokenItemWide) obj;
        if (!(this.tone05 == that.tone05)) {
            return false;
        }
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
        // The same 31-multiplier fold as GlobalColorTokenItem, but seeded with tone05; with tone05
        // hashing to 1 and every other tone to 0, the result is 31 to the tenth power, wrapped to
        // int.
        return (((((((((Long.hashCode(this.tone05) * 31 + Long.hashCode(this.tone10)) * 31
                + Long.hashCode(this.tone20)) * 31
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
        // Prints the label GlobalColorTokenItem2 rather than the class name, followed by c05 to
        // c100, each formatted by ComposeValueText.colorText.
        return "GlobalColorTokenItem2(c05=" + ComposeValueText.colorText(this.tone05) + ", c10=" + ComposeValueText.colorText(this.tone10) + ", c20=" + ComposeValueText.colorText(this.tone20) + ", c30=" + ComposeValueText.colorText(this.tone30) + ", c40=" + ComposeValueText.colorText(this.tone40) + ", c50=" + ComposeValueText.colorText(this.tone50) + ", c60=" + ComposeValueText.colorText(this.tone60) + ", c70=" + ComposeValueText.colorText(this.tone70) + ", c80=" + ComposeValueText.colorText(this.tone80) + ", c90=" + ComposeValueText.colorText(this.tone90) + ", c100=" + ComposeValueText.colorText(this.tone100) + ")";
    }
}
