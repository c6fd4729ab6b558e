/*
 * Recomposes a divider by calling Divider with the stored modifier and change flags.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModifiedCardRenderer implements Function2 {
    public final Modifier $modifier;
    public final int $changed;

    public ModifiedCardRenderer(Modifier modifier, int i) {
        this.$modifier = modifier;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The int passed to invoke is only cast, and a non-Number throws. The stored flags, with
        // the lowest bit ORed in, are run through updateChangedFlags.
        BlockIpTopItem4.Divider(this.$modifier, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
        return Unit.INSTANCE;
    }
}
