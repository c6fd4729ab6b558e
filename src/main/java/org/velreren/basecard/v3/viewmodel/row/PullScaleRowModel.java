/*
 * A gradient row whose holder receives sticky focus-group events and pull-refresh events on the
 * main thread, and handles exceptions that UltraViewPagerView reports. Exceptions are acted on
 * only when they are an IllegalStateException mentioning PagerAdapter#notifyDataSetChanged and the
 * "focus_scroll_fixed_v4" switch is not "0".
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.text.TextUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.velreren.basecore.widget.ultraviewpager.UltraViewPagerView;

import events.FocusGroupMessageEvent;
import events.FocusGroupPullRefreshMessageEvent;
import app.lorlelio.LorleLio;

public final class PullScaleRowModel<VH extends PullScaleRowModel.PullScaleRowHolder> extends GradientRowModel<VH> {

    // 下拉缩放开关
    static {
        TextUtils.equals(
                LorleLio.getReader().getString("open_pull_scale_v1675"),
                "0");
    }

    public static final class PullScaleRowHolder extends GradientRowModel.GradientRowHolder
            implements UltraViewPagerView.ExceptionHandler {

        /**
         * Sticky: the last posted FocusGroupMessageEvent is also delivered when the holder registers.
         */
        @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
        public void handleFocusGroupEventBusMessage(FocusGroupMessageEvent eventType) {
            if (eventType != null) {
                throw null;
            }
        }

        /**
         * Overrides the parent's pull-refresh handler with an empty body, so pull-refresh events
         * reaching this holder have no effect.
         */
        @Override
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handleFocusGroupPullRefreshEventBusMessage(FocusGroupPullRefreshMessageEvent eventType) {
        }

        @Override
        public final void onException(String message, Exception exception) {
            // A missing switch value counts as on, because "0".equals(null) is false; any
            // exception type other than IllegalStateException is ignored.
            if (!"0".equals(LorleLio.getReader().getString("focus_scroll_fixed_v4"))
                    && exception instanceof IllegalStateException) {
                // The null check guards contains. An IllegalStateException with any other message
                // falls through and is dropped.
                if (exception.getMessage() != null && exception.getMessage().contains("PagerAdapter#notifyDataSetChanged")) {
                    throw null;
                }
            }
        }
    }
}
