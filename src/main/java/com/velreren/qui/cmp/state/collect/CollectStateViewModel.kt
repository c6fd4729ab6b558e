/*
 * Hands out one shared StateFlow per track id telling whether that track is collected, fed by
 * CollectState's observer callback; a mutex-guarded cache lets repeat callers reuse a live flow.
 */
package com.velreren.qui.cmp.state.collect

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ref.WeakHolder

object CollectStateViewModel : ViewModel() {
    private val validator: CollectState.Companion = CollectState
    private val flowCache = mutableMapOf<String, WeakHolder<StateFlow<Boolean?>>>()
    private val mutex = Mutex()

    override fun onCleared() {
        super.onCleared()
        flowCache.clear()
    }

    // Emits the current state first, then every change reported for the track until the flow is closed.
    private fun createTrackFlow(trackId: String): Flow<Boolean?> = callbackFlow {
        trySend(validator.isCollect(trackId))
        val cancel = validator.observeCollect(trackId) { isCollect: Boolean -> trySend(isCollect) }
        // Suspends until collection of this flow ends, then calls cancel() to unregister the
        // observer.
        awaitClose { cancel() }
    }

    /**
     * The lock makes lookup and insert one step, so two concurrent calls for the same id cannot
     * each build a flow; WhileSubscribed(5000) keeps the observer registered for five seconds
     * after the last collector leaves.
     */
    suspend fun isCollect(trackId: String) = mutex.withLock {
        flowCache[trackId]?.ref?.get() ?: createTrackFlow(trackId)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), validator.isCollect(trackId))
            .also { flowCache[trackId] = WeakHolder(it) }
    }
}
