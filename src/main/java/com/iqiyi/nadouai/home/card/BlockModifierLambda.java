/*
 * Captures a modifier and an int so BlockPostItemKt.PostTag can be re-invoked with them through
 * the Function2 interface, returning Unit.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BlockModifierLambda implements Function2 {
    public final int $$default;
    public final int $$changed;
    public final Modifier $blockModifier;

    public BlockModifierLambda(Modifier modifier, int i, int i2) {
        this.$blockModifier = modifier;
        this.$$default = i;
        this.$$changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // $$default is handed to PostTag in its second parameter slot as given; only $$changed is
        // altered, by forcing bit 0.
        BlockPostItemKt.PostTag(this.$blockModifier, this.$$default, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
