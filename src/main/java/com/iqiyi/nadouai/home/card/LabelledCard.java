/*
 * Recomposes a description element by calling Description with the stored label and modifier.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LabelledCard implements Function2 {
    public final String $label;
    public final Modifier $modifier;
    public final int $changed;

    /**
     * The label comes first and the flags come last.
     */
    public LabelledCard(String str, Modifier modifier, int i) {
        this.$label = str;
        this.$modifier = modifier;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // Description takes the flags and composer before the modifier and label. The int given to
        // invoke is ignored, and the stored flags get the lowest bit set.
        BlockIpTopItem4.Description(RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), (Composer) obj, this.$modifier, this.$label);
        return Unit.INSTANCE;
    }
}
