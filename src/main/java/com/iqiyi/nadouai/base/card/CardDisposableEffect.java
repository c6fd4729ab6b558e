package com.iqiyi.nadouai.base.card;

import androidx.compose.runtime.DisposableEffectResult;

/** Clears the item's cached entries when the effect is disposed. */
public final class CardDisposableEffect implements DisposableEffectResult {
    /**
     * Holds the item until dispose runs, so its cache stays reachable until then.
     */
    public final CardViewDataModel.SingleCardDataItem state;

    public CardDisposableEffect(CardViewDataModel.SingleCardDataItem singleCardDataItem) {
        this.state = singleCardDataItem;
    }

    @Override
    public final void dispose() {
        state.getItemList().clear();
    }
}
