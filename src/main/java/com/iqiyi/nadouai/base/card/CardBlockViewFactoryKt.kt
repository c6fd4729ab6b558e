/*
 * Turns card data into Compose UI. CardBuilder chooses a card-level composable from the group's
 * getCardType(). BlockBuilder chooses a block composable from an ItemCard's integer cardType. Both
 * pass the same CardEventHandler down, so every block reports its interactions through the
 * caller's handler. Any type value that has no branch renders nothing.
 */
@file:JvmName("CardBlockViewFactoryKt")

package com.iqiyi.nadouai.base.card

import androidx.compose.runtime.Composable
import com.iqiyi.nadouai.base.card.CardViewDataModel.CardDataItem
import com.iqiyi.nadouai.base.card.CardViewDataModel.CardGroupModel
import com.iqiyi.nadouai.base.card.CardViewDataModel.ItemCard
import com.iqiyi.nadouai.base.card.CardViewDataModel.SingleCardDataItem
import com.iqiyi.nadouai.home.card.BlockIpItem5
import com.iqiyi.nadouai.home.card.BlockPostItem
import com.iqiyi.nadouai.home.card.BlockSearchHistoryItem
import com.iqiyi.nadouai.home.card.BlockSearchRecItem14
import com.iqiyi.nadouai.home.card.BlockSearchUserItem
import com.iqiyi.nadouai.home.card.BlockStoryItem
import com.iqiyi.nadouai.home.card.BlockStoryPlayerTopItem
import com.iqiyi.nadouai.home.card.BlockTemplate
import com.iqiyi.nadouai.home.card.BlockTitleItem9
import com.iqiyi.nadouai.home.card.HomeTurnPlayBannerBlock
import com.iqiyi.nadouai.home.card.BlockIpTopItem4
import com.iqiyi.nadouai.home.card.ShortVideoBlock
import com.iqiyi.nadouai.home.card.BlockStoryTopItem
import com.iqiyi.nadouai.home.card.homeCard

@Composable
fun BlockBuilder(cardDataItem: ItemCard, eventHandler: CardEventHandler) {
    // Dispatch uses only the numeric cardType, so an ItemCard with cardType 4 always renders
    // homeCard whatever its item holds. Any unlisted value, including 0 (the builder default),
    // emits no UI.
    when (cardDataItem.cardType) {
        1 -> BlockTemplate(cardDataItem, eventHandler)
        13 -> BlockStoryTopItem(cardDataItem, eventHandler)
        3 -> BlockStoryPlayerTopItem(cardDataItem, eventHandler)
        16 -> HomeTurnPlayBannerBlock(cardDataItem, eventHandler)
        2 -> BlockIpTopItem4(cardDataItem, eventHandler)
        5 -> BlockIpItem5(cardDataItem, eventHandler)
        4 -> homeCard(cardDataItem, eventHandler)
        8 -> BlockPostItem(cardDataItem, eventHandler)
        10 -> BlockStoryItem(cardDataItem, eventHandler)
        9 -> BlockTitleItem9(cardDataItem, eventHandler)
        12 -> ShortVideoBlock(cardDataItem, eventHandler)
        14 -> BlockSearchRecItem14(cardDataItem, eventHandler)
        // This is the only branch keyed near the top of the Int range. Int.MAX_VALUE itself has no
        // branch and falls to else. CommonCardCompose also skips its effects for that value.
        Int.MAX_VALUE - 1 -> BlockSearchHistoryItem(cardDataItem, eventHandler)
        15 -> BlockSearchUserItem(cardDataItem, eventHandler)
        else -> {}
    }
}

@Composable
fun CardBuilder(
    cardDataItem: CardGroupModel<*>,
    item: CardDataItem<*>,
    eventHandler: CardEventHandler
) {
    // Each branch casts without checking. A type 1 group must be a CardViewTypeItem, a type 2
    // group must be a CardDefaultState, and the item must be a SingleCardDataItem, or a
    // ClassCastException is thrown. Other type values emit nothing.
    when (cardDataItem.getCardType()) {
        1 -> {
            val wcard = cardDataItem as CardViewTypeItem
            val wItem = item as SingleCardDataItem
            WaterFlowCardCompose(wcard, wItem, eventHandler)
        }

        2 -> {
            val wcard = cardDataItem as CardDefaultState
            val wItem = item as SingleCardDataItem
            CommonCardCompose(wcard, wItem, eventHandler)
        }
    }
}
