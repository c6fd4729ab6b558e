package app.theme.colors;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.Color;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds twenty-one shades: c05 to c100 in steps of five, plus a lone c47 between c45 and c50. Each
 * value is a packed Compose Color stored as a long.
 */
@StabilityInferred(parameters = 1)
public final class GlobalWhiteColorTokenItem {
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
     * Arguments are positional longs in ascending shade order, with c47 tenth. Swapping two of
     * them compiles and silently exchanges those shades, so callers must keep this exact order.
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
        // All 21 shades, c47 included, must match for two items to be equal. Evaluation stops at
        // the first mismatch.
        if (!Color.equals_impl0(this.c05, globalWhiteColorTokenItem.c05) || !Color.equals_impl0(this.c10, globalWhiteColorTokenItem.c10) || !Color.equals_impl0(this.c15, globalWhiteColorTokenItem.c15) || !Color.equals_impl0(this.c20, globalWhiteColorTokenItem.c20) || !Color.equals_impl0(this.c25, globalWhiteColorTokenItem.c25) || !Color.equals_impl0(this.c30, globalWhiteColorTokenItem.c30) || !Color.equals_impl0(this.c35, globalWhiteColorTokenItem.c35) || !Color.equals_impl0(this.c40, globalWhiteColorTokenItem.c40) || !Color.equals_impl0(this.c45, globalWhiteColorTokenItem.c45) || !Color.equals_impl0(this.c47, globalWhiteColorTokenItem.c47) || !Color.equals_impl0(this.c50, globalWhiteColorTokenItem.c50) || !Color.equals_impl0(this.c55, globalWhiteColorTokenItem.c55) || !Color.equals_impl0(this.c60, globalWhiteColorTokenItem.c60) || !Color.equals_impl0(this.c65, globalWhiteColorTokenItem.c65) || !Color.equals_impl0(this.c70, globalWhiteColorTokenItem.c70) || !Color.equals_impl0(this.c75, globalWhiteColorTokenItem.c75) || !Color.equals_impl0(this.c80, globalWhiteColorTokenItem.c80) || !Color.equals_impl0(this.c85, globalWhiteColorTokenItem.c85) || !Color.equals_impl0(this.c90, globalWhiteColorTokenItem.c90) || !Color.equals_impl0(this.c95, globalWhiteColorTokenItem.c95) || !Color.equals_impl0(this.c100, globalWhiteColorTokenItem.c100)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the shades in constructor order. Each earlier term is multiplied by 31 once per
        // later shade, so c05 carries a factor of 31^20 and c100 none. The int simply wraps on
        // overflow. Adding or removing a shade means updating this, equals and toString together,
        // so that equal items keep hashing alike.
        return (((((((((((((((((((((((((((((((((((((((Color.hashCode_impl(this.c05) * 31) + Color.hashCode_impl(this.c10)) * 31) + Color.hashCode_impl(this.c15)) * 31) + Color.hashCode_impl(this.c20)) * 31) + Color.hashCode_impl(this.c25)) * 31) + Color.hashCode_impl(this.c30)) * 31) + Color.hashCode_impl(this.c35)) * 31) + Color.hashCode_impl(this.c40)) * 31) + Color.hashCode_impl(this.c45)) * 31) + Color.hashCode_impl(this.c47)) * 31) + Color.hashCode_impl(this.c50)) * 31) + Color.hashCode_impl(this.c55)) * 31) + Color.hashCode_impl(this.c60)) * 31) + Color.hashCode_impl(this.c65)) * 31) + Color.hashCode_impl(this.c70)) * 31) + Color.hashCode_impl(this.c75)) * 31) + Color.hashCode_impl(this.c80)) * 31) + Color.hashCode_impl(this.c85)) * 31) + Color.hashCode_impl(this.c90)) * 31) + Color.hashCode_impl(this.c95)) * 31) + Color.hashCode_impl(this.c100);
    }

    @Override
    @NotNull
    public final String toString() {
        // Lists the shades in ascending order using Color's own text form rather than the raw
        // packed long.
        return "GlobalWhiteColorTokenItem(c05=" + Color.toString_impl(this.c05) + ", c10=" + Color.toString_impl(this.c10) + ", c15=" + Color.toString_impl(this.c15) + ", c20=" + Color.toString_impl(this.c20) + ", c25=" + Color.toString_impl(this.c25) + ", c30=" + Color.toString_impl(this.c30) + ", c35=" + Color.toString_impl(this.c35) + ", c40=" + Color.toString_impl(this.c40) + ", c45=" + Color.toString_impl(this.c45) + ", c47=" + Color.toString_impl(this.c47) + ", c50=" + Color.toString_impl(this.c50) + ", c55=" + Color.toString_impl(this.c55) + ", c60=" + Color.toString_impl(this.c60) + ", c65=" + Color.toString_impl(this.c65) + ", c70=" + Color.toString_impl(this.c70) + ", c75=" + Color.toString_impl(this.c75) + ", c80=" + Color.toString_impl(this.c80) + ", c85=" + Color.toString_impl(this.c85) + ", c90=" + Color.toString_impl(this.c90) + ", c95=" + Color.toString_impl(this.c95) + ", c100=" + Color.toString_impl(this.c100) + ')';
    }
}
