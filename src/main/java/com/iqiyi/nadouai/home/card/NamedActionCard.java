/*
 * Recomposes an action button by passing the stored label, click action, modifier and flags to
 * ActionButton.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NamedActionCard implements Function2 {
    public final String $label;
    public final Function0 $action;
    public final Modifier $modifier;
    public final int $changed;

    /**
     * The constructor order is flags, modifier, label, action, which differs from the order
     * ActionButton takes them.
     */
    public NamedActionCard(int i, Modifier modifier, String str, Function0 function0) {
        this.$label = str;
        this.$action = function0;
        this.$modifier = modifier;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The second argument to invoke is discarded after its cast, and the stored flags, with
        // the lowest bit set, are used instead.
        BlockIpItem5Kt.ActionButton(this.$label, this.$action, this.$modifier, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
        return Unit.INSTANCE;
    }
}
