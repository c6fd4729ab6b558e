/*
 * Splits card interactions. Action 110 becomes a keyword-search callback, while every other action
 * and all card events go to the fallback handler unchanged.
 */
package com.iqiyi.nadouai.search

import com.iqiyi.nadouai.base.action.CommonEventHandler
import com.iqiyi.nadouai.base.card.CardEvent
import com.iqiyi.nadouai.base.card.CardEventHandler
import com.iqiyi.nadouai.base.card.CardResult
import com.iqiyi.nadouai.base.card.CardViewDataModel
import com.iqiyi.nadouai.base.card.CMPEvent

/**
 * 事件处理：
 * - 110 → 搜索关键词联动
 * - 其他 → 交给 [CommonEventHandler] 兜底
 */
class CardInteractionHandler(
    val fallbackHandler: CommonEventHandler,
    val onKeywordSearch: (keyword: String, from: String, videoId: String) -> Unit
) : CardEventHandler {

    override fun handleAction(
        cardViewDataModel: CardViewDataModel,
        interactiveInfo: CMPEvent,
        function: ((CardResult) -> Unit)?
    ) {
        // A null eventData ends here without reaching the fallback handler.
        val action = interactiveInfo.eventData ?: return
        val params = action.params
        if (action.action == 110) {
            // Missing params or keys become empty strings, so params holding only keyword "cat"
            // yield ("cat", "", "").
            val keyword = params?.get("keyword") ?: ""
            val from = params?.get("from") ?: ""
            val videoId = params?.get("videoId") ?: ""
            onKeywordSearch(keyword, from, videoId)
            // Returning here keeps action 110 away from the fallback, and function is never called
            // for it.
            return
        }
        fallbackHandler.handleAction(cardViewDataModel, interactiveInfo, function)
    }

    override fun handleEvent(cardViewDataModel: CardViewDataModel, describe: CardEvent) {
        fallbackHandler.handleEvent(cardViewDataModel, describe)
    }
}
