/*
 * Function2 that draws the story player top item by calling BlockStoryPlayerTopItem with the
 * stored item card, its CardEventHandler, the given Composer and the adjusted flags. The Integer
 * argument is checked for type and then discarded.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.base.card.CardEventHandler;
import com.iqiyi.nadouai.base.card.CardViewDataModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CardSectionComposable implements Function2 {
    public final CardViewDataModel.ItemCard cardState;
    public final CardEventHandler cardModel;
    /**
     * Captured flags mask; every invoke passes updateChangedFlags(changedFlags | 1) rather than
     * this raw value.
     */
    public final int changedFlags;

    public CardSectionComposable(int changedFlags, CardEventHandler cardEventHandler, CardViewDataModel.ItemCard itemCard) {
        this.cardState = itemCard;
        this.cardModel = cardEventHandler;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        CardEventHandler cardModel = this.cardModel;
        CardViewDataModel.ItemCard cardState = this.cardState;
        // The two Object arguments are cast here, so a caller must pass a Composer first and an
        // Integer second.
        Composer current = (Composer) composer;
        BlockStoryPlayerTopItemKt.BlockStoryPlayerTopItem(cardState, cardModel, current, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1)); return Unit.INSTANCE;
    }
}
