/*
 * Re-runs FollowButton with a captured modifier, click callback and enabled flag whenever it is
 * invoked with a composer. The incoming flags argument is ignored.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ToggleButtonComposable implements Function2 {
    public final int $$changed;
    public final boolean $enabled;
    public final Function0 $onClick;
    public final Modifier $modifier;

    public ToggleButtonComposable(int changed, Modifier modifier, Function0 onClick, boolean enabled) {
        this.$enabled = enabled;
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).getClass();
        Composer composer = (Composer) composerArg;
        // FollowButton takes the modifier, then the callback, then the flag, which differs from
        // the constructor's order. The flags are the captured ones with bit 1 set.
        BlockSearchUserItemKt.FollowButton(this.$modifier, this.$onClick, this.$enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
