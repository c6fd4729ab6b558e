/*
 * Gradient row model for focus groups; its holder subscribes on the main thread to sticky
 * FocusGroupMessageEvent posts, so it also gets the last event posted before it registered.
 */
package org.velreren.basecard.v3.viewmodel.row;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import events.FocusGroupMessageEvent;
import app.display.DensityUtils;

public final class FocusGroupRow<VH extends FocusGroupRow.FocusGroupViewHolder> extends GradientRowModel<VH> {
    /**
     * 8 dp converted to pixels once, when the class loads.
     */
    public static final int ITEM_SPACING = DensityUtils.dpToPx(8.0f);

    static {
        DensityUtils.dpToPx(16.0f);
    }

    public static final class FocusGroupViewHolder extends GradientRowHolder {
        @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
        public void handleFocusGroupEventBusMessage(FocusGroupMessageEvent event) {
        }
    }
}
