/*
 * Function2 that draws a favourite-style control through HomeBlock1Kt.favView. It passes the
 * stored selected and enabled flags, the label, the click callback and the modifier along with the
 * given Composer. The adjusted flags and a literal 0 go last.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class HomeBlockButtonComposable implements Function2 {
    public final boolean selected;
    public final boolean enabled;
    public final String label;
    public final Function0 onClick;
    public final Modifier modifier;
    /**
     * This mask is turned into updateChangedFlags(changedFlags | 1) at the start of invoke, before
     * any other field is read.
     */
    public final int changedFlags;

    public HomeBlockButtonComposable(boolean selected, boolean enabled, String label, Function0 onClick, Modifier modifier, int changedFlags) {
        this.selected = selected;
        this.enabled = enabled;
        this.label = label;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // The Integer argument is ignored; the mask always comes from the field, so repeated calls
        // pass the same value.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        boolean selected = this.selected;
        boolean enabled = this.enabled;
        String label = this.label;
        Function0 onClick = this.onClick;
        Modifier modifier = this.modifier;
        Composer current = (Composer) composer;
        // The final argument is always 0 here, whatever the stored fields hold. onClick is passed
        // through unchanged, so the click behaviour is whatever Function0 the creator supplied.
        HomeBlock1Kt.favView(selected, enabled, label, onClick, modifier, current, updateChangedFlags, 0); return Unit.INSTANCE;
    }
}
