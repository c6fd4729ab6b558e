/*
 * WindowAwareRowHolder subscribed on the main thread to FocusGroupPullRefreshMessageEvent; the
 * handler body is empty, so events reach it but change nothing.
 */
package org.velreren.basecard.v3.viewmodel.row;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import events.FocusGroupPullRefreshMessageEvent;

public final class PullRefreshReceiver extends WindowAwareRowModel.WindowAwareRowHolder {

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handleFocusGroupPullRefreshEventBusMessage(FocusGroupPullRefreshMessageEvent event) {
        }
    }
