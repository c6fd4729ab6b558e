/*
 * A scroll row whose holder subscribes on the main thread to TopViewMessageEvent; the handler
 * reads the shared CardContext.config cache.
 */
package org.velreren.basecard.v3.viewmodel.row;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.velreren.basecard.common.utils.ResourceIdCache;

import app.card.context.CardContext;
import app.message3.TopViewMessageEvent;

public final class TopViewRowModel<VH extends TopViewRowModel.TopViewRowHolder> extends ScrollRowModel<VH> {

    public static final class TopViewRowHolder extends ScrollRowModel.ScrollRowHolder {

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onTopViewEvent(TopViewMessageEvent event) {
            ResourceIdCache cache = CardContext.config;
        }
    }
}
