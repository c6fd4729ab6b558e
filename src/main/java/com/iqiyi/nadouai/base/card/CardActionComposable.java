/*
 * Holds a card type item, its single-card data and an event handler so that CommonCardCompose can
 * be rerun for this card. invoke takes the Composer and an Integer argument, then hands the stored
 * values and the adjusted flags on to CommonCardCompose.
 */
package com.iqiyi.nadouai.base.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CardActionComposable implements Function2 {
    public final CardViewTypeItem actionState;
    public final CardViewDataModel.SingleCardDataItem state;
    public final CardEventHandler renderer;
    /**
     * The flags passed in when the closure was made; every invoke reuses them unchanged.
     */
    public final int changedFlags;

    public CardActionComposable(CardViewTypeItem cardViewTypeItem, CardViewDataModel.SingleCardDataItem singleCardDataItem, CardEventHandler cardEventHandler, int i2) {
        this.actionState = cardViewTypeItem;
        this.state = singleCardDataItem;
        this.renderer = cardEventHandler;
        this.changedFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Sets the low bit of the stored flags before updateChangedFlags adjusts them, so the
        // original value is never modified.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        WaterFlowCardComposeKt.CommonCardCompose(actionState, state, this.renderer, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
