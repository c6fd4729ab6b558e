/*
 * Animates a ScrollState toward a pixel offset, first clamped to 0..maxValue so that out-of-range
 * targets stop at the nearest edge.
 */
package com.iqiyi.nadouai.search.view

import androidx.compose.foundation.ScrollState

/**
 * 动画滚动到指定位置（带裁剪范围）
 */
internal suspend fun animateScrollToClamped(scrollState: ScrollState, scroll: Float) {
    val clampedScroll = scroll.coerceIn(0f, scrollState.maxValue.toFloat())
    // toInt truncates the fractional part, so 120.7 scrolls to 120.
    scrollState.animateScrollTo(clampedScroll.toInt())
}
