/*
 * Window-aware row holder registered with EventBus for EventTypeI pull-refresh messages, which are
 * delivered on the main thread.
 */
package org.velreren.basecard.v3.viewmodel.row;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.events.EventTypeI;

public final class FocusGroupRowHolder2 extends WindowAwareRowModel.WindowAwareRowHolder {

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void handleFocusGroupPullRefreshEventBusMessage(EventTypeI event) {}

}
