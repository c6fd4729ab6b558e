/*
 * Handles a back press on the home pager. The current page's registered handler gets the first
 * chance to consume it. Failing that, any page other than 0 triggers a coroutine scroll back to
 * the first channel. Only page 0 returns false, leaving the back press to the caller.
 */
package com.iqiyi.nadouai.home

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State

import debug.DebugLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * MainHomePage 返回键处理器
 * 优先级：
 * 1. 当前 Channel 页面拦截
 * 2. 跳转到第一个频道
 * 3. 已在第一个频道时不处理
 */
class MainHomePageBackHandler(
    private val channelBackHandlers: Map<Int, () -> Boolean>,
    private val scope: CoroutineScope,
    private val currentPage: State<Int>,
    private val pagerState: PagerState
) : () -> Boolean {

    override fun invoke(): Boolean {
        DebugLog.debug("CMLifeView:MainHomePage", " back key: ${currentPage.value}")
        // 1. 页面返回键拦截
        val consumed = channelBackHandlers[currentPage.value]?.invoke() ?: false
        // A page with no entry in the map counts as not consumed, so it falls through to the page
        // check.
        if (consumed) {
            DebugLog.debug("CMLifeView:MainHomePage", "返回键被 Channel 页面拦截")
            return true
        }
        // 2. 当前页面不是第一个频道时，跳转到第一个
        if (currentPage.value != 0) {
            DebugLog.debug("CMLifeView:MainHomePage", "返回到第一个频道")
            // The reset runs asynchronously in scope, so true is returned before the pager has
            // reached page 0.
            scope.launch { mainHomePageResetScrollEffect(pagerState) }
            return true
        }
        // 3.当前是第一个页面，不处理
        return false
    }
}
