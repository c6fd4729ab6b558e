/*
 * Recomposes the search recommendation block for one item card by calling BlockSearchRecItem14
 * with the stored item, handler and change flags.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.base.card.CardEventHandler;
import com.iqiyi.nadouai.base.card.CardViewDataModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BlockCardRenderer implements Function2 {
    public final CardViewDataModel.ItemCard $item;
    public final CardEventHandler $block;
    public final int $changed;

    /**
     * Callers pass the flags first, then the handler, then the item, which is not the order the
     * fields are declared in.
     */
    public BlockCardRenderer(int i, CardEventHandler cardEventHandler, CardViewDataModel.ItemCard itemCard) {
        this.$item = itemCard;
        this.$block = cardEventHandler;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The int passed to invoke is only cast and then dropped; the stored flags, with the
        // lowest bit set and run through updateChangedFlags, are what reach the composable.
        BlockSearchRecItem14Kt.BlockSearchRecItem14(this.$item, this.$block, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
        return Unit.INSTANCE;
    }
}
