/*
 * Re-runs BlockTemplate for one item card and its event handler when invoked with a composer. It
 * has the same shape as the user-item wrapper but draws a different composable.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.base.card.CardEventHandler;
import com.iqiyi.nadouai.base.card.CardViewDataModel.ItemCard;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CardItemLayoutComposable implements Function2 {
    public final ItemCard $cardItem;
    public final CardEventHandler $eventHandler;
    public final int $logicPosInList;

    public CardItemLayoutComposable(int logicPosInList, CardEventHandler eventHandler, ItemCard cardItem) {
        this.$cardItem = cardItem;
        this.$eventHandler = eventHandler;
        this.$logicPosInList = logicPosInList;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).getClass();
        Composer composer = (Composer) composerArg;
        // The stored integer, with bit 1 set (for example 4 becomes 5), is normalized by
        // updateChangedFlags and passed as the flags argument.
        BlockTemplateKt.BlockTemplate(this.$cardItem, this.$eventHandler, composer, RecomposeScopeImplKt.updateChangedFlags(this.$logicPosInList | 1));
        return Unit.INSTANCE;
    }
}
