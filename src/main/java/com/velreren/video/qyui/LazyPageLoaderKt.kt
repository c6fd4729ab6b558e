package com.velreren.video.qyui

import androidx.compose.runtime.MutableState
import debug.DebugLog

/**
 * Marks the page as loaded the first time [shouldLoad] is true.
 */
internal fun loadPageIfNeeded(
    shouldLoad: Boolean,
    targetPage: Int,
    currentPage: Int,
    hasLoaded: MutableState<Boolean>
) {
    // hasLoaded only ever flips to true, so the log fires once. A later false shouldLoad never
    // unloads the page.
    if (shouldLoad && !hasLoaded.value) {
        hasLoaded.value = true
        DebugLog.debug("LazyPageLoader", "Page $targetPage 开始加载 (currentPage=$currentPage)")
    }
}
