/*
 * Extends StaggeredGridLayoutManager so that exceptions from two base callbacks, scroll-state
 * changes and vertical scrolling, go to ExceptionUtils2.reportException instead of propagating to
 * RecyclerView. The constructors only forward to the base class.
 */
package com.iqiyi.sns.publisher.impl.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.zaldaza.ExceptionUtils2;

/**
 * Catches and reports exceptions thrown by the base layout manager while scrolling.
 */
public class FixedStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public FixedStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public FixedStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onScrollStateChanged(int state) {
        try {
            // After reporting, the state change is dropped and the caller continues normally.
            super.onScrollStateChanged(state);
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
    }

    @Override
    public final int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
           return super.scrollVerticallyBy(dy, recycler, state);
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
            // Returning 0 tells RecyclerView that no distance was scrolled for this pass.
            return 0;
        }
    }
}
