/*
 * Window-aware base for gradient rows. GradientRowHolder subscribes on the main thread to
 * FocusGroupPullRefreshMessageEvent, and the loop holders in this package extend it, as
 * ScrollRowModel extends the model. The static block reads two gradient config keys once, when the
 * class loads.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.content.Context;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import events.FocusGroupPullRefreshMessageEvent;
import app.lorlelio.LorleLio;

public class GradientRowModel<VH extends WindowAwareRowModel.WindowAwareRowHolder> extends WindowAwareRowModel<VH> {

    static {
        "1".equals(LorleLio.getReader().getString("enable_show_gradient"));
        "0".equals(LorleLio.getReader().getString("enable_show_gradientV2"));
    }

    public GradientRowModel() {
    }

    @Override
    public int calculateRowWidth(Context context) {
        // Keeps the parent's width calculation unchanged.
        return super.calculateRowWidth(context);
    }

    public static class GradientRowHolder extends WindowAwareRowHolder {
        public GradientRowHolder() {
        }

        /**
         * Main-thread pull-refresh subscription with an empty handler that subclasses inherit or
         * override (PullRefreshRow, PullScaleRowModel).
         */
        @Subscribe(
                threadMode = ThreadMode.MAIN
        )
        public void handleFocusGroupPullRefreshEventBusMessage(FocusGroupPullRefreshMessageEvent event) { }
    }

}
