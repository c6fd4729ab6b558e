/*
 * Routes a key event to the handler registered for the current page id. That id is read from a
 * state whose value must be a Number. It returns the handler's answer, or false when no handler is
 * registered for that page.
 */
package com.iqiyi.nadouai.home

import android.view.KeyEvent
import androidx.compose.runtime.State
import debug.DebugLog

class MainHomeKeyListener(val keyHandlers: Map<Int, (Int, KeyEvent) -> Boolean>, val currentPageState: State<*>) :  (Int, KeyEvent) -> Boolean {
    override fun invoke(keyCode: Int, event: KeyEvent): Boolean {
        val pageId = (currentPageState.value as Number).toInt()
        DebugLog.debug("CMLifeView:MainHomePage", "MainHomePage : keyCode=" + keyCode + ", 当前页面: " + pageId)
        val handler = keyHandlers[pageId]
        if (handler != null) {
            return handler(keyCode, event)
        }
        return false
    }
}
