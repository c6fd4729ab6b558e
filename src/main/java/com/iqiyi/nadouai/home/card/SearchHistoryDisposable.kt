/*
 * Undoes the listener registration made in BlockSearchHistoryItem's DisposableEffect. On dispose
 * it removes the listener from the operator's list under the same lock used when adding it, then
 * logs how many listeners remain.
 */
package com.iqiyi.nadouai.home.card

import androidx.compose.runtime.DisposableEffectResult
import debug.DebugLog
import app.searchhistory.SearchHistoryOperator

class SearchHistoryDisposable(
        private val operator: SearchHistoryOperator,
        private val listener: SearchHistoryListener
    ) : DisposableEffectResult {
        override fun dispose() {
            synchronized(operator.listeners) {
                operator.listeners.remove(listener)
                DebugLog.debug(
                    "SearchHistoryOperator",
                    "removeListener: ${listener::class.java.simpleName}, total=${operator.listeners.size}"
                )
            }
        }
    }
