package com.iqiyi.sns.publisher.impl.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.display.DensityUtils;

/**
 * Gaps between the cells of the more-options grid: the same 24dp that CommentPublisherView counts
 * between its 64dp items when it picks spanCount. Only the gaps between cells are set, not the
 * outer border.
 */
public final class MoreOptionsItemDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int spacing;

    public MoreOptionsItemDecoration(int spanCount, MoreOptionsView view) {
        this.spanCount = spanCount;
        this.spacing = DensityUtils.dpToPxWithContext(view.getContext(), 24f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        if (position >= spanCount) {
            outRect.top = spacing;
        }
    }
}
