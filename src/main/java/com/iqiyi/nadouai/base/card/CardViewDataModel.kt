/*
 * Models built from the builders. ItemCard carries one block's type and item. CardGroupModel
 * carries a group's child ItemCards and wraps each one in a SingleCardDataItem that points back to
 * the group. Each item then finds its own index by searching the group's wrapped list.
 */
package com.iqiyi.nadouai.base.card

import com.iqiyi.nadouai.home.bean.PageData

abstract class CardViewDataModel(builder: CardViewDataBuilder) {
    /**
     * This is the builder's own map object, so attributes put on the builder after construction
     * also appear here.
     */
    val attributes = builder.attributes


    class ItemCard(itemCardBuilder: CardViewDataBuilder.ItemCardBuilder) :
        CardViewDataModel(itemCardBuilder) {
        val cardType = itemCardBuilder.cardType
        val item = itemCardBuilder.item


        val lazyDetails = lazy {

        }

        var parentCard: BlockContext? = null

    }


    abstract class CardGroupModel<T : CardDataItem<*>>(builder: CardStateImpl) :
        CardViewDataModel(builder) {
        abstract fun getCardType(): Int
        /**
         * The wrappers are built once, on the first getItems call, and cached. This lets indexOf
         * in SingleCardDataItem find these same instances.
         */
        private val items: Lazy<List<T>> = lazy {
            builder.cardItems.mapTo(ArrayList<T>()) { cardItem ->
                // construct the object T
                @Suppress("UNCHECKED_CAST")
                SingleCardDataItem(cardItem, this@CardGroupModel) as T
            }
        }
        val cardItems = builder.cardItems

        fun getItems(): List<T> = items.value

        var pageData: PageData? = null

        /**
         * A null pageData means not sent. Any non-null pageData must also be a SendableCard, or
         * the cast throws.
         */
        fun isSent(): Boolean {
            return pageData != null && (pageData as SendableCard).isSend
        }
    }

    abstract class CardDataItem<T>(val card: CardGroupModel<*>) {
        private val lazyIndex = lazy { 1 }
        val itemList = ArrayList<T>()

        abstract val index: Int
        abstract fun getData(): ItemCard
    }

    class SingleCardDataItem(private val data: ItemCard, card: CardGroupModel<*>) :
        CardDataItem<ItemCard>(card) {
        // position of this item within its card
        private val lazyIndex: Lazy<Int> = lazy { card.getItems().indexOf(this) }

        /**
         * The index is computed on first read by identity indexOf over the group's cached items.
         * The third child gives 2, and an item missing from that list gives -1.
         */
        override val index: Int
            get() = lazyIndex.value

        override fun getData() = data

    }
}
