/*
 * Holds the ItemCard, CardEventHandler and changed flags needed to call BlockPostItem again from a
 * Function2 invoked with a Composer.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.base.card.CardEventHandler;
import com.iqiyi.nadouai.base.card.CardViewDataModel.ItemCard;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CardListRowLambda implements Function2 {
    public final ItemCard $cardItemEvent;
    public final int $$changed;
    public final CardEventHandler $cardItem;

    /**
     * The card is the last constructor argument but the first one BlockPostItem receives.
     */
    public CardListRowLambda(int i, CardEventHandler cardEventHandler, ItemCard itemCard) {
        this.$cardItemEvent = itemCard;
        this.$cardItem = cardEventHandler;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The flags get bit 0 set before updateChangedFlags, so this call recomposes instead of
        // being skipped.
        BlockPostItemKt.BlockPostItem(this.$cardItemEvent, this.$cardItem, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
