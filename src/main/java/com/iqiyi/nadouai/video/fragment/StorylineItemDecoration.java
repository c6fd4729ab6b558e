/*
 * Gives every item of a RecyclerView the same horizontal offsets, read from the owning
 * StorylinePanelFragment's padding fields on each layout pass.
 */
package com.iqiyi.nadouai.video.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class StorylineItemDecoration extends RecyclerView.ItemDecoration {
    final StorylinePanelFragment outer;

    public StorylineItemDecoration(StorylinePanelFragment outer) {
        this.outer = outer;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The left offset takes endPadding and the right takes startPadding; top and bottom stay
        // at zero.
        outRect.left = outer.endPadding;
        outRect.right = outer.startPadding;
    }
}
