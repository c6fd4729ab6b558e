/*
 * Builds one int key for a card from its group's card type and its item's card type, reading both
 * when invoke is called.
 */
package com.iqiyi.nadouai.base.card;

import kotlin.jvm.functions.Function0;

public final class CardKeyFactory implements Function0 {
    public final CardViewDataModel.CardGroupModel provider;
    public final CardViewDataModel.SingleCardDataItem state;

    public CardKeyFactory(CardViewDataModel.CardGroupModel cardGroupModel, CardViewDataModel.SingleCardDataItem singleCardDataItem) {
        this.provider = cardGroupModel;
        this.state = singleCardDataItem;
    }

    // Group card type in the high 16 bits, item card type (0 if absent) in the low 16 bits.
    @Override
    public final Object invoke() {
        int cardType = this.provider.getCardType();
        CardViewDataModel.ItemCard itemCard = this.state.getData();
        Integer itemType;
        // A missing item card adds 0 to the low half, so the key is the group type shifted left.
        if (itemCard != null) {
            itemType = itemCard.getCardType();
        } else {
            itemType = null;
        }
        // Shift and mask bind tighter than OR. For example, group type 3 and item type 5 give
        // 196608 OR 5 = 196613. An item type of 0x10005 is masked to 5, and group bits above the
        // sixteenth are shifted out.
        return cardType << 16 | (itemType != null ? itemType.intValue() : 0) & 0xffff;
    }
}
