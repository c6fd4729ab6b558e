package org.velreren.basecard.v3.viewmodel.row;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import events.FocusGroupMessageEvent;

public final class FocusGroupRowHolder extends GradientRowModel.GradientRowHolder {

    /**
     * Sticky: the most recent FocusGroupMessageEvent is also delivered at registration, on the main
     * thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleFocusGroupEventBusMessage(FocusGroupMessageEvent eventType) {
        if (eventType != null) {
            throw null;
        }
    }
}
