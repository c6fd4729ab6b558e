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

public final class BlockCardRendererB implements Function2 {
    public final CardViewDataModel.ItemCard $item;
    public final CardEventHandler $block;
    public final int $changed;

    /**
     * The argument order is flags, handler, item; swapping the item and the handler would not
     * compile, but the int must be the change flags.
     */
    public BlockCardRendererB(int i, CardEventHandler cardEventHandler, CardViewDataModel.ItemCard itemCard) {
        this.$item = itemCard;
        this.$block = cardEventHandler;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The incoming int is cast to Number and then discarded, so a non-Number argument throws
        // ClassCastException. The stored flags, with the lowest bit set, are used instead.
        BlockSearchRecItem14Kt.BlockSearchRecItem14(this.$item, this.$block, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
        return Unit.INSTANCE;
    }
}
