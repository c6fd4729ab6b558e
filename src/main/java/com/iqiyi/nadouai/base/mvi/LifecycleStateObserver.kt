package com.iqiyi.nadouai.base.mvi

import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle

/**
 * Hands each lifecycle event to the callback the state holds at that moment, so a newer callback
 * is used without re-adding the observer.
 */
class LifecycleStateObserver(
    private val state: State<LifecycleEventObserver>
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        state.value.onStateChanged(source, event)
    }
}
