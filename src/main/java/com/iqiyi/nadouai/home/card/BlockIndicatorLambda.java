/*
 * Keeps a modifier and an index so HomeBlock1Kt.statusTag can be re-run with them; the int that
 * Compose passes as the second argument is ignored.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BlockIndicatorLambda implements Function2 {
    public final int $index;
    public final int $$changed;
    public final Modifier $indicatorModifier;

    public BlockIndicatorLambda(Modifier modifier, int i, int i2) {
        this.$indicatorModifier = modifier;
        this.$index = i;
        this.$$changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The index goes through unchanged, and the | 1 marks the call as forced so it is not
        // skipped.
        HomeBlock1Kt.statusTag(this.$indicatorModifier, this.$index, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
