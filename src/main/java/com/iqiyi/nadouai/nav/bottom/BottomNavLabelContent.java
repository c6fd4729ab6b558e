/*
 * Captures the ten inputs of one BottomNavButtonKt.DefaultBottomNavButton call: label, selection,
 * two colors, badge flag, index, style, click callback, modifier and change flags. Calling invoke
 * with a Composer as the first argument repeats that call and returns Unit. The second argument is
 * ignored.
 */
package com.iqiyi.nadouai.nav.bottom;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BottomNavLabelContent implements Function2 {
    /**
     * Both colors are held as raw long values and forwarded unchanged, so no color conversion
     * happens here.
     */
    public final long activeColor;
    /**
     * Tab position forwarded with the label; it is not range-checked here.
     */
    public final int index;
    public final boolean isSelected;
    public final String label;
    public final Function0 onClick;
    public final boolean showBadge;
    public final int changed;
    public final long inactiveColor;
    public final Modifier modifier;
    public final NavItemEffectRequest style;

    public BottomNavLabelContent(Modifier modifier, String label, boolean isSelected, long activeColor, long inactiveColor, boolean showBadge, int index, NavItemEffectRequest style, Function0<Unit> onClick, int changed) {
        this.modifier = modifier;
        this.label = label;
        this.isSelected = isSelected;
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
        this.showBadge = showBadge;
        this.index = index;
        this.style = style;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // Argument order differs from the field order, so activeColor goes before inactiveColor
        // and showBadge before index, matching the constructor's parameter order; the flags get
        // bit 1 and updateChangedFlags.
        BottomNavButtonKt.DefaultBottomNavButton(this.modifier, this.label, this.isSelected, this.activeColor, this.inactiveColor, this.showBadge, this.index, this.style, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
