/*
 * Function2 that draws a search history item through BlockSearchHistoryItem. It passes the stored
 * item card, its CardEventHandler, the given Composer and updateChangedFlags(changedFlags | 1).
 * Mode 0 of SearchHistoryOrProfileComposable makes the same call.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.base.card.CardEventHandler;
import com.iqiyi.nadouai.base.card.CardViewDataModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SearchHistoryItemWrapperComposable implements Function2 {
    public final CardViewDataModel.ItemCard cardState;
    public final CardEventHandler cardModel;
    /**
     * The stored mask gets the lowest bit and goes through updateChangedFlags on each invoke; the
     * incoming Integer never replaces it.
     */
    public final int changedFlags;

    public SearchHistoryItemWrapperComposable(int changedFlags, CardEventHandler cardEventHandler, CardViewDataModel.ItemCard itemCard) {
        this.cardState = itemCard;
        this.cardModel = cardEventHandler;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        CardEventHandler cardModel = this.cardModel;
        CardViewDataModel.ItemCard cardState = this.cardState;
        // The Composer is cast from the first argument on every call and is never kept in a field.
        Composer current = (Composer) composer;
        BlockSearchHistoryItemKt.BlockSearchHistoryItem(cardState, cardModel, current, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1)); return Unit.INSTANCE;
    }
}
