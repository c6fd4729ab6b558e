/*
 * Re-runs durationMark with a captured text and modifier when the composer calls invoke. The flags
 * passed to invoke are ignored.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextBlockComposable implements Function2 {
    public final int $$changed;
    public final Modifier $modifier;
    public final String $text;

    public TextBlockComposable(String text, Modifier modifier, int changed) {
        this.$text = text;
        this.$modifier = modifier;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).getClass();
        Composer composer = (Composer) composerArg;
        // The flags come from the captured value with bit 1 set, for example 0 becomes 1. A
        // trailing 0 is passed as the last argument.
        HomeBlock1Kt.durationMark(this.$text, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), 0);
        return Unit.INSTANCE;
    }
}
