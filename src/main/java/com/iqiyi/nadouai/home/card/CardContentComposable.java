/*
 * Function2 that draws a topic card through StoryCardComposables.TopicCardItem. It takes a
 * Composer and an ignored Integer and passes the stored handler and card.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.base.card.CardEventHandler;
import com.iqiyi.nadouai.base.card.CardViewDataModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CardContentComposable implements Function2 {
    public final CardEventHandler cardModel;
    public final CardViewDataModel.ItemCard cardState;
    /**
     * This mask is given the lowest bit and passed through updateChangedFlags on each invoke.
     */
    public final int changedFlags;

    public CardContentComposable(int changedFlags, CardEventHandler cardEventHandler, CardViewDataModel.ItemCard itemCard) {
        this.cardModel = cardEventHandler;
        this.cardState = itemCard;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        CardEventHandler cardModel = this.cardModel;
        CardViewDataModel.ItemCard cardState = this.cardState;
        Composer current = (Composer) composer;
        // TopicCardItem takes its arguments in a different order from the Block composables: flags
        // first, then the Composer, the handler and the card.
        StoryCardComposables.TopicCardItem(RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), current, cardModel, cardState); return Unit.INSTANCE;
    }
}
