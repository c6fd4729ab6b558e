/*
 * Holds one immutable set of twenty-one color shades stored as longs. The shades run in steps of
 * five from c05 to c100, plus an extra c47 between c45 and c50. equals, hashCode and toString each
 * walk all twenty-one fields in the ascending order the constructor uses, so two items with
 * identical shades compare equal, hash alike and print the same text. Callers read the public
 * fields directly.
 */
package app.theme.colors;

import app.ui.theme.ComposeValueText;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.Color;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class GlobalWhiteColorTokenItem {
    /**
     * The declaration puts c100 right after c10, while the constructor takes shades strictly
     * ascending with c100 last. Positional callers must follow the constructor, and the
     * neighboring c45, c47 and c50 slots are the easiest to shift by one.
     */
    public final long c05;
    public final long c10;
    public final long c100;
    public final long c15;
    public final long c20;
    public final long c25;
    public final long c30;
    public final long c35;
    public final long c40;
    public final long c45;
    public final long c47;
    public final long c50;
    public final long c55;
    public final long c60;
    public final long c65;
    public final long c70;
    public final long c75;
    public final long c80;
    public final long c85;
    public final long c90;
    public final long c95;

    /**
     * All twenty-one parameters are long, so a swapped argument still type-checks. One slip in a
     * positional call moves every later shade into the wrong field.
     */
    public GlobalWhiteColorTokenItem(long c05, long c10, long c15, long c20, long c25, long c30, long c35, long c40, long c45, long c47, long c50, long c55, long c60, long c65, long c70, long c75, long c80, long c85, long c90, long c95, long c100) {
        this.c05 = c05;
        this.c10 = c10;
        this.c15 = c15;
        this.c20 = c20;
        this.c25 = c25;
        this.c30 = c30;
        this.c35 = c35;
        this.c40 = c40;
        this.c45 = c45;
        this.c47 = c47;
        this.c50 = c50;
        this.c55 = c55;
        this.c60 = c60;
        this.c65 = c65;
        this.c70 = c70;
        this.c75 = c75;
        this.c80 = c80;
        this.c85 = c85;
        this.c90 = c90;
        this.c95 = c95;
        this.c100 = c100;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GlobalWhiteColorTokenItem)) {
            return false;
        }
        GlobalWhiteColorTokenItem globalWhiteColorTokenItem = (GlobalWhiteColorTokenItem) other;
        // Stops at the first mismatch, checking in ascending shade order. Two items that differ
        // only in c47 are unequal even if every other shade matches.
        if (!(this.c05 == globalWhiteColorTokenItem.c05) || !(this.c10 == globalWhiteColorTokenItem.c10) || !(this.c15 == globalWhiteColorTokenItem.c15) || !(this.c20 == globalWhiteColorTokenItem.c20) || !(this.c25 == globalWhiteColorTokenItem.c25) || !(this.c30 == globalWhiteColorTokenItem.c30) || !(this.c35 == globalWhiteColorTokenItem.c35) || !(this.c40 == globalWhiteColorTokenItem.c40) || !(this.c45 == globalWhiteColorTokenItem.c45) || !(this.c47 == globalWhiteColorTokenItem.c47) || !(this.c50 == globalWhiteColorTokenItem.c50) || !(this.c55 == globalWhiteColorTokenItem.c55) || !(this.c60 == globalWhiteColorTokenItem.c60) || !(this.c65 == globalWhiteColorTokenItem.c65) || !(this.c70 == globalWhiteColorTokenItem.c70) || !(this.c75 == globalWhiteColorTokenItem.c75) || !(this.c80 == globalWhiteColorTokenItem.c80) || !(this.c85 == globalWhiteColorTokenItem.c85) || !(this.c90 == globalWhiteColorTokenItem.c90) || !(this.c95 == globalWhiteColorTokenItem.c95) || !(this.c100 == globalWhiteColorTokenItem.c100)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in constructor order with multiplier 31. The Long.hashCode of c05 (the
        // long XORed with its upper 32 bits) is multiplied by 31 twenty times, and that of c100 is
        // added last. Intermediate products overflow int and wrap, and equal items still get equal
        // hashes because both sides fold the same fields.
        return (((((((((((((((((((((((((((((((((((((((Long.hashCode(this.c05) * 31) + Long.hashCode(this.c10)) * 31) + Long.hashCode(this.c15)) * 31) + Long.hashCode(this.c20)) * 31) + Long.hashCode(this.c25)) * 31) + Long.hashCode(this.c30)) * 31) + Long.hashCode(this.c35)) * 31) + Long.hashCode(this.c40)) * 31) + Long.hashCode(this.c45)) * 31) + Long.hashCode(this.c47)) * 31) + Long.hashCode(this.c50)) * 31) + Long.hashCode(this.c55)) * 31) + Long.hashCode(this.c60)) * 31) + Long.hashCode(this.c65)) * 31) + Long.hashCode(this.c70)) * 31) + Long.hashCode(this.c75)) * 31) + Long.hashCode(this.c80)) * 31) + Long.hashCode(this.c85)) * 31) + Long.hashCode(this.c90)) * 31) + Long.hashCode(this.c95)) * 31) + Long.hashCode(this.c100);
    }

    @Override
    @NotNull
    public final String toString() {
        // Labels each shade with its field name and formats it with ComposeValueText.colorText, in
        // the same ascending order as the constructor, closing with a parenthesis.
        return "GlobalWhiteColorTokenItem(c05=" + ComposeValueText.colorText(this.c05) + ", c10=" + ComposeValueText.colorText(this.c10) + ", c15=" + ComposeValueText.colorText(this.c15) + ", c20=" + ComposeValueText.colorText(this.c20) + ", c25=" + ComposeValueText.colorText(this.c25) + ", c30=" + ComposeValueText.colorText(this.c30) + ", c35=" + ComposeValueText.colorText(this.c35) + ", c40=" + ComposeValueText.colorText(this.c40) + ", c45=" + ComposeValueText.colorText(this.c45) + ", c47=" + ComposeValueText.colorText(this.c47) + ", c50=" + ComposeValueText.colorText(this.c50) + ", c55=" + ComposeValueText.colorText(this.c55) + ", c60=" + ComposeValueText.colorText(this.c60) + ", c65=" + ComposeValueText.colorText(this.c65) + ", c70=" + ComposeValueText.colorText(this.c70) + ", c75=" + ComposeValueText.colorText(this.c75) + ", c80=" + ComposeValueText.colorText(this.c80) + ", c85=" + ComposeValueText.colorText(this.c85) + ", c90=" + ComposeValueText.colorText(this.c90) + ", c95=" + ComposeValueText.colorText(this.c95) + ", c100=" + ComposeValueText.colorText(this.c100) + ')';
    }
}
