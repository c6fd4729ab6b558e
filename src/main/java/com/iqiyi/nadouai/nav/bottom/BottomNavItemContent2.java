/*
 * Stores the inputs of a single BottomNavButtonKt.BottomNavItem call, which are an item config,
 * its selected state, a NavItemEffectRequest style, a click callback and change flags. invoke
 * casts its first argument to a Composer and repeats that call with the stored values, returning
 * Unit. The second argument is not read, and the click callback is passed through without being
 * called here.
 */
package com.iqiyi.nadouai.nav.bottom;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BottomNavItemContent2 implements Function2 {
    public final boolean isSelected;
    public final Function0 onClick;
    public final int changed;
    public final Modifier modifier;
    public final BottomNavConfig item;
    public final NavItemEffectRequest style;

    public BottomNavItemContent2(Modifier modifier, BottomNavConfig item, boolean isSelected, NavItemEffectRequest style, Function0<Unit> onClick, int changed) {
        this.modifier = modifier;
        this.item = item;
        this.isSelected = isSelected;
        this.style = style;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // The flags are OR-ed with 1 and passed through updateChangedFlags; the stored field is
        // left as it is.
        BottomNavButtonKt.BottomNavItem(this.modifier, this.item, this.isSelected, this.style, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
