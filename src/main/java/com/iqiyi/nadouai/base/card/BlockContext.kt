/*
 * Pairs an optional card data item with its optional card group.
 */
package com.iqiyi.nadouai.base.card

data class BlockContext(
    val item: CardViewDataModel.CardDataItem<*>?,
    val card: CardViewDataModel.CardGroupModel<*>?
)
