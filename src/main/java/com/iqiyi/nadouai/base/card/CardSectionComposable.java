/*
 * Holds a default card group, one single-card item and an event handler so that DefaultCardCompose
 * can be rerun for that card. invoke casts the first argument to the Composer and checks the
 * Integer argument only by casting it. It passes the stored flags, with the low bit set and
 * adjusted by updateChangedFlags, to DefaultCardCompose.
 */
package com.iqiyi.nadouai.base.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CardSectionComposable implements Function2 {
    public final CardDefaultState group;
    public final CardViewDataModel.SingleCardDataItem state;
    public final CardEventHandler renderer;
    public final int changedFlags;

    public CardSectionComposable(CardDefaultState group, CardViewDataModel.SingleCardDataItem state, CardEventHandler renderer, int i2) {
        this.group = group;
        this.state = state;
        this.renderer = renderer;
        this.changedFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        DefaultCardComposeKt.DefaultCardCompose(group, state, this.renderer, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
