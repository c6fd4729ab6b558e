/*
 * Applies a label list result to a chat screen's label list view. When visible is true, it copies
 * the labels from the LabelServiceData into the adapter's list and shows the view; otherwise it
 * hides the view. The code casts data to LabelServiceData without checking whenever visible is
 * true.
 */
package im.http;

import android.view.View;

import app.chat.list2.LabelAdapter;
import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;
import entity.LabelServiceData;
import app.chat.ui2.ChatActivityWrapper;
import app.common.ImLogger;

import java.util.ArrayList;

public final class LabelServiceUpdater implements Runnable {
    public final ChatActivityWrapper listener;
    public final boolean visible;
    public final Object data;

    public LabelServiceUpdater(Object data, ChatActivityWrapper listener, boolean visible) {
        this.listener = listener;
        this.visible = visible;
        this.data = data;
    }

    @Override
    public void run() {
        IMFeiGeChatActivity activity = listener.activity;

        if (visible) {
            LabelServiceData labelData = (LabelServiceData) data;
            View view = activity.labelListView;
            if (view != null) {
                if (visible) {
                    LabelAdapter adapter = activity.labelHelper;
                    // Without an adapter the view is hidden instead of being shown empty.
                    if (adapter != null) {
                        ArrayList labels = labelData.labels;
                        ArrayList items = adapter.labels;
                        // The adapter's own list is cleared and refilled in place, so the adapter
                        // keeps the same list object and only needs a change notification.
                        items.clear();
                        items.addAll(labels);
                        adapter.notifyDataSetChanged();
                        activity.labelListView.setAdapter(activity.labelHelper);
                        activity.labelListView.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        } else {
            if (activity.labelListView != null)
                activity.labelListView.setVisibility(View.GONE);
        }
        ImLogger.info("IMHttpHelper", "updateLabelServiceUI");
    }
}
