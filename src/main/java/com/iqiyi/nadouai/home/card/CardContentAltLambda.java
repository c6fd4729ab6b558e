/*
 * Captures a key object, an ItemCard and a CardEventBinder so BlockStoryTopItemKt.BottomView can
 * be re-run with the same three values and the Composer that Compose supplies.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.base.card.CardEventBinder;
import com.iqiyi.nadouai.base.card.CardViewDataModel.ItemCard;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CardContentAltLambda implements Function2 {
    public final Object $cardKey;
    public final ItemCard $cardItemEvent;
    public final int $$changed;
    public final CardEventBinder $cardItem;

    public CardContentAltLambda(Object obj, ItemCard itemCard, CardEventBinder cardEventBinder, int i) {
        this.$cardKey = obj;
        this.$cardItemEvent = itemCard;
        this.$cardItem = cardEventBinder;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Composer cast fails with ClassCastException if invoke gets anything else first. Bit
        // 0 is ORed into the flags to force the call rather than let it be skipped.
        Composer composer = (Composer) obj;
        BlockStoryTopItemKt.BottomView(this.$cardKey, this.$cardItemEvent, this.$cardItem, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
