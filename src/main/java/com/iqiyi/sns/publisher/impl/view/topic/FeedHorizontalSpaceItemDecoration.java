package com.iqiyi.sns.publisher.impl.view.topic;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of a horizontal list: startSpace before the first item, endSpace after the last one and
 * itemSpace between two items (FeedTopicContainer's topic strip: 12 dp, 12 dp, 8 dp).
 */
public final class FeedHorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {
    public final int startSpace;
    public final int endSpace;
    public final int itemSpace;

    public FeedHorizontalSpaceItemDecoration(int startSpace, int endSpace, int itemSpace) {
        this.startSpace = startSpace;
        this.endSpace = endSpace;
        this.itemSpace = itemSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        outRect.left = position == 0 ? startSpace : itemSpace;
        outRect.right = position == state.getItemCount() - 1 ? endSpace : 0;
    }
}
