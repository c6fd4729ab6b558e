/*
 * Shows or hides the two edge shadows of the topic list from which items are fully visible. Fields
 * are read from the helper on each call, and TopicHelperBase.init also calls it with zero deltas
 * to refresh the shadows without a scroll.
 */
package com.iqiyi.sns.publisher.impl.view.newtopic;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class TopicScrollListener extends RecyclerView.OnScrollListener {
    public final MaterialTopicHelper helper;

    public TopicScrollListener(MaterialTopicHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        View mLeftShadow = helper.leftShadow;
        View mRightShadow = helper.rightShadow;
        RecyclerView mTopicList = helper.topicList;

        super.onScrolled(recyclerView, dx, dy);

        // Other layout managers return early and leave both shadows as they are.
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }

        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastPosition = lm.findLastCompletelyVisibleItemPosition();
        int firstPosition = lm.findFirstCompletelyVisibleItemPosition();
        // The layout manager comes from the scrolled view but the adapter from helper.topicList;
        // both refer to the same list when attached in MaterialTopicHelper.
        TopicListAdapters.TopicListAdapter adapter = mTopicList.getAdapter() instanceof TopicListAdapters.TopicListAdapter ? (TopicListAdapters.TopicListAdapter) mTopicList.getAdapter() : null;

        if (adapter == null) {
            return;
        }

        // -1 means no item is fully visible, which hides the right shadow.
        if (lastPosition == -1) {
            mRightShadow.setVisibility(View.GONE);
        } else {
            mRightShadow.setVisibility(View.VISIBLE);
        }

        // When item 0 is fully visible the list is at its start, so the left shadow hides; 2 or -1
        // shows it.
        if (firstPosition == 0) {
            mLeftShadow.setVisibility(View.GONE);
        } else {
            mLeftShadow.setVisibility(View.VISIBLE);
        }
    }
}
