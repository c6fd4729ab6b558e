/*
 * Function2 that draws a user portrait through HomeBlock1Kt.userPortrait. It passes the stored
 * title and subtitle, the modifier, the given Composer and the adjusted flags.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HomeBlockTitleComposable implements Function2 {
    public final String title;
    public final String subtitle;
    public final Modifier modifier;
    /**
     * On each call this mask is ORed with 1 and normalised by updateChangedFlags.
     */
    public final int changedFlags;

    public HomeBlockTitleComposable(String title, String subtitle, Modifier modifier, int changedFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        Modifier modifier = this.modifier;
        Composer current = (Composer) composer;
        // title and subtitle are read straight from the fields; the Integer argument above is
        // dropped after its type check.
        HomeBlock1Kt.userPortrait(this.title, this.subtitle, modifier, current, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1)); return Unit.INSTANCE;
    }
}
