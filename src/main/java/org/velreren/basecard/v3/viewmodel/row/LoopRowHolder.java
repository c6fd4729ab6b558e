/*
 * Gradient row holder subscribed on EventBus to EventTypeD messages; it checks the string in
 * storage against a loop-start command first and a stop command second.
 */
package org.velreren.basecard.v3.viewmodel.row;

import org.greenrobot.eventbus.Subscribe;

import app.events.EventTypeD;

public final class LoopRowHolder extends GradientRowModel.GradientRowHolder {
    public LoopRowHolder() {
    }

    @Subscribe
    public void handleLoopMessage(EventTypeD event) {
        // Null events are ignored.
        if (event != null) {
            String[] names = {"noticeLoopStart"};
            if (names[0].equals((String) event.storage)) {
                throw null;
            } else {
                names = new String[]{"noticesCRStop"};
                if (names[0].equals((String) event.storage)) {
                    throw null;
                }
            }

        }
    }
}
