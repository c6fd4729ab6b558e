package com.iqiyi.nadouai.base.mvi

import androidx.lifecycle.ViewModel
import debug.DebugLog
import org.greenrobot.eventbus.Subscribe
import org.velreren.eventbus.appEmptyMessageEvent

/**
 * Base of the app's view models. Subclasses that register with EventBus find this subscriber
 * method here, as the generated subscriber index names it for this class.
 */
open class BaseViewModel : ViewModel() {

    @Subscribe
    open fun handleImpossibleUseEmptyMessage(event: appEmptyMessageEvent) {
        DebugLog.debug("BaseViewModel", "empty message event on ${javaClass.simpleName}")
    }
}
