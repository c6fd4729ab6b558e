package com.iqiyi.nadouai.base.mvi

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import debug.DebugLog
import org.greenrobot.eventbus.Subscribe
import org.velreren.eventbus.appEmptyMessageEvent

/**
 * Base of the app's view models. Subclasses that register with EventBus find this subscriber
 * method here, as the generated subscriber index names it for this class. It receives the lifecycle
 * events of the page that shows it (see observeLifecycle / OnLifecycleEvent).
 */
open class BaseViewModel : ViewModel(), LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        DebugLog.debug("BaseViewModel", "${javaClass.simpleName} onStateChanged: $event")
    }

    @Subscribe
    open fun handleImpossibleUseEmptyMessage(event: appEmptyMessageEvent) {
        DebugLog.debug("BaseViewModel", "empty message event on ${javaClass.simpleName}")
    }
}
