/*
 * Serves as the body of a DisposableEffect. Each call builds a PublishPendingObserver from the
 * scope, the status flow and the two mutable states, then subscribes it to the "PUBLISH_STATUS"
 * LiveData from EventBus2. It returns a LiveDataObserverDisposable built from that LiveData and
 * the observer.
 */
package com.iqiyi.nadouai.home

import android.content.Context

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * 处理发布状态
 */
class PublishStatusEffect2(
    private val context: Context,
    private val scope: CoroutineScope,
    private val statusFlow: StateFlow<Int>,
    private val isPublishingState: MutableState<Boolean>,
    private val currentFlagState: MutableState<String?>
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
        val observer = PublishPendingObserver(
            scope,
            statusFlow,
            isPublishingState,
            currentFlagState
        )
        val liveData = flowbus.EventBus2.liveData<com.iqiyi.evvolio.publish.status.model.PublishStatus>("PUBLISH_STATUS")
        // The context must be a LifecycleOwner or the cast throws. LiveData delivers updates only
        // while that owner is at least STARTED and drops the observer when it is DESTROYED.
        liveData.observe(context as LifecycleOwner, observer)
        return LiveDataObserverDisposable(liveData, observer)
    }
}
