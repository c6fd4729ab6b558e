/*
 * Undoes a lifecycle observer registration when a Compose disposable effect leaves the
 * composition, by removing the observer from the owner's lifecycle.
 */
package com.iqiyi.nadouai.base.mvi

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleStateObserver
) : DisposableEffectResult {

    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
