/*
 * Requests focus on the search field after the next frame, then marks setup as done so that
 * keyboard hide events start to count.
 */
package com.iqiyi.nadouai.search.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import debug.DebugLog
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.delay

/**
 * 请求初始焦点
 */
internal suspend fun requestInitialFocus(focusRequester: FocusRequester, isInitialized: MutableState<Boolean>) {
    DebugLog.debug("SearchTopBar", "Initial focus request")
    // Waiting one frame lets the requester attach to a laid-out node before requestFocus runs.
    awaitFrame()
    focusRequester.requestFocus()
    // Keyboard changes within these 100 ms are still handled as uninitialized, so they neither
    // latch the shown flag nor clear focus.
    delay(100)
    isInitialized.value = true
}
