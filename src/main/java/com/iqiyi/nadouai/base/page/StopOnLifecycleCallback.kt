/*
 * Turns an EventListener2 onStop notification into an ON_STOP event delivered to the wrapped
 * observer, with the stored owner as its source.
 */
package com.iqiyi.nadouai.base.page

import app.activity2.EventListener2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 使用[ActivityStackManager]监听APP退后台
 */
class StopOnLifecycleCallback(
    val owner: LifecycleOwner,
    val observer: LifecycleEventObserver
) : EventListener2 {
    override fun onStop() {
        observer.onStateChanged(owner, Lifecycle.Event.ON_STOP)
    }
}
