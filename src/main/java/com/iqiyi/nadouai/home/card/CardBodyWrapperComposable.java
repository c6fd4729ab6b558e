/*
 * Function2 with the same behaviour as CardBodyComposable. It takes a Composer and an unused
 * Integer and calls BlockTitleItem9 with the stored item card, its CardEventHandler and the stored
 * flags after updateChangedFlags.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.base.card.CardEventHandler;
import com.iqiyi.nadouai.base.card.CardViewDataModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CardBodyWrapperComposable implements Function2 {
    public final CardViewDataModel.ItemCard cardState;
    public final CardEventHandler cardModel;
    /**
     * The mask is set once in the constructor and reused unchanged on every invoke, with the
     * lowest bit added each time.
     */
    public final int changedFlags;

    public CardBodyWrapperComposable(int changedFlags, CardEventHandler cardEventHandler, CardViewDataModel.ItemCard itemCard) {
        this.cardState = itemCard;
        this.cardModel = cardEventHandler;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        CardEventHandler cardModel = this.cardModel;
        CardViewDataModel.ItemCard cardState = this.cardState;
        // A non-Composer first argument fails this cast, and a non-Integer second argument fails
        // the unboxing just above.
        Composer current = (Composer) composer;
        BlockTitleItem9Kt.BlockTitleItem9(cardState, cardModel, current, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1)); return Unit.INSTANCE;
    }
}
