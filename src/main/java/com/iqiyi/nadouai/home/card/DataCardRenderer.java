/*
 * Recomposes the bottom player view by calling BottomViewPlayer with an untyped data object, the
 * item card and the event binder.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.base.card.CardEventBinder;
import com.iqiyi.nadouai.base.card.CardViewDataModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DataCardRenderer implements Function2 {
    public final Object $data;
    public final CardViewDataModel.ItemCard $item;
    public final CardEventBinder $actions;
    public final int $changed;

    /**
     * Unlike the handler-based renderers, the flags come last here. The data object is typed only
     * as Object, so nothing is checked until BottomViewPlayer uses it.
     */
    public DataCardRenderer(Object obj, CardViewDataModel.ItemCard itemCard, CardEventBinder cardEventBinder, int i) {
        this.$data = obj;
        this.$item = itemCard;
        this.$actions = cardEventBinder;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The second invoke argument is cast to Number and discarded; only the stored flags, with
        // the lowest bit set and adjusted by updateChangedFlags, reach the composable.
        BlockStoryPlayerTopItemKt.BottomViewPlayer(this.$data, this.$item, this.$actions, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
        return Unit.INSTANCE;
    }
}
