/*
 * Undoes the page's lifecycle hooks when its Compose effect ends, removing the observer from the
 * owner's lifecycle and the stop callback from ActivityStackManager.
 */
package com.iqiyi.nadouai.base.page

import app.activity2.ActivityStackManager
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import debug.DebugLog

/**
 * 生命周期观察器Disposable
 */
class LifecycleObserverDisposable(
    private val observer: LifecycleEventObserver,
    private val lifecycleOwner: LifecycleOwner,
    private val stopCallback: StopOnLifecycleCallback,
    private val pageLabel: String
) : DisposableEffectResult {
    override fun dispose() {
        DebugLog.debugFormat("MainChannelPage", "[$pageLabel] unregister page lifecycle")
        lifecycleOwner.lifecycle.removeObserver(observer)
        // Once removed, app-background notifications no longer reach the observer as ON_STOP.
        ActivityStackManager.getInstance().removeCallback(stopCallback)
    }
}
