/*
 * Switches the bottom navigation to the HOME page, then offers a one-card list to the view model's
 * card event flow so the feed can insert it.
 */
package com.iqiyi.nadouai.home

import com.iqiyi.nadouai.base.card.CardViewDataModel
import com.iqiyi.nadouai.nav.bottom.BottomNavPageType
import debug.DebugLog

/**
 * 将卡片数据注入到发现频道
 * @param cardItem CardItem 卡片数据
 */
fun insertCardToDiscover(
    viewModel: MainViewModel,
    cardItem: CardViewDataModel.SingleCardDataItem
) {
    // 在主线程调用

    // 先将选中的 Tab 切换到发现
   viewModel.selectedPageState.value?.selectPageByType(BottomNavPageType.HOME)

    val item = listOf(cardItem)

    // 发送数据事件到发现频道
    DebugLog.debug("MainViewModel", "requestInsertDataToDiscover: ${item.size} items")
    // tryEmit does not suspend; when it returns false the card is not retried and only an error is
    // logged.
    if (!viewModel.cardEventsFlow.tryEmit(item)) {
        DebugLog.error("MainViewModel", "requestInsertDataToDiscover: failed to emit event")
    }
    DebugLog.debug("EvvoLioMainPage", "已请求插入数据到发现频道")
}
