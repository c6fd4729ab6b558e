/*
 * Function2 that draws a participant list through BlockIpItem5Kt.ParticipantInfo. It takes a
 * Composer and an ignored Integer and passes the stored items, title, modifier and adjusted flags.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CardListComposable implements Function2 {
    public final List items;
    public final String title;
    public final Modifier modifier;
    /**
     * This mask is ORed with 1 and normalised by updateChangedFlags before each call; the incoming
     * Integer is never used for this.
     */
    public final int changedFlags;

    public CardListComposable(List items, String title, Modifier modifier, int changedFlags) {
        this.items = items;
        this.title = title;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        List items = this.items;
        Modifier modifier = this.modifier;
        Composer current = (Composer) composer;
        // title is read straight from the field, while items and modifier go through locals first;
        // both routes pass the same stored values.
        BlockIpItem5Kt.ParticipantInfo(items, this.title, modifier, current, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1)); return Unit.INSTANCE;
    }
}
