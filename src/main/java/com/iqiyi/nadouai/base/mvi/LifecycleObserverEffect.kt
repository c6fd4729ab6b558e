/*
 * Adapts lifecycle observation to the shape of the DisposableEffect callback. Each invoke wraps
 * the state in a new LifecycleStateObserver, registers it on the owner's lifecycle, and returns a
 * disposable holding that same observer.
 */
package com.iqiyi.nadouai.base.mvi

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverEffect(
    private val owner: LifecycleOwner,
    private val state: State<LifecycleEventObserver>
) : Function1<DisposableEffectScope, DisposableEffectResult> {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        //去观察 lifecycle 变化,拿到是哪个lifecycle 的哪个event
        val observer = LifecycleStateObserver(state)
        owner.lifecycle.addObserver(observer)
        // Handing over the exact instance that was added lets dispose remove only this
        // registration.
        return LifecycleObserverDisposable(owner, observer)
    }
}
