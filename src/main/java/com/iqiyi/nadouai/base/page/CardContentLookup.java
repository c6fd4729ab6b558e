/*
 * Maps a grid index to the data of the card at that position. The list element must be a
 * CardDataItem, and the index must be within the list.
 */
package com.iqiyi.nadouai.base.page;

import com.iqiyi.nadouai.base.card.CardViewDataModel;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CardContentLookup
        implements Function1
{
    public final List cards;

    public CardContentLookup(List cards) {
        this.cards = cards;
    }

    @Override
    public final Object invoke(Object p1) {
        int index = ((Number) p1).intValue();
        return ((CardViewDataModel.CardDataItem) this.cards.get(index)).getData();
    }
}
