/*
 * Adds an EventBus subscriber method that is called on the main thread for EventTypeI events, once
 * the handler is registered.
 */
package org.velreren.basecard.v3.viewmodel.row

import app.events.EventTypeI
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FocusGroupRefreshHandler : ScrollRowModel.FocusRefreshHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleFocusGroupPullRefreshEventBusMessage(event: EventTypeI) {
    }
}
