package org.velreren.basecard.v3.viewmodel.row;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import events.FocusGroupEvent;

public final class FocusGroupRowHolder extends GradientRowModel.GradientRowHolder {

    /**
     * Sticky: the most recent FocusGroupEvent is also delivered at registration, on the main
     * thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleFocusGroupEventBusMessage(FocusGroupEvent eventType) {
        if (eventType != null) {
            throw null;
        }
    }
}
