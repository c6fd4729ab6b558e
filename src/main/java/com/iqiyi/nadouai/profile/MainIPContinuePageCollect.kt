/*
 * Suspends while it collects the page view model's data state into a PageStateCollector. That
 * collector updates the card event binder, the background image and the right navigation text
 * states.
 */
package com.iqiyi.nadouai.profile

import androidx.compose.runtime.MutableState
import com.iqiyi.nadouai.base.card.CardEventBinder
import com.iqiyi.nadouai.base.page.PageViewModel

/**
 * 副IP页面数据收集处理逻辑
 */
internal suspend fun collectMainIPContinuePageState(
    viewModelPage: PageViewModel,
    actionBridge: MutableState<CardEventBinder?>,
    bgImg: MutableState<String>,
    naviRightText: MutableState<String>,
) {
    // collect suspends until the flow completes or the coroutine is cancelled, so this call should
    // run in a coroutine whose lifetime matches the page.
    viewModelPage.dataState
        .collect(
            PageStateCollector(
                actionBridge,
                bgImg,
                naviRightText
            )
        )
}
