/*
 * Receives card message events from the event bus on the main thread, with sticky delivery, as a
 * gradient row holder. Null events and pingback messages end the handler at once. A scroll-control
 * message is checked against the current page, and when that check passes the sticky event is
 * removed from the bus.
 */
package focus;

import android.text.TextUtils;

import com.velreren.baselib.utils.PageInfoUtils;

import app.events.EventBusHolder;

import app.events.CardMessageEvent;

import app.card.context.CardContext;

import debug.DebugLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.velreren.basecard.common.utils.ResourceIdCache;
import org.velreren.basecard.v3.viewmodel.row.GradientRowModel;

public final class MixFocusRowSubscriber extends GradientRowModel.GradientRowHolder {

    /**
     * Because the subscription is sticky, a subscriber registered after a post still receives the
     * last sticky CardMessageEvent. That event stays on the bus until it is removed, as the
     * scroll-control branch does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void handleFocusGroupEventBusMessage(CardMessageEvent event) {
        if (event == null) {
            return;
        }

        ResourceIdCache resourceIdCache = CardContext.config;

        if ("FOCUS_GROUP_SEEND_PINGBACK".equals((String) event.value)) {
            // Pingback messages are not handled here.
            return;
        }

        if ("FOCUS_CARD_SCROLL_CONTROL".equals((String) event.value)) {
            PageInfoUtils.PageInfo pageInfo = PageInfoUtils.current;
            boolean hugeScreen = TextUtils.equals(null, "qy_home");
            if (hugeScreen) {
                DebugLog.errorFormat(TAG, "hugeScreen===== ", hugeScreen);
                EventBusHolder holder = EventBusHolder.getInstance();
                try {
                    // The sticky event is removed only if it equals the one the bus currently
                    // stores. An IllegalStateException here is caught and otherwise ignored.
                    holder.bus.removeStickyEvent(event);
                } catch (IllegalStateException e) {
                    ResourceIdCache cache = CardContext.config;
                }
            }
        }
    }


    private static final String TAG = "MixFocusRowModel";
}
