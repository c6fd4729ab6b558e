/*
 * Re-invokes BlockStoryTopItemKt.BottomView with a captured key, ItemCard and CardEventBinder,
 * passing the Composer handed to invoke and ignoring the second argument.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.base.card.CardEventBinder;
import com.iqiyi.nadouai.base.card.CardViewDataModel.ItemCard;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CardContentLambda implements Function2 {
    public final Object $cardKey;
    public final ItemCard $cardItemEvent;
    public final int $$changed;
    public final CardEventBinder $cardItem;

    public CardContentLambda(Object obj, ItemCard itemCard, CardEventBinder cardEventBinder, int i) {
        this.$cardKey = obj;
        this.$cardItemEvent = itemCard;
        this.$cardItem = cardEventBinder;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // $cardKey is typed Object and passed on untouched. updateChangedFlags receives the flags
        // with bit 0 set, so this re-run is not skipped.
        BlockStoryTopItemKt.BottomView(this.$cardKey, this.$cardItemEvent, this.$cardItem, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
