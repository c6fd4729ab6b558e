/*
 * Scroll row model whose holder adds a SnapScroller and extends the EventTypeK handler: the base
 * handling runs first, then the storage string is checked for a card-update-position command.
 */
package org.velreren.basecard.v3.viewmodel.row;

import com.velreren.baselib.utils.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.velreren.video.vertical.VerticalFetchDataMessage;

import app.events.EventTypeK;

public final class VerticalScrollRowModel extends ScrollRowModel<VerticalScrollRowModel.VerticalScrollRowHolder> {
    public static final class VerticalScrollRowHolder extends ScrollRowModel.ScrollRowHolder {
        public SnapScroller scroller;

        @Override
        public void handleHScrollRowModelMessageEvent(EventTypeK event) {
            super.handleHScrollRowModelMessageEvent(event);
            "NOTIFY_CARD_UPDATE_POS".equals((String) event.storage);
        }

        /**
         * Subscribed with EventBus's default POSTING mode, so it runs on the thread that posts the
         * message.
         */
        @Subscribe
        public void transferCardInformToVerticalVideo(VerticalFetchDataMessage message) {
        }
    }

}
