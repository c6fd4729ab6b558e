/*
 * Applies each successful page load result to Compose state. It binds card clicks for the first
 * card, sends a page-show pingback from the first group's statistics, and copies the background
 * image and right navigation text. Each of the four steps reads the result on its own, so a
 * missing or non-group first item skips only the binding and the pingback, while the two text
 * fields still update. A null emission changes nothing.
 */
package com.iqiyi.nadouai.profile

import androidx.compose.runtime.MutableState
import com.iqiyi.nadouai.base.action.CommonEventHandler
import com.iqiyi.nadouai.base.card.CardViewDataModel
import com.iqiyi.nadouai.base.card.CardEventBinder
import com.iqiyi.nadouai.base.card.DebouncedEventHandler
import com.iqiyi.nadouai.base.page.PageLoadResult
import debug.DebugLog
import kotlinx.coroutines.flow.FlowCollector
import org.velreren.android.pingback.biz.PingbackMaker

/**
 * IP续页页面状态收集器
 */
class PageStateCollector(
    private val actionBridge: MutableState<CardEventBinder?>,
    private val bgImgState: MutableState<String>,
    private val naviRightTextState: MutableState<String>,
) : FlowCollector<PageLoadResult.Success?> {
    override suspend fun emit(value: PageLoadResult.Success?) {
        // 设置卡片点击
        // The result's items are card groups (CardViewTypeItem); a non-group first item binds
        // nothing.
        val firstGroup = value?.items?.getOrNull(0) as? CardViewDataModel.CardGroupModel<*>
        firstGroup?.getItems()?.getOrNull(0)?.let {
            // Only the first item of the first group is bound, with that item's card data.
            actionBridge.value = CardEventBinder(
                it.getData(),
                DebouncedEventHandler(CommonEventHandler)
            )
        }

        // The pingback needs the group's pageData. A group without pageData, statistics or data
        // sends nothing.
        firstGroup?.let { group ->
            group.pageData?.let { pageData ->
                val statistics = pageData.statistics
                val data = statistics?.data
                // Null or empty statistics data skips the send, so every page-show event that goes
                // out carries parameters.
                if (!data.isNullOrEmpty()) {
                    // 页面展示投递（t=22）
                    DebugLog.debug("PingbackHelper", "page show(t=22):rpage:null;params:$data")
                    // Runs on every emission, so each new successful result sends another event
                    // type 22, with no rpage and two empty strings.
                    PingbackMaker.act("22", null, "", "", data).send()
                }
            }
        }

        // A null or empty value keeps the previous state, so a later result with no background
        // does not clear one already shown.
        value?.data?.bgImg
            .takeIf { !it.isNullOrEmpty() }
            ?.let { bgImgState.value = it }

        // Follows the same rule as the background: only non-empty text replaces the current
        // navigation text.
        value?.data?.naviRightText
            .takeIf { !it.isNullOrEmpty() }
            ?.let { naviRightTextState.value = it }
    }
}
