/*
 * Serves as a DisposableEffect body that attaches a PublishStatusObserver to the event bus's
 * PUBLISH_STATUS live data, bound to the context's lifecycle.
 */
package com.iqiyi.nadouai.home

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner
import debug.DebugLog
import flowbus.EventBus2
import kotlinx.coroutines.CoroutineScope

/**
 * Observes "PUBLISH_STATUS" events while the effect is active; the returned result stops observing.
 */
class PublishStatusEffect(val context: Context,
                          val scope: CoroutineScope,
                          val vm: MainViewModel): (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(x: DisposableEffectScope) : DisposableEffectResult {
        DebugLog.debug("EvvoLioMainPage", "EvvoLioMainPage#observer:PublishEventData")
        val observer = PublishStatusObserver(scope, vm)
        // The context must be a LifecycleOwner; the cast on the next line throws otherwise.
        val liveData = EventBus2.liveData<Any?>("PUBLISH_STATUS")
        (context as LifecycleOwner).let { liveData.observe(it, observer) }
        // The disposable keeps both the live data and the observer, the pair needed to detach this
        // observer.
        return PublishEventDisposable(liveData, observer)
    }
}
