/*
 * Scroll observer registered by CommonPtrRecyclerView that starts load-more before the user
 * reaches the end of the list. Scroll events run the preload check on every scroll when
 * canScrollPreload is set, and otherwise only on the first scroll. The idle state runs the check
 * when canScrollPreload is off. When needRestoreLastPos is set, idle also records the first
 * visible position and its edge offset into savedPosition. All flags and the latch it reads and
 * writes live on the host view.
 */
package com.iqiyi.nadouai.video.widget;

import android.view.View;
import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

import debug.DebugLog;

import network2.NetworkTypeUtils;

import org.velreren.basecore.widget.ptr.internal.PtrScrollObserver;
import org.velreren.context.QyContext;

import ui.scroll2.RecyclerPositions;

public final class ScrollListener implements PtrScrollObserver {
    public final CommonPtrRecyclerView recyclerView;

    public ScrollListener(CommonPtrRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onRecyclerViewScroll(RecyclerView recyclerView, int dx, int dy) {
        RecyclerPositions.firstVisiblePosition(recyclerView);
        RecyclerPositions.lastVisiblePosition(recyclerView);
        RecyclerPositions.firstVisiblePosition(recyclerView);
        // Counts items through the layout manager, so the count includes the wrapper's header and
        // footer items.
        int itemCount = recyclerView.getLayoutManager().getItemCount();
        // Sets firstScrollStateChanged after the first check, so when canScrollPreload is off
        // later scrolls skip the check and idle handles it.
        if (this.recyclerView.canScrollPreload || !this.recyclerView.firstScrollStateChanged) {
            triggerPreLoad(itemCount, "scroll");
            this.recyclerView.firstScrollStateChanged = true;
        }
    }

    @Override
    public void onPositionChange(int position) {

    }

    @Override
    public void onScroll(View view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        RecyclerView recyclerView = (RecyclerView) view;
        if (this.recyclerView.canScrollPreload || !this.recyclerView.firstScrollStateChanged) {
            triggerPreLoad(totalItemCount, "scroll");
            this.recyclerView.firstScrollStateChanged = true;
        }
    }

    @Override
    public void onScrollStateChanged(View view, int scrollState) {
        RecyclerView recyclerView = (RecyclerView) view;
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            if (this.recyclerView.needRestoreLastPos) {
                int[] savedPosition = this.recyclerView.savedPosition;
                RecyclerView contentView = (RecyclerView) this.recyclerView.getContentView();
                // Records only when a child is laid out; otherwise the previous saved values stay.
                if (contentView.getChildCount() > 0 && contentView.getChildAt(0) != null) {
                    savedPosition[0] = this.recyclerView.getFirstVisiblePosition();
                    RecyclerView.LayoutManager layoutManager = contentView.getLayoutManager();
                    if (layoutManager != null) {
                        // Horizontal lists save the first child's left edge and vertical lists its
                        // top edge, for use as a scroll offset.
                        if (layoutManager.canScrollHorizontally()) {
                            savedPosition[1] = contentView.getChildAt(0).getLeft();
                        } else {
                            savedPosition[1] = contentView.getChildAt(0).getTop();
                        }
                    }
                }
            }
            // With scroll-time preload off, the check runs here once scrolling stops.
            if (!this.recyclerView.canScrollPreload) {
                int itemCount = recyclerView.getLayoutManager().getItemCount();
                triggerPreLoad(itemCount, "idle");
            }
        }

    }

    /**
     * Fires when the last visible position is within preLoadOffset of the end, e.g. itemCount 20
     * and offset 6 fire once the last visible position reaches 14. It also needs load-more and
     * preload on, no pending trigger and a network connection; an item count of 0 never fires.
     */
    public final void triggerPreLoad(int itemCount, String trigger) {
        if (itemCount > 0 && this.recyclerView.getLastVisiblePosition()
                >= itemCount - CommonPtrRecyclerView.preLoadOffsetOf(this.recyclerView)
                && this.recyclerView.loadMoreEnabled
                && this.recyclerView.needPreLoad
                && !this.recyclerView.loadMoreTriggered
                && NetworkTypeUtils.isNetworkConnected(QyContext.getAppContext())) {
            DebugLog.debug("CommonPtrRecyclerView", "triggerPreLoadTask " + trigger);
            CommonPtrRecyclerView.triggerLoadMore(this.recyclerView);
        }
    }
}
