/*
 * Jumps a scroll state to offset 0 without animation, suspending until the scroll is applied.
 */
package com.iqiyi.nadouai.search.view

import androidx.compose.foundation.ScrollState

/**
 * 滚动到顶部
 */
internal suspend fun scrollToTop(scrollState: ScrollState) {
    scrollState.scrollTo(0)
}
