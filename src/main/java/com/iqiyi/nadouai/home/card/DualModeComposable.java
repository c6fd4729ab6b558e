/*
 * A recompose helper with two constructors, and each one fixes a mode. Mode 0 renders UserStatsRow
 * from two strings. Mode 1 lets a stored TipToast compose itself with a title. The shared Object
 * field holds a String in mode 0 and a TipToast in mode 1, and invoke casts it to match the mode.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.tips.TipToast;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DualModeComposable implements Function2 {
    public final int $$changed;
    public final String $title;
    public final Object $content;
    /**
     * This field is set only by the constructors, so it is always 0 or 1. The default branch
     * handles 1.
     */
    public final int mode;

    /**
     * Mode 0: the second string is stored in the Object field and cast back to String when
     * invoked.
     */
    public DualModeComposable(String title, String content, int changed) {
        this.mode = 0;
        this.$title = title;
        this.$content = content;
        this.$$changed = changed;
    }

    /**
     * Mode 1: the toast is stored in the Object field. Note that the parameter order differs from
     * the mode 0 constructor.
     */
    public DualModeComposable(TipToast tipToast, String title, int changed) {
        this.mode = 1;
        this.$content = tipToast;
        this.$title = title;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch(mode) {
            case 0:
                ((Integer) changedArg).intValue();
                Composer composer = (Composer) composerArg;
                // Both strings go on to UserStatsRow, and the captured flags are passed with bit 1
                // set.
                BlockSearchUserItemKt.UserStatsRow(this.$title, (String) this.$content, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            default:
                ((Integer) changedArg).intValue();
                // The toast gets the composer, the adjusted flags and the title, in that order.
                Composer toastComposer = (Composer) composerArg;
                ((TipToast) this.$content).composeToast(toastComposer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$title);
                return Unit.INSTANCE;
        }
    }
}
