/*
 * Composable hook that delivers lifecycle events from the current LocalLifecycleOwner to a
 * LifecycleEventObserver, plus an extension that routes them to a BaseViewModel. The callback is
 * held in updated state, and the effect object is remembered per owner. DisposableEffect adds the
 * observer on entry and removes it on dispose or when the owner changes.
 */
package com.iqiyi.nadouai.base.mvi

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

/****
 *  检测生命周期发送 onLifecycleEvent 很多状态都需要处理
 */
@Composable
fun OnLifecycleEvent(call: LifecycleEventObserver) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // The State object stays the same across recompositions while its value tracks the latest
    // call, so the effect needs no restart when the callback changes.
    val state = rememberUpdatedState(call)
    val effect = remember(state, lifecycleOwner) {
        LifecycleObserverEffect(
            owner = lifecycleOwner,
            state = state
        )
    }
    // This is keyed only on lifecycleOwner, so a new owner disposes the old registration before
    // adding a fresh one.
    DisposableEffect(lifecycleOwner) { effect(this) }
}

/**
 * Hands this view model the lifecycle events of the composition's lifecycle owner.
 */
@Composable
fun BaseViewModel.observeLifecycle() {
    // Passes the view model itself as the observer, which requires BaseViewModel to be a
    // LifecycleEventObserver.
    OnLifecycleEvent(this)
}
