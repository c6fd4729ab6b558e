/*
 * Combined row model whose holder collapses its item view to height 0 when a
 * FocusGroupPullRefreshMessageEvent arrives on the main thread.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import events.FocusGroupPullRefreshMessageEvent;

public final class PullRefreshHeightRow extends CombinedRowModel<PullRefreshHeightRow.PullRefreshHeightHolder> {
        public static final int DEFAULT_STATE = 0;

    protected PullRefreshHeightRow() {
        super(null, null, 0, null);
    }

    public final class PullRefreshHeightHolder extends CombinedRowModel.CombinedRowHolder {

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handleFocusGroupPullRefreshEventBusMessage(FocusGroupPullRefreshMessageEvent event) {
            // getClass throws NullPointerException for a null event before any view is touched.
            event.getClass();
            View itemView = this.itemView;
            if (itemView != null) {
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                // Height 0 collapses the row; the params are set again because changing the object
                // alone does not request a new layout.
                layoutParams.height = 0;
                this.itemView.setLayoutParams(layoutParams);
            }
            int state = PullRefreshHeightRow.DEFAULT_STATE;
            throw null;
        }
    }
}
