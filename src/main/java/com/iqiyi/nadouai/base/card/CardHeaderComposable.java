/*
 * Holds a card group, one block item and an event handler so that CardBuilder can be rerun for a
 * header block. invoke casts the first argument to the Composer and unboxes the Integer without
 * using it. It then makes the same CardBuilder call as the body and footer closures, passing the
 * stored flags with the low bit set and adjusted by updateChangedFlags.
 */
package com.iqiyi.nadouai.base.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CardHeaderComposable implements Function2 {
    public final CardViewDataModel.CardGroupModel cardState;
    public final CardViewDataModel.CardDataItem blockState;
    public final CardEventHandler renderer;
    public final int changedFlags;

    public CardHeaderComposable(CardViewDataModel.CardGroupModel cardGroupModel, CardViewDataModel.CardDataItem cardDataItem, CardEventHandler cardEventHandler, int i2) {
        this.cardState = cardGroupModel;
        this.blockState = cardDataItem;
        this.renderer = cardEventHandler;
        this.changedFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The adjustment is applied to a copy, so each invoke passes the same flags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        CardBlockViewFactoryKt.CardBuilder(cardState, blockState, renderer, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
