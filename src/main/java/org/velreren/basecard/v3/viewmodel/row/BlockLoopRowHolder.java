/*
 * Gradient row holder that receives EventTypeG messages from EventBus and dispatches on the
 * command string carried in the event's storage field. Commands are checked in a fixed order:
 * block-loop start, block-loop stop, button-action change, then press-animation start.
 */
package org.velreren.basecard.v3.viewmodel.row;

import org.greenrobot.eventbus.Subscribe;

import app.events.EventTypeG;

public final class BlockLoopRowHolder extends GradientRowModel.GradientRowHolder {
    @Subscribe
    public void handleLoopMessage(EventTypeG event) {
        // Null events are ignored. Storage is cast to String, so a payload of another type throws
        // ClassCastException, while a null storage matches no command.
        if (event != null) {
            String[] names = {"noticeBlockLoopStart"};
            if (names[0]
                    .equals((String)event.storage)) {
                throw null;
            } else {
                names = new String[]{ "noticeBlockLoopStop"};
                if (names[0]
                        .equals((String)event.storage)) {
                    throw null;
                } else {
                    names = new String[]{"changeButtonAction"};
                    if (names[0]
                            .equals((String)event.storage)) {
                        throw null;
                    } else {
                        names = new String[]{"noticeBlockStartPressAnimation"};
                        names[0].equals((String)event.storage);
                    }
                }
            }
        }
    }
}
