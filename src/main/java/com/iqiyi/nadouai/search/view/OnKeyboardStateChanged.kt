/*
 * Reacts to soft keyboard visibility by clearing focus when the keyboard hides. This happens only
 * after initial focus setup has finished and the keyboard has been seen open at least once since
 * then. The hidden state at startup therefore never drops focus.
 */
package com.iqiyi.nadouai.search.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import debug.DebugLog

/**
 * 处理键盘状态变化
 */
internal fun onKeyboardStateChanged(
    keyboardShow: MutableState<Boolean>,
    focusManager: FocusManager,
    isInitialized: MutableState<Boolean>,
    hasKeyboardShownOnce: MutableState<Boolean>
) {
    val isShow = keyboardShow.value
    DebugLog.debug(
        "SearchTopBar", "Keyboard state changed - visible: $isShow, initialized: ${isInitialized.value}, hasShownOnce: ${hasKeyboardShownOnce.value}"
    )
    if (isShow && isInitialized.value) {
        // The flag is latched and never reset here, so every later hide keeps clearing focus.
        hasKeyboardShownOnce.value = true
    }
    if (!isShow && isInitialized.value && hasKeyboardShownOnce.value) {
        DebugLog.debug("SearchTopBar", "Clear focus due to keyboard hidden")
        // Passing true forces focus to clear even if a component has captured it.
        focusManager.clearFocus(true)
    }
}
