package com.iqiyi.nadouai.base.card;

import androidx.compose.runtime.DisposableEffectResult;

/** Clears the item's cached entries when the effect is disposed. */
public final class CardDisposableEffectAlt implements DisposableEffectResult {
    public final CardViewDataModel.SingleCardDataItem state;

    public CardDisposableEffectAlt(CardViewDataModel.SingleCardDataItem singleCardDataItem) {
        this.state = singleCardDataItem;
    }

    @Override
    public final void dispose() {
        // Performs the same cleanup as CardDisposableEffect, clearing this item's itemList on
        // each dispose.
        state.getItemList().clear();
    }
}
