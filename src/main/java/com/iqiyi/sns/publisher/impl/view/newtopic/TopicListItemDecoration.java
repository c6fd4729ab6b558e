/*
 * Item decoration for the topic RecyclerView that keeps a reference to its TopicListAdapters owner
 * and begins each offset calculation by giving the item an 8 dp right gap.
 */
package com.iqiyi.sns.publisher.impl.view.newtopic;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.display.DensityUtils;

class TopicListItemDecoration extends RecyclerView.ItemDecoration {

    TopicListAdapters owner;

    public TopicListItemDecoration(TopicListAdapters owner){
        this.owner = owner;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State stat) {
        // dpToPx turns the 8 dp gap into pixels for the current screen density.
        outRect.right = DensityUtils.dpToPx(8f);
        parent.getChildAdapterPosition(view);
        throw null;
    }
}
