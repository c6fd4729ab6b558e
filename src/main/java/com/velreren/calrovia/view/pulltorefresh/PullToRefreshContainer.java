/*
 * Hosts a pull-to-refresh layout whose children take roles by insertion index: index 0 holds the
 * scrollable content or the header, index 1 the scrollable content or the footer, and index 2 an
 * optional footer. addView checks each child's type and passes it to the superclass setters.
 * requestLayout does not go up to the parent. It posts one shared LayoutRunnable that measures and
 * lays out the container again at its current bounds.
 */
package com.velreren.calrovia.view.pulltorefresh;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.core.BigCoreCodecStatus;

import java.lang.ref.WeakReference;

public final class PullToRefreshContainer extends PullToRefreshLayout {
    /**
     * Created on the first requestLayout call and reused by every later post.
     */
    public LayoutRunnable layoutRunnable;

    public static final class LayoutRunnable implements Runnable {
        /**
         * Held weakly so that a pending post does not keep the container alive. run does nothing
         * once the reference is cleared.
         */
        public WeakReference<PullToRefreshContainer> view;

        @Override
        public final void run() {
            if (this.view.get() != null) {
                PullToRefreshContainer pullToRefreshContainer = this.view.get();
                // 1073741824 is MeasureSpec.EXACTLY, so the container is measured at exactly its
                // current width and height.
                pullToRefreshContainer.measure(View.MeasureSpec.makeMeasureSpec(pullToRefreshContainer.getWidth(), 1073741824), View.MeasureSpec.makeMeasureSpec(pullToRefreshContainer.getHeight(), 1073741824));
                pullToRefreshContainer.layout(pullToRefreshContainer.getLeft(), pullToRefreshContainer.getTop(), pullToRefreshContainer.getRight(), pullToRefreshContainer.getBottom());
                pullToRefreshContainer.layoutChildren(pullToRefreshContainer.getLeft(), pullToRefreshContainer.getTop(), pullToRefreshContainer.getRight(), pullToRefreshContainer.getBottom());
            }
        }
    }

    public PullToRefreshContainer(Context context) {
        super(context);
    }

    @Override
    public final void addView(View view, int i, ViewGroup.LayoutParams layoutParams) {
        super.addView(view, i, layoutParams);
        // The limit is checked after the superclass has added the view, so adding a fourth child
        // throws.
        if (getChildCount() > 3) {
            throw new UnsupportedOperationException("can only contains 3 children");
        }
        // Roles are set only for explicit indexes 0, 1 and 2. An append with index -1 adds the
        // view without giving it any role.
        if (i == 0) {
            boolean z = view instanceof ScrollView;
            if (!z && !(view instanceof NestedScrollView) && !(view instanceof RecyclerView) && !(view instanceof IPullToRefresh)) {
                throw new UnsupportedOperationException("Header View must implement IPullToRefresh");
            }
            if (z) {
                ScrollView scrollView = (ScrollView) view;
                // 2 is View.OVER_SCROLL_NEVER, which turns off the ScrollView's own overscroll
                // effect.
                scrollView.setOverScrollMode(2);
                setScrollableView(scrollView);
            }
            if (view instanceof NestedScrollView) {
                setScrollableView((NestedScrollView) view);
            }
            if (view instanceof RecyclerView) {
                setScrollableView((ViewGroup) view);
            }
            if (view instanceof IPullToRefresh) {
                setHeaderView((IPullToRefresh) view);
            }
        }
        if (i == 1) {
            boolean z2 = view instanceof ScrollView;
            if (!z2 && !(view instanceof NestedScrollView) && !(view instanceof RecyclerView) && !(view instanceof IPullToRefresh)) {
                throw new UnsupportedOperationException("ScrollableView is not a ScrollView so can't addView");
            }
            if (z2) {
                ScrollView scrollView2 = (ScrollView) view;
                scrollView2.setOverScrollMode(2);
                setScrollableView(scrollView2);
            }
            if (view instanceof NestedScrollView) {
                setScrollableView((NestedScrollView) view);
            }
            if (view instanceof RecyclerView) {
                setScrollableView((ViewGroup) view);
            }
            if (view instanceof IPullToRefresh) {
                setFooterView((IPullToRefresh) view);
            }
        }
        // At index 2 only an IPullToRefresh becomes the footer. Any other view stays a child with
        // no role.
        if (i == 2 && (view instanceof IPullToRefresh)) {
            setFooterView((IPullToRefresh) view);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (super.onInterceptTouchEvent(motionEvent)) {
            // When the superclass intercepts, the event is also passed to
            // BigCoreCodecStatus.dispatchTouchEvent.
            BigCoreCodecStatus.dispatchTouchEvent(this, motionEvent);
            return true;
        }
        return false;
    }

    @Override
    public final void requestLayout() {
        if (this.layoutRunnable == null) {
            LayoutRunnable layoutRunnable = new LayoutRunnable();
            layoutRunnable.view = new WeakReference<>(this);
            this.layoutRunnable = layoutRunnable;
        }
        // Every call posts the same runnable, and super.requestLayout is never called, so the
        // parent is not asked to lay out again.
        post(this.layoutRunnable);
    }
}
