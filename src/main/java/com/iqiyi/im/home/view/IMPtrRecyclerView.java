package com.iqiyi.im.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.velreren.basecore.widget.ptr.widget.PtrSimpleRecyclerView;

public class IMPtrRecyclerView extends PtrSimpleRecyclerView {

    public boolean canPullDownAtEmptyView;

    public IMPtrRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * set can pull down at empty view
     *
     * @param canPullDown whether pulling down is allowed while the content is empty
     */
    public void setCanPullDownAtEmptyView(boolean canPullDown) {
        canPullDownAtEmptyView = canPullDown;
    }

    /**
     * Whether scrolled to Up(for RecyclerView)
     */
    @Override
    public final boolean canPullDown() {
        // When either view is missing or the content is empty, a pull-down is allowed only if both
        // views exist, the content is empty, the empty-view flag is set and refresh is enabled.
        if (mContentView == null || mRefreshView == null
                || emptyContentView()) {
            return mContentView != null && mRefreshView != null
                    && emptyContentView() && canPullDownAtEmptyView && enableRefresh;
        }

        // Once the indicator has left its start position a pull is already under way, so it must
        // keep being allowed.
        if (!mPtrIndicator.isInStartPosition()) {
            return true;
        }
        // refresh top position compare with header top
        boolean refreshTopCanScrollDown = mRefreshView.getTop() <= mContentView.getTop();

        if (enableRefresh) {
            RecyclerView recyclerView = (RecyclerView) mContentView;
            View firstView = recyclerView.getChildAt(0);
            // A pull starts only when the first adapter item is showing, its top is not scrolled
            // above the list, and the refresh view is not below the content.
            return firstView != null
                    // checks if the visible view is the first item (visible view is not the fully visible view).
                    && getFirstVisiblePosition() == 0
                    // checks if the first item is at the top.
                    && firstView.getTop() >= 0
                    && refreshTopCanScrollDown;
        } else {
            return false;
        }
    }

    @Override
    public final boolean canPullUp() {
        // A pull-up is also allowed once the list cannot scroll further toward its end (direction
        // 1).
        return super.canPullUp() || !((RecyclerView) getContentView()).canScrollVertically(1);
    }

}
