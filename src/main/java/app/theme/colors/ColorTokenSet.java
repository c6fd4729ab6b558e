/*
 * Immutable value type for eleven colour tones, tone05 to tone100, each held as a packed long
 * Color. equals and hashCode both cover all eleven fields, so sets can serve as map keys or be
 * compared by value. toString renders each tone through ComposeValueText.colorText under the
 * labels c05 to c100, wrapped as GlobalColorTokenItem2(...).
 */
package app.theme.colors;

import app.ui.theme.ComposeValueText;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.Color;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class ColorTokenSet {
    /**
     * Field order matches the constructor parameters; all eleven are raw packed colour longs.
     */
    public final long tone05;
    public final long tone10;
    public final long tone20;
    public final long tone30;
    public final long tone40;
    public final long tone50;
    public final long tone60;
    public final long tone70;
    public final long tone80;
    public final long tone90;
    public final long tone100;

    /**
     * The arguments are positional plain longs, so they must come in tone05 to tone100 order; a
     * swapped pair compiles without error.
     */
    public ColorTokenSet(long tone05, long tone10, long tone20, long tone30, long tone40, long tone50, long tone60, long tone70, long tone80, long tone90, long tone100) {
        this.tone05 = tone05;
        this.tone10 = tone10;
        this.tone20 = tone20;
        this.tone30 = tone30;
        this.tone40 = tone40;
        this.tone50 = tone50;
        this.tone60 = tone60;
        this.tone70 = tone70;
        this.tone80 = tone80;
        this.tone90 = tone90;
        this.tone100 = tone100;
    }

    /**
     * Compares all eleven tones by raw long equality, so two sets are equal only when every packed
     * value matches bit for bit. null or any other type gives false.
     */
    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof ColorTokenSet)) {
            return false;
        }
        ColorTokenSet set = (ColorTokenSet) other;
        if (!(this.tone05 == set.tone05)) {
            return false;
        }
        if (!(this.tone10 == set.tone10)) {
            return false;
        }
        if (!(this.tone20 == set.tone20)) {
            return false;
        }
        if (!(this.tone30 == set.tone30)) {
            return false;
        }
        if (!(this.tone40 == set.tone40)) {
            return false;
        }
        if (!(this.tone50 == set.tone50)) {
            return false;
        }
        if (!(this.tone60 == set.tone60)) {
            return false;
        }
        if (!(this.tone70 == set.tone70)) {
            return false;
        }
        if (!(this.tone80 == set.tone80)) {
            return false;
        }
        if (!(this.tone90 == set.tone90)) {
            return false;
        }
        if (!(this.tone100 == set.tone100)) {
            return false;
        }
        return true;
    }

    /**
     * Folds Long.hashCode of each tone with the usual multiplier 31, in field order, and int
     * overflow simply wraps. For example, with only tone100 nonzero, the result is
     * Long.hashCode(tone100).
     */
    @Override
    public final int hashCode() {
        return (((((((((Long.hashCode(this.tone05) * 31 + Long.hashCode(this.tone10)) * 31 + Long.hashCode(this.tone20)) * 31 + Long.hashCode(this.tone30)) * 31 + Long.hashCode(this.tone40)) * 31 + Long.hashCode(this.tone50)) * 31 + Long.hashCode(this.tone60)) * 31 + Long.hashCode(this.tone70)) * 31 + Long.hashCode(this.tone80)) * 31 + Long.hashCode(this.tone90)) * 31 + Long.hashCode(this.tone100);
    }

    /**
     * The labels c05 to c100 follow field order, so the output reads in the same sequence as the
     * constructor arguments.
     */
    @Override
    @NotNull
    public final String toString() {
        return "GlobalColorTokenItem2(c05=" + ComposeValueText.colorText(this.tone05) + ", c10=" + ComposeValueText.colorText(this.tone10) + ", c20=" + ComposeValueText.colorText(this.tone20) + ", c30=" + ComposeValueText.colorText(this.tone30) + ", c40=" + ComposeValueText.colorText(this.tone40) + ", c50=" + ComposeValueText.colorText(this.tone50) + ", c60=" + ComposeValueText.colorText(this.tone60) + ", c70=" + ComposeValueText.colorText(this.tone70) + ", c80=" + ComposeValueText.colorText(this.tone80) + ", c90=" + ComposeValueText.colorText(this.tone90) + ", c100=" + ComposeValueText.colorText(this.tone100) + ")";
    }
}
