/*
 * Writes whether each lifecycle event's target state is at least RESUMED into shared Compose
 * state, so ON_RESUME sets true and ON_PAUSE sets false.
 */
package com.iqiyi.nadouai.home.card

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ResumedStateObserver(private val visibleState: MutableState<Boolean>) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        visibleState.value = event.targetState.isAtLeast(Lifecycle.State.RESUMED)
    }
}
