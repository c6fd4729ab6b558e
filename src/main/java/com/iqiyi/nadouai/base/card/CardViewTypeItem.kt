/*
 * Binds a single-card group model to one item view by reporting the fixed view type 1 as its card
 * type.
 */
package com.iqiyi.nadouai.base.card

/**
 * 与一个CardViewTypeItem对应一个ItemView
 * @param builder CardStateImpl
 */
class CardViewTypeItem(builder: CardStateImpl) : CardViewDataModel.CardGroupModel<CardViewDataModel.SingleCardDataItem>(builder) {
    val viewType = 1

    override fun getCardType(): Int = viewType
}
