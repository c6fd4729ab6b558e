/*
 * A card group builder for single-card data items that adds nothing to its parent builder.
 */
package com.iqiyi.nadouai.base.card;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class CardStateImpl extends CardViewDataBuilder.CardGroupBuilder<CardViewDataModel.SingleCardDataItem> {
}
