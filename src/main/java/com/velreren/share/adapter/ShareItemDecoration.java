/*
 * Sets per-item spacing for a RecyclerView share list. getItemOffsets uses the grid rule when a
 * column count was given and the single-row rule otherwise, and writes left, right and bottom
 * offsets into the Rect that RecyclerView passes in. Every branch leaves the top offset at zero,
 * and the spacing values are fixed once the object is built.
 */
package com.velreren.share.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.share.ShareUtils;

import org.velreren.context.QyContext;

import app.display.DensityUtils;

public class ShareItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpacing;
    private int verticalSpacing ;
    private int DEFAULT_SPACE = DensityUtils.dpToPx(20.0F);
    /**
     * Column count for grid mode; only the three-argument constructor sets it, and 0 selects the
     * single-row rule.
     */
    private int count = 0;
    /**
     * When nonzero, the number of items in the single row; the item at position singleCount - 1
     * gets no right spacing.
     */
    private int singleCount =0;

    private boolean isPad = false;

    /**
     * Delegates with count 0 and no vertical spacing, so items use the single-row rule with 20dp
     * horizontal spacing.
     */
    public ShareItemDecoration() {
        this(DensityUtils.dpToPx(20.0F), 0, 0);
    }
    public ShareItemDecoration(int horizontalSpacing,int singleCount) {
        verticalSpacing = 0;
        this.horizontalSpacing = horizontalSpacing;
        this. singleCount = singleCount;
    }
    /**
     * A nonzero count switches getItemOffsets to grid offsets.
     */
    public ShareItemDecoration(int horizontalSpacing, int verticalSpacing, int count) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.count = count;
        isPad = ShareUtils.isTabletDevice2(QyContext.getAppContext());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Checking for zero first also keeps getMultiOffsets from taking a modulo by zero.
        if (count == 0) {
            getHorizontalOffsets(outRect, view, parent, state);
            return;
        }
        getMultiOffsets(outRect, view, parent, state);
    }

    // Grid layout: the first column gets spacing on both sides, the last column none.
    private void getMultiOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int spanSpace = horizontalSpacing;
        // Column index is position modulo count: with count 3, positions 0, 3, 6 take this branch
        // and 2, 5, 8 the next. With count 1 every item lands here, and a position of -1 gives -1,
        // which falls to the last branch.
        if (parent.getChildAdapterPosition(view) % count == 0) {
            outRect.set(spanSpace, 0, spanSpace, verticalSpacing);
        } else if (parent.getChildAdapterPosition(view) % count == count - 1) {
            outRect.set(0, 0, 0, verticalSpacing);
        } else {
            outRect.set(0, 0, spanSpace, verticalSpacing);
        }
    }

    private void getHorizontalOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item but the one at singleCount - 1 gets right spacing only; the first item gets
        // no left spacing here.
        if(singleCount != 0) {
            if (parent.getChildAdapterPosition(view) == singleCount -1) {
                outRect.set(0, 0, 0, verticalSpacing);
            } else {
                outRect.set(0, 0, horizontalSpacing, verticalSpacing);
            }
        } else {
            // Without singleCount, only position 0 also gets left spacing.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.set(horizontalSpacing, 0, horizontalSpacing, verticalSpacing);
            } else {
                outRect.set(0, 0, horizontalSpacing, verticalSpacing);
            }
        }
    }

}
