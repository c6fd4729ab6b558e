/*
 * Re-runs TemplateInfo with a captured modifier, title, subtitle and click callback when the
 * composer calls invoke. Only the composer argument is used; the passed flags are cast and
 * dropped.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TitledCardComposable implements Function2 {
    public final int $$changed;
    public final Modifier $modifier;
    public final Function0 $onClick;
    public final String $subtitle;
    public final String $title;

    public TitledCardComposable(Modifier modifier, String title, String subtitle, Function0 onClick, int changed) {
        this.$modifier = modifier;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$onClick = onClick;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).getClass();
        Composer composer = (Composer) composerArg;
        // The arguments keep the constructor's order. The flags are the captured ones OR 1 (for
        // example 2 becomes 3), normalized by updateChangedFlags.
        BlockTemplateKt.TemplateInfo(this.$modifier, this.$title, this.$subtitle, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
