/*
 * Same sticky FocusGroupMessageEvent subscription on the main thread as FocusGroupStickyHolder;
 * only a non-null event goes on to further handling.
 */
package org.velreren.basecard.v3.viewmodel.row;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import events.FocusGroupMessageEvent;

public final class FocusGroupStickyReceiver extends GradientRowModel.GradientRowHolder {

  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void handleFocusGroupEventBusMessage(FocusGroupMessageEvent event) {
        if (event != null) {
            throw null;
        }
    }
}
