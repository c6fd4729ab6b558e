/*
 * Holds the arguments of one BottomNavKt.BottomNavigation call and replays that call each time it
 * is invoked with a Composer, returning Unit. The second invoke argument is ignored, and the
 * stored values are final, so every replay passes the same modifier, controller, items, selection,
 * color, elevation and flags.
 */
package com.iqiyi.nadouai.nav.bottom;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BottomNavContent implements Function2 {
    public final long backgroundColor;
    public final float elevation;
    public final List<BottomNavConfig> items;
    public final int selectedIndex;
    /**
     * Change-tracking bit flags from the call being captured; they are kept unmodified and only
     * adjusted on the way out in invoke.
     */
    public final int changed;
    public final Modifier modifier;
    public final BottomNavController state;

    public BottomNavContent(Modifier modifier, BottomNavController state, List<BottomNavConfig> items, int selectedIndex, long backgroundColor, float elevation, int changed) {
        this.modifier = modifier;
        this.state = state;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.backgroundColor = backgroundColor;
        this.elevation = elevation;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // The lowest bit is OR-ed into the stored flags and the result goes through
        // updateChangedFlags before it is handed on; the field itself never changes between
        // replays.
        BottomNavKt.BottomNavigation(this.modifier, this.state, (List<BottomNavConfig>) this.items, this.selectedIndex, this.backgroundColor, this.elevation, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
