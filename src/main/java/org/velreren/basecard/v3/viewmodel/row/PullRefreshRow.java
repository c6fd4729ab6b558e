/*
 * Gradient row model whose holder overrides the parent's pull-refresh handler with one that only
 * null-checks the event, while staying subscribed on the main thread.
 */
package org.velreren.basecard.v3.viewmodel.row;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import events.FocusGroupPullRefreshMessageEvent;

public final class PullRefreshRow extends GradientRowModel<PullRefreshRow.PullRefreshHolder> {
    public static final class PullRefreshHolder extends GradientRowModel.GradientRowHolder {
        @Override
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handleFocusGroupPullRefreshEventBusMessage(FocusGroupPullRefreshMessageEvent event) {
            event.getClass();
        }
    }
}
