/*
 * Acts as the body of a DisposableEffect. On entry it gets the SearchHistoryOperator instance for
 * the context, builds a SearchHistoryListener bound to the query and the given Compose states, and
 * adds it to the operator's listener list unless an equal listener is already there. It returns a
 * SearchHistoryDisposable holding the operator and that listener, which Compose runs when the
 * effect leaves or restarts.
 */
package com.iqiyi.nadouai.home.card

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import debug.DebugLog
import app.searchhistory.SearchHistoryItem
import app.searchhistory.SearchHistoryOperator

class SearchHistoryListenerEffect(
    private val context: Context,
    private val query: String,
    private val itemsState: MutableState<List<SearchHistoryItem>>,
    private val pendingState: MutableState<Boolean>,
    private val historyItems: SnapshotStateList<SearchHistoryItem>,
    private val errorState: MutableState<String?>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val operator = SearchHistoryOperator.getInstance(context)
        val listener = SearchHistoryListener(
            query = query,
            itemsState = itemsState,
            pendingState = pendingState,
            historyItems = historyItems,
            errorState = errorState,
        )
        // Register the listener only once
        synchronized(operator.listeners) {
            // contains uses SearchHistoryListener's equals, so whether a rebuilt listener counts
            // as already registered depends on how that class defines equality. The check and the
            // add share one lock on the list, so code locking the same list cannot add in between.
            if (!operator.listeners.contains(listener)) {
                operator.listeners.add(listener)
                // The logged total is read after the add, still under the lock, so it includes
                // this listener.
                DebugLog.debugFormat(
                    "SearchHistoryOperator",
                    "addListener: " + SearchHistoryListener::class.java.simpleName + ", total=" + operator.listeners.size
                )
            }
        }

        return SearchHistoryDisposable(
            operator = operator,
            listener = listener,
        )
    }
}
