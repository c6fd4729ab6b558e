/*
 * Builders that collect attributes, block type, item and child cards. CardViewDataModel
 * constructors read these fields, so the values must be set before a model is built.
 */
package com.iqiyi.nadouai.base.card

import com.iqiyi.nadouai.base.card.CardViewDataModel.CardDataItem
import com.iqiyi.nadouai.base.card.CardViewDataModel.ItemCard
import com.iqiyi.nadouai.home.bean.Item

abstract class CardViewDataBuilder {
    /**
     * Keeps insertion order. A repeated key overwrites the earlier value but keeps its original
     * position.
     */
    val attributes = LinkedHashMap<String, String>()
    fun putAttribute(key: String, value: String) {
        attributes[key] = value
    }

    abstract class CardGroupBuilder<T : CardDataItem<*>> : CardViewDataBuilder() {
        var cardItems: List<ItemCard> = emptyList()
    }

    class ItemCardBuilder :
        CardViewDataBuilder() {
        var cardType: Int = 0
        var item: Item? = null
    }
}
