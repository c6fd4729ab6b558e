/*
 * Holds one item card and an event handler so that BlockBuilder can be rerun for that item. invoke
 * passes the stored flags, with the low bit set, through updateChangedFlags.
 */
package com.iqiyi.nadouai.base.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CardContentComposable implements Function2 {
    public final CardViewDataModel.ItemCard contentState;
    public final CardEventHandler renderer;
    public final int changedFlags;

    /**
     * The parameter order, flags then handler then item, differs from the field order and from the
     * other card closures.
     */
    public CardContentComposable(int i2, CardEventHandler cardEventHandler, CardViewDataModel.ItemCard itemCard) {
        this.contentState = itemCard;
        this.renderer = cardEventHandler;
        this.changedFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        CardBlockViewFactoryKt.BlockBuilder(contentState, renderer, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
        return Unit.INSTANCE;
    }
}
