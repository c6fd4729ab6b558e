/*
 * Function2 that re-runs BottomNavButtonKt.BottomNavItem with the modifier, item, selection state,
 * ui state and click callback captured when it was built. The changed argument passed to invoke is
 * not used.
 */
package com.iqiyi.nadouai.nav.bottom;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BottomNavItemRecompose implements Function2 {
    public final boolean isSelected;
    public final BottomNavConfig item;
    public final Function0 onClick;
    public final int changedFlags;
    public final Modifier modifier;
    public final NavItemEffectRequest uiState;

    public BottomNavItemRecompose(Modifier modifier, BottomNavConfig item, boolean isSelected, NavItemEffectRequest uiState, Function0 onClick, int changedFlags) {
        this.modifier = modifier;
        this.item = item;
        this.isSelected = isSelected;
        this.uiState = uiState;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return invoke((Composer) composer, ((Integer) changed).intValue());
    }

    public final Unit invoke(Composer composer, int changed) {
        // The original changed flags are reused with bit 0 set, which forces BottomNavItem to
        // execute rather than skip on this pass.
        BottomNavButtonKt.BottomNavItem(this.modifier, this.item, this.isSelected, this.uiState, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
