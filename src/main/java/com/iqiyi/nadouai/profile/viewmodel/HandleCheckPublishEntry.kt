/*
 * Loads one production-info page for uid through CommonRequestActor, with tab_type 1 and page_size
 * 1. It keeps only single-card items of card type 8 and emits them to the view model's cardsFlow.
 * Any result that is not Success returns early, so nothing is emitted and collectors get no new
 * value.
 */
package com.iqiyi.nadouai.profile.viewmodel

import com.iqiyi.nadouai.base.action.CommonRequestActor
import com.iqiyi.nadouai.base.card.CardViewDataModel
import com.iqiyi.nadouai.base.card.CardViewDataModel.SingleCardDataItem
import com.iqiyi.nadouai.base.page.CMPLoadType
import com.iqiyi.nadouai.base.page.PageLoadResult
import com.iqiyi.nadouai.base.page.PageRequest
import com.iqiyi.nadouai.base.page.PageRequestBuilder
import debug.DebugLog

/** 
 * 拉取用户ip分身卡写入 cardsFlow。
 */
internal suspend fun handleCheckPublishEntry(uid: String, viewModel: ProfileViewModel) {
    DebugLog.debug("ProfileViewModel", "handleCheckPublishEntry: start, uid=$uid")
    val request = PageRequest(PageRequestBuilder("api.example/profile/er/user_page_production_info").apply {
        params = mutableMapOf("" to uid, "tab_type" to "1", "page_size" to "1")
        loadType = CMPLoadType.AUTO_REFRESH
    })

    val result = CommonRequestActor().load(request)
    if (result !is PageLoadResult.Success) {
        DebugLog.debug("ProfileViewModel", "handleCheckPublishEntry: api failed, result=$result, emit empty")
        return
    }

    // Every top-level item must be a CardGroupModel, because the unchecked cast throws on any
    // other type. Null items give an empty list.
    val allItems = result.items?.flatMap { (it as CardViewDataModel.CardGroupModel<*>).getItems() } ?: emptyList()
    // card type 8: IP post card
    val ipPostItems = allItems.filter { item ->
        item is SingleCardDataItem && item.getData().cardType == 8
    }
    DebugLog.debug("ProfileViewModel", "handleCheckPublishEntry: api success, totalItems=${allItems.size} TYPE_IP_POST=${ipPostItems.size}")

    DebugLog.debug("ProfileViewModel", "handleCheckPublishEntry: emit publishEntryItems size=${ipPostItems.size}")
    // This emits even when no type 8 card was found, so collectors can receive an empty list.
    viewModel.cardsFlow.emit(ipPostItems)
}
