/*
 * Captures a controller, a modifier and change flags, and on invoke re-calls
 * BottomNavContainerKt.NavComposeContainer with them and the Composer passed as the first
 * argument. It returns Unit and ignores the second argument.
 */
package com.iqiyi.nadouai.nav.bottom;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BottomNavHostContent implements Function2 {
    public final int changed;
    public final Modifier modifier;
    public final BottomNavController state;

    public BottomNavHostContent(BottomNavController state, Modifier modifier, int changed) {
        this.state = state;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // Sets the lowest bit of the stored flags and runs them through updateChangedFlags; each
        // call starts again from the unchanged field.
        BottomNavContainerKt.NavComposeContainer(this.state, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
