/*
 * Function2 that calls BottomNavButtonKt.BadgeContent again with the visible flag, modifier and
 * flags stored at construction. It ignores the changed value it is given.
 */
package com.iqiyi.nadouai.nav.bottom;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BottomNavItemContent implements Function2 {
    public final boolean visible;
    public final int defaultFlags;
    public final Modifier modifier;
    public final int changedFlags;

    public BottomNavItemContent(boolean visible, int defaultFlags, Modifier modifier, int changedFlags) {
        this.visible = visible;
        this.defaultFlags = defaultFlags;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return invoke((Composer) composer, ((Integer) changed).intValue());
    }

    public final Unit invoke(Composer composer, int changed) {
        // ORing 1 into the stored flags sets the force bit, so the repeated call executes its body
        // instead of skipping; updateChangedFlags adapts the flags for reuse.
        BottomNavButtonKt.BadgeContent(this.visible, this.modifier, composer, this.defaultFlags, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
