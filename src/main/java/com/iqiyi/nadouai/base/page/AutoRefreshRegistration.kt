/*
 * Acts as a DisposableEffect body. Each invocation adds the observer to the owner's lifecycle and
 * registers the hook with ActivityStackManager. It then returns a LifecycleObserverDisposable
 * holding the same observer, owner, hook and key, which Compose disposes when the effect's keys
 * change or it leaves composition.
 */
package com.iqiyi.nadouai.base.page

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.activity2.ActivityStackManager
import debug.DebugLog

class AutoRefreshRegistration(
    private val observer: LifecycleEventObserver,
    private val owner: LifecycleOwner,
    private val hook: StopOnLifecycleCallback,
    private val pageKey: String,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        owner.lifecycle.addObserver(observer)
        ActivityStackManager.getInstance().addCallback(hook)
        DebugLog.debug("MainChannelPage", "[$pageKey] register page lifecycle")
        return LifecycleObserverDisposable(observer, owner, hook, pageKey)
    }
}
