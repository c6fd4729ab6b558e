/*
 * Re-runs PostTag with a captured modifier and variant when the composer calls invoke. It does the
 * same as CardContentComposable2.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class VideoCardComposable implements Function2 {
    public final int $$changed;
    public final Modifier $modifier;
    public final int $variant;

    public VideoCardComposable(Modifier modifier, int variant, int changed) {
        this.$modifier = modifier;
        this.$variant = variant;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).getClass();
        Composer composer = (Composer) composerArg;
        // The captured flags have bit 1 set (6 becomes 7) and go through updateChangedFlags before
        // reaching PostTag.
        BlockPostItemKt.PostTag(this.$modifier, this.$variant, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
