/*
 * A card group of single-card items that reports card type 0 and passes null to its parent
 * constructor.
 */
package com.iqiyi.nadouai.base.card;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * parameters = 0 marks the class's stability as known with no inferred parameters.
 */
@StabilityInferred(parameters = 0)
public final class CardDefaultState extends CardViewDataModel.CardGroupModel<CardViewDataModel.SingleCardDataItem> {
    @Override
    public final int getCardType() {
        return 0;
    }

    protected CardDefaultState() {
        super(null);
    }
}
