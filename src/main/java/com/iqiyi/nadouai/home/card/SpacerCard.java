/*
 * Recomposes the first home block's skeleton placeholder with the stored modifier, float value and
 * change flags.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SpacerCard implements Function2 {
    public final Modifier $modifier;
    public final float $fraction;
    public final int $changed;

    /**
     * The flags come last and the float sits between the modifier and the flags.
     */
    public SpacerCard(Modifier modifier, float f, int i) {
        this.$modifier = modifier;
        this.$fraction = f;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The int passed to invoke is cast and dropped. The stored flags, with the lowest bit set
        // and adjusted by updateChangedFlags, reach HomeBlock1Skeleton.
        HomeBlock1SkeletonKt.HomeBlock1Skeleton(this.$modifier, this.$fraction, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
        return Unit.INSTANCE;
    }
}
