/*
 * Holds a card group, one block item and an event handler so that CardBuilder can be rerun for a
 * footer block. invoke casts the first argument to the Composer and only unboxes the Integer. It
 * passes the stored flags, with the low bit set and adjusted by updateChangedFlags, to the same
 * CardBuilder call the header and body closures make.
 */
package com.iqiyi.nadouai.base.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CardFooterComposable implements Function2 {
    public final CardViewDataModel.CardGroupModel cardState;
    public final CardViewDataModel.CardDataItem blockState;
    public final CardEventHandler renderer;
    public final int changedFlags;

    public CardFooterComposable(CardViewDataModel.CardGroupModel cardGroupModel, CardViewDataModel.CardDataItem cardDataItem, CardEventHandler cardEventHandler, int i2) {
        this.cardState = cardGroupModel;
        this.blockState = cardDataItem;
        this.renderer = cardEventHandler;
        this.changedFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Recomputed from the stored field on every call; the field itself is never changed.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        CardBlockViewFactoryKt.CardBuilder(cardState, blockState, renderer, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
