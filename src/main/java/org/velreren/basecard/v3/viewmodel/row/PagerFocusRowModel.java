/*
 * A gradient row whose holder receives sticky focus-group events on the main thread and handles
 * exceptions that UltraViewPagerView reports. onException acts only on an IllegalStateException
 * whose message mentions PagerAdapter#notifyDataSetChanged, and only while the
 * "focus_scroll_fixed_v4" switch is not "0"; all other exceptions are dropped.
 */
package org.velreren.basecard.v3.viewmodel.row;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.velreren.basecore.widget.ultraviewpager.UltraViewPagerView;

import events.FocusGroupMessageEvent;
import app.lorlelio.LorleLio;

public final class PagerFocusRowModel<VH extends PagerFocusRowModel.PagerFocusRowHolder> extends GradientRowModel<VH> {

    public static final class PagerFocusRowHolder extends GradientRowModel.GradientRowHolder implements UltraViewPagerView.ExceptionHandler {

        /**
         * Sticky: the last posted FocusGroupMessageEvent is also delivered when the holder registers.
         */
        @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
        public void handleFocusGroupEventBusMessage(FocusGroupMessageEvent eventType) {
            if (eventType != null) {
                throw null;
            }
        }

        @Override
        public final void onException(String message, Exception exception) {
            // An absent switch value also counts as on, because "0".equals(null) is false.
            if (!"0".equals(LorleLio.getReader().getString("focus_scroll_fixed_v4"))
                    && exception instanceof IllegalStateException) {
                // A null message is checked first, so contains is never called on null.
                if (exception.getMessage() != null && exception.getMessage().contains("PagerAdapter#notifyDataSetChanged")) {
                    throw null;
                }
            }
        }
    }
}
