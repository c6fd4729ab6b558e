package com.iqiyi.nadouai.home

import androidx.compose.foundation.pager.PagerState

/**
 * 主页重置滚动状态的 Effect
 *
 * 将 Pager 以动画滚动回第一页
 */
suspend fun mainHomePageResetScrollEffect(pagerState: PagerState) {
    // Suspends until the animated scroll finishes or is cancelled.
    pagerState.animateScrollToPage(0)
}
