/*
 * Drives a GalleryRecyclerView's auto-scroll and page announcements from its scroll callbacks,
 * reading and writing that view's public fields directly. onScrolled stores in userScrolling
 * whether the latest step moved left. When scrolling settles idle with autoScrolling false, each
 * fully visible item's PageSelectedEvent tag is posted to the event bus and auto-scroll restarts.
 * Any other new state removes the pending autoScrollTask from the view's handler.
 */
package org.velreren.basecard.v3.widget;

import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.events.EventBusHolder;
import app.events.PageSelectedEvent;

public final class GalleryScrollListener extends RecyclerView.OnScrollListener {
    /**
     * The gallery this listener serves; the callbacks use it rather than their RecyclerView
     * parameter.
     */
    public final GalleryRecyclerView recyclerView;

    public GalleryScrollListener(final GalleryRecyclerView recyclerView) {
        super();
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (this.recyclerView.autoScrolling) {
                    this.recyclerView.autoScrolling = false;
                    if (this.recyclerView.userScrolling) {
                        this.recyclerView.layoutManager.findLastVisibleItemPosition();
                        throw null;
                    } else {
                        this.recyclerView.layoutManager.findFirstVisibleItemPosition();
                        throw null;
                    }
                } else {
                    // Only completely visible items count, so a page cut off at either edge posts
                    // no event.
                    int firstVisibleItemPosition = this.recyclerView.layoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastVisibleItemPosition = this.recyclerView.layoutManager.findLastCompletelyVisibleItemPosition();
                    for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                        View itemView = this.recyclerView.layoutManager.findViewByPosition(i);
                        if (null != itemView) {
                            // Each item keeps its event as a view tag under TAG_KEY; a missing tag
                            // or a tag of another type is skipped.
                            Object selected = itemView.getTag(GalleryRecyclerView.TAG_KEY);
                            if (selected instanceof PageSelectedEvent) {
                                PageSelectedEvent pageSelectedEvent = (PageSelectedEvent) selected;
                                EventBusHolder.getInstance().post(pageSelectedEvent);
                            }
                        }
                    }
                    // Auto-scroll restarts only after every fully visible page has been announced.
                    this.recyclerView.startAutoScroll();
                }
            } else if (!(null == this.recyclerView.handler)) {
                // Dragging or settling cancels the queued auto-scroll so it cannot fire
                // mid-scroll; a gallery whose handler is still null is skipped.
                this.recyclerView.handler.removeCallbacks(this.recyclerView.autoScrollTask);
            }
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
            // Replaced on every callback, so it reflects only the latest step: dx = -12 gives
            // true, while dx = 0 or dx = 8 gives false.
            this.recyclerView.userScrolling = dx < 0;
    }
}
