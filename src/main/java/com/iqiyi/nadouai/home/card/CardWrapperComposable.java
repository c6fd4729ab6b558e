/*
 * Function2 with the same behaviour as CardStateWrapperComposable. It calls BlockIpItem5 with the
 * stored item card, its CardEventHandler, the given Composer and the adjusted flags, and returns
 * Unit.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.base.card.CardEventHandler;
import com.iqiyi.nadouai.base.card.CardViewDataModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CardWrapperComposable implements Function2 {
    public final CardViewDataModel.ItemCard cardState;
    public final CardEventHandler cardModel;
    /**
     * This mask is kept as given; only the copy passed to BlockIpItem5 gets the lowest bit and the
     * updateChangedFlags normalisation.
     */
    public final int changedFlags;

    public CardWrapperComposable(int changedFlags, CardEventHandler cardEventHandler, CardViewDataModel.ItemCard itemCard) {
        this.cardState = itemCard;
        this.cardModel = cardEventHandler;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        CardEventHandler cardModel = this.cardModel;
        CardViewDataModel.ItemCard cardState = this.cardState;
        // The unboxed Integer just above is discarded, and only its type is checked.
        Composer current = (Composer) composer;
        BlockIpItem5Kt.BlockIpItem5(cardState, cardModel, current, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1)); return Unit.INSTANCE;
    }
}
