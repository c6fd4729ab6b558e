/*
 * Observer that logs every value it receives. For a publish status event of type SUCCESS with a
 * non-null publish type, it calls onPublishStatus on the main dispatcher inside the given scope.
 */
package com.iqiyi.nadouai.home

import androidx.lifecycle.Observer
import com.iqiyi.evvolio.publish.api.event.PublishEvent
import debug.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PublishStatusObserver(
    val scope: CoroutineScope,
    val navViewModel: MainViewModel
) : Observer<Any?> {

    override fun onChanged(it: Any?) {
        DebugLog.debug("EvvoLioMainPage", "EvvoLioMainPage#observer：".plus(it))
        if (it is PublishEvent.PublishStatusData) {
            if (it.eventData.publishType != null
                && it.eventType == PublishEvent.PublishStatusData.EventType.SUCCESS
            ) {
                // Launched in scope, so the call never runs if that scope is already cancelled.
                scope.launch(Dispatchers.Main) {
                    onPublishStatus(it, navViewModel)
                }
            }
        }
    }
}
