/*
 * Composes a pager page's content only after the page has once been within preloadDistance of the
 * current page, and shows an empty full-size box before that. The loaded flag lives in
 * rememberSaveable and only ever turns true, so a page keeps its content after the user pages
 * away.
 */
package com.velreren.video.qyui

import androidx.compose.runtime.MutableState
import debug.DebugLog
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlin.math.abs

/**
 * Marks the page as loaded the first time [shouldLoad] is true.
 */
internal fun loadPageIfNeeded(
    shouldLoad: Boolean,
    targetPage: Int,
    currentPage: Int,
    hasLoaded: MutableState<Boolean>
) {
    // The hasLoaded guard makes repeated calls harmless, so the log fires only once per page.
    if (shouldLoad && !hasLoaded.value) {
        hasLoaded.value = true
        DebugLog.debug("LazyPageLoader", "Page $targetPage 开始加载 (currentPage=$currentPage)")
    }
}

/**
 * 分页加载的优化
 *
 * @param currentPage  当前页码
 * @param targetPage   当前页的页码，主要是判断当前页是否在准备加载
 * 如果说相差很大，就不做加载了
 * @param preloadDistance 预加载的页的数量
 */
@Composable
fun LazyPageLoader(
    currentPage: Int,
    targetPage: Int,
    preloadDistance: Int,
    content: @Composable () -> Unit
) {
    val shouldPreload = remember(currentPage, targetPage, preloadDistance) {
        // The comparison is strict: current 3, target 5, distance 2 gives 2 < 2, which is false,
        // and distance 1 admits only the current page.
        abs(currentPage - targetPage) < preloadDistance
    }

    val isLoaded = rememberSaveable { mutableStateOf(false) }

    // 预加载内容
    LaunchedEffect(shouldPreload) {
        loadPageIfNeeded(shouldPreload, targetPage, currentPage, isLoaded)
    }

    if (isLoaded.value) {
        content()
    } else {
        // 占位符，根据需求可以写更精细的
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // 可以替换成Loading状态
        }
    }
}
