/*
 * Recomposes the story player top block for one item card by calling BlockStoryPlayerTopItem with
 * the stored item, handler and change flags.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.base.card.CardEventHandler;
import com.iqiyi.nadouai.base.card.CardViewDataModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HomeCardRenderer implements Function2 {
    public final CardViewDataModel.ItemCard $item;
    public final CardEventHandler $block;
    public final int $changed;

    /**
     * The argument order is flags, handler, item.
     */
    public HomeCardRenderer(int i, CardEventHandler cardEventHandler, CardViewDataModel.ItemCard itemCard) {
        this.$item = itemCard;
        this.$block = cardEventHandler;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The second argument to invoke is ignored after its cast. The flags stored at
        // construction, with the lowest bit set, are adjusted by updateChangedFlags and passed on.
        BlockStoryPlayerTopItemKt.BlockStoryPlayerTopItem(this.$item, this.$block, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
        return Unit.INSTANCE;
    }
}
