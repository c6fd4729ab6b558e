/*
 * Wraps a CardEventHandler and drops handleAction calls that arrive within 301 ms of the last
 * accepted one. handleEvent passes through unfiltered. The single lastClickTime is shared by every
 * card this instance serves.
 */
package com.iqiyi.nadouai.base.card

import debug.DebugLog

/**
 * 用于防抖的Handler代理，不要用跨卡片使用
 */
class DebouncedEventHandler(proxy: CardEventHandler) : CardEventHandler {
    companion object {
        private const val TAG = "CMPCardEventDebounce"
        private const val MIN_INTERVAL_MS = 301L
    }

    private val delegate = proxy

    private var lastClickTime = 0L
    override fun handleAction(
        cardViewDataModel: CardViewDataModel,
        interactiveInfo: CMPEvent,
        callback: ((CardResult) -> Unit)?
    ) {
        val now = System.currentTimeMillis()
        // Say a call is accepted at 1000 ms. A call at 1200 (difference 200) is ignored, while one
        // at 1301 (difference 301) passes. A negative difference, from a clock that moved back,
        // lies outside the range and passes. The first call passes because lastClickTime starts at
        // 0.
        if ((now - lastClickTime) in 0..<MIN_INTERVAL_MS) {
            DebugLog.warn(TAG, "click too fast, ignore it")
            // 点击太快，忽略
            return
        }
        // The time is updated only on accepted calls, so taps that are dropped don't extend the
        // window. Their callback is never invoked.
        lastClickTime = now
        delegate.handleAction(cardViewDataModel, interactiveInfo, callback)
    }

    override fun handleEvent(cardViewDataModel: CardViewDataModel, describe: CardEvent) {
        delegate.handleEvent(cardViewDataModel, describe)
    }

}
