package com.velreren.sns.emotionsdk.emotion.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the expression grid: each cell's free width (columnSpace) is split evenly on both
 * sides of its item, the first row sits topSpace below the top and every later row rowSpace below
 * the one above it.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int rowSpace;
    private final int columnSpace;
    private final int topSpace;

    public GridSpaceItemDecoration(int spanCount, int rowSpace, int columnSpace, int topSpace) {
        this.spanCount = spanCount;
        this.rowSpace = rowSpace;
        this.columnSpace = columnSpace;
        this.topSpace = topSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        outRect.left = columnSpace / 2;
        outRect.right = columnSpace - outRect.left;
        outRect.top = position < spanCount ? topSpace : rowSpace;
    }
}
