/*
 * Function2 that draws a user icon through StoryCardComposables.UserIcon. It passes the stored
 * title and subtitle, the given Composer and updateChangedFlags(changedFlags | 1).
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextPairComposable implements Function2 {
    public final String title;
    public final String subtitle;
    /**
     * The raw mask is stored; the lowest bit is ORed in at each invoke rather than at
     * construction.
     */
    public final int changedFlags;

    public TextPairComposable(String title, String subtitle, int changedFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        String title = this.title;
        Composer current = (Composer) composer;
        // subtitle is read from the field directly, while title goes through a local; both pass
        // the stored values unchanged.
        StoryCardComposables.UserIcon(title, this.subtitle, current, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1)); return Unit.INSTANCE;
    }
}
