/*
 * Supplies per-id nullable Boolean StateFlows saying whether an item is tracked or collected, kept
 * current by callbacks registered on TrackState. Each request checks a cache under a Mutex and
 * otherwise builds a flow and caches it. Building one wraps a callbackFlow, which emits the
 * current value and then each callback value, in stateIn on viewModelScope.
 */
package com.velreren.qui.cmp.state.track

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

object TrackViewModel : ViewModel() {

    private val tracker = TrackState
    // Flows are cached weakly per id so that unused ones can be released.
    private val trackingFlows = mutableMapOf<String, WeakHolder<StateFlow<Boolean?>>>()
    private val collectingFlows = mutableMapOf<String, WeakHolder<StateFlow<Boolean?>>>()

    /**
     * Lookup and insertion happen under one lock, so concurrent callers asking for the same id get
     * one shared flow rather than each building their own.
     */
    private val mutex = Mutex()

    override fun onCleared() {
        super.onCleared()
        trackingFlows.clear()
    }

    private fun createCollectFlow(tvId: String): Flow<Boolean?> = callbackFlow {
        val initial: Boolean? = tracker.isCollected(tvId)
        trySend(initial)
        // trySend is used because the callback is not a suspend context; its result is ignored.
        val newCallback: (Boolean) -> Unit = { trySend(it) }
        val unregister = tracker.addCollectCallback(tvId, newCallback)
        // awaitClose keeps the producer running until collection stops, then removes the callback
        // so TrackState no longer sends into a closed channel.
        awaitClose { unregister() }
    }

    private fun createTrackFlow(trackId: String): Flow<Boolean?> = callbackFlow {
        val initial: Boolean? = tracker.isTracked(trackId)
        trySend(initial)
        val newCallback: (Boolean) -> Unit = { trySend(it) }
        val unregister = tracker.addTrackCallback(trackId, newCallback)
        awaitClose { unregister() }
    }

    suspend fun isCollecting(trackId: String): StateFlow<Boolean?> {
        mutex.withLock {
            // This is null both when nothing was cached and when the held flow is gone; either way
            // a fresh flow is built and replaces the entry.
            val flow = collectingFlows[trackId]?.ref?.get()
            if (flow != null) return flow

            // WhileSubscribed(5000) keeps the callback registered for 5 s after the last
            // subscriber leaves. A new subscriber at 3 s reuses the same registration, while one
            // at 6 s causes a fresh registration and a new first emission.
            val flow2 = createCollectFlow(trackId)
                .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), tracker.isTracked(trackId))

            collectingFlows[trackId] = WeakHolder(flow2)
            return flow2
        }
    }

    suspend fun isTracking(trackId: String): StateFlow<Boolean?> {
        mutex.withLock {
            val flow = trackingFlows[trackId]?.ref?.get()
            if (flow != null) return flow

            val flow2 = createTrackFlow(trackId)
                .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), tracker.isTracked(trackId))

            trackingFlows[trackId] = WeakHolder(flow2)
            return flow2
        }
    }
}
