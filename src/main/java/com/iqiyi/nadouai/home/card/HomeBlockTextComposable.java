/*
 * Function2 that draws a home title through HomeBlock1Kt.homeTitle. It passes the stored title,
 * modifier and enabled flag, the given Composer, the adjusted changed mask and the extra mask.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HomeBlockTextComposable implements Function2 {
    public final String title;
    public final Modifier modifier;
    public final boolean enabled;
    public final int changedFlags;
    /**
     * Unlike changedFlags, this mask is passed to homeTitle exactly as stored, with no bit added
     * and no updateChangedFlags call.
     */
    public final int extraFlags;

    public HomeBlockTextComposable(String title, Modifier modifier, boolean enabled, int changedFlags, int extraFlags) {
        this.title = title;
        this.modifier = modifier;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // Only changedFlags is normalised, as updateChangedFlags(changedFlags | 1); for example, a
        // stored 0 goes in as updateChangedFlags(1).
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        String title = this.title;
        Modifier modifier = this.modifier;
        boolean enabled = this.enabled;
        Composer current = (Composer) composer;
        HomeBlock1Kt.homeTitle(title, modifier, enabled, current, updateChangedFlags, this.extraFlags); return Unit.INSTANCE;
    }
}
