/*
 * Reports show events for on-screen cards and their blocks that are not yet marked sent. On each
 * signal it maps the grid's visible indices to the view model's items and gathers their card
 * groups and item blocks. It drops those already sent and passes the rest to the card holder's
 * event handler as CardShow or BlockShow. Nothing is reported while the list is empty or
 * scrolling.
 */
package com.iqiyi.nadouai.base.page

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import com.iqiyi.nadouai.base.card.CardEvent
import com.iqiyi.nadouai.base.card.CardViewDataModel.CardDataItem
import com.iqiyi.nadouai.base.card.CardViewDataModel.CardGroupModel
import com.iqiyi.nadouai.base.card.CardViewDataModel.ItemCard
import kotlinx.coroutines.flow.FlowCollector
import debug.DebugLog
import app.card.CardEventHolder

/**
 * PingBack专用收集器
 */
internal class PingBackCollector(
    private val model: AbsPageViewModel<*, *>,
    private val listState: LazyStaggeredGridState,
    private val cardHolder: CardEventHolder
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        val items = model.items
        if (items.isEmpty()) return

        // A signal that arrives mid-scroll is dropped, not retried, so items that are only passing
        // by are not reported.
        if (listState.isScrollInProgress) return

        val currentItems = items
        val eventHandler = cardHolder.eventHandler

        // 1. 获取可见卡片 (Manual filter loop)
        val visibleCards = ArrayList<CardDataItem<*>>()
        for (info in listState.layoutInfo.visibleItemsInfo) {
            // Example: visible indices 3, 4 and 5 with five items yield items 3 and 4 only,
            // because getOrNull returns null past the end.
            val item = currentItems.getOrNull(info.index)
            if (item != null) {
                visibleCards.add(item)
            }
        }

        // 2. 提取未发送CardShow的CardGroupModel (Manual transform first)
        val cardModels = ArrayList<CardGroupModel<*>>()
        for (item in visibleCards) {
            cardModels.add(item.card)
        }

        val showingCard = ArrayList<CardGroupModel<*>>()
        for (card in cardModels) {
            // 跳过首个条目 cardType 为 Int.MAX_VALUE 的卡片
            if (!card.isSent()) {
                val firstItem = card.cardItems.firstOrNull()
                // A card with no items is still reported; only a first item whose cardType is
                // Int.MAX_VALUE excludes it.
                if (firstItem == null || firstItem.cardType != Int.MAX_VALUE) {
                    showingCard.add(card)
                }
            }
        }

        // 3. 提取未发送BlockShow的ItemCard (Manual transform first)
        val allBlocks = ArrayList<ItemCard>()
        for (item in visibleCards) {
            // The unchecked cast relies on every itemList holding ItemCard elements.
            @Suppress("UNCHECKED_CAST")
            allBlocks.addAll(item.itemList as List<ItemCard>)
        }

        val showingBlock = ArrayList<ItemCard>()
        for (block in allBlocks) {
            // A block whose item is null counts as unsent and is reported.
            if (!(block.item?.isSend == true)) {
                showingBlock.add(block)
            }
        }

        // 4. 发送卡片展示
        for (card in showingCard) {
            if (!card.isSent()) {
                eventHandler.handleEvent(card, CardEvent.CardShow.INSTANCE)
            }
        }

        // 5. 发送区块展示 (Manual loop with local vars)
        for (itemCard in showingBlock) {
            val item = itemCard.item
            if (item == null || !item.isSend) {
                eventHandler.handleEvent(itemCard, CardEvent.BlockShow.INSTANCE)
            }
        }

        // The counts logged are those found before sending, not the number of events actually
        // handled.
        DebugLog.debug("CMPPingBackCollector", "collect ping, showingCard = ${showingCard.size}; showingBlock = ${showingBlock.size}")
    }
}
