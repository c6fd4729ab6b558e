package com.iqiyi.nadouai.base.card

import com.iqiyi.nadouai.base.card.CardViewDataModel.SingleCardDataItem

/**
 * Runs when a common card enters composition (CommonCardCompose's effect), so itemList ends up
 * holding only the item's data.
 */
fun CommonCardComposeEffect(item: SingleCardDataItem) {
    item.itemList.clear()
    item.itemList.add(item.getData())
}

/** Runs when the card leaves composition: itemList is emptied. */
fun CommonCardComposeDispose(item: SingleCardDataItem) {
    item.itemList.clear()
}
