/*
 * Recomposes a shimmer provider around a content slot by passing the stored content lambda, mode
 * and change flags to ProvideShimmer.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentSlotRenderer implements Function2 {
    public final int $mode;
    public final Function2 $content;
    public final int $changed;

    /**
     * The first int is the mode and the second is the change flags; swapping them would compile
     * but pass wrong values.
     */
    public ContentSlotRenderer(int i, int i2, Function2 function2) {
        this.$mode = i;
        this.$content = function2;
        this.$changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The invoke int is ignored, and the stored flags, with the lowest bit set, go through
        // updateChangedFlags.
        HomeBlock1SkeletonKt.ProvideShimmer(this.$content, this.$mode, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
        return Unit.INSTANCE;
    }
}
