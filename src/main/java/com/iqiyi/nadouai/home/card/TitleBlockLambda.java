/*
 * Calls HomeTitle again with a captured title string and modifier whenever invoked with a
 * Composer, returning Unit.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TitleBlockLambda implements Function2 {
    public final String $title;
    public final int $$changed;
    public final Modifier $titleModifier;

    public TitleBlockLambda(String str, Modifier modifier, int i) {
        this.$title = str;
        this.$titleModifier = modifier;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Title and modifier are passed as stored. Only the flags change, gaining bit 0 so the
        // repeat call is forced.
        HomeTitleKt.HomeTitle(this.$title, this.$titleModifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
