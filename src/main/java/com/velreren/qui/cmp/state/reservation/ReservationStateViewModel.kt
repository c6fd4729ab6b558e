/*
 * Hands out one shared StateFlow per reservation id telling whether it is reserved, fed by
 * ReservationState's observer callback; a mutex-guarded cache lets repeat callers reuse a live
 * flow.
 */
package com.velreren.qui.cmp.state.reservation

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

object ReservationStateViewModel : ViewModel() {
    private val validator: ReservationState.Companion = ReservationState
    private val flowCache = mutableMapOf<String, WeakHolder<StateFlow<Boolean?>>>()
    private val mutex = Mutex()

    override fun onCleared() {
        super.onCleared()
        flowCache.clear()
    }

    // Emits the current state first, then every change reported for the reservation until the flow is closed.
    private fun createReservationFlow(reservationId: String): Flow<Boolean?> = callbackFlow {
        trySend(validator.isReserved(reservationId))
        val cancel = validator.observeReservation(reservationId) { isReserved: Boolean -> trySend(isReserved) }
        // Suspends until the stateIn sharing cancels this producer, then calls cancel() to
        // unregister the callback.
        awaitClose { cancel() }
    }

    /**
     * Lookup and insert run under one lock so concurrent calls for one id share a flow. If the
     * cached holder yields null, a new flow is built with the current state as its initial value.
     * WhileSubscribed(5000) drops the upstream observer five seconds after the last collector
     * stops.
     */
    suspend fun isReserved(reservationId: String) = mutex.withLock {
        flowCache[reservationId]?.ref?.get() ?: createReservationFlow(reservationId)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), validator.isReserved(reservationId))
            .also { flowCache[reservationId] = WeakHolder(it) }
    }
}
