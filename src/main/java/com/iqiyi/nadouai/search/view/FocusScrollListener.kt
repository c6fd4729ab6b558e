/*
 * Focus-change callback for a scrollable text field. When focus is lost, it launches an instant
 * scroll back to offset 0 in the given scope. On every change, it then forwards the new focused
 * flag to onFocusChange.
 */
package com.iqiyi.nadouai.search.view

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 焦点滚动监听器，确保失焦时回到初始位置
 */
class FocusScrollListener(
    val scope: CoroutineScope,
    val onFocusChange: (Boolean) -> Unit,
    val scrollState: ScrollState
) : Function1<FocusState, Unit> {
    override fun invoke(focusState: FocusState) {
        if (!focusState.isFocused) {
            scope.launch {
                scrollToTop(scrollState)
            }
        }
        // This runs right after the launch call, so the caller may hear about the change before
        // the scroll has finished.
        onFocusChange(focusState.isFocused)
    }
}
