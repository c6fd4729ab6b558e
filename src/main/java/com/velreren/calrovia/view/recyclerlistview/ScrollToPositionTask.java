/*
 * Runnable posted by the scrollToPosition command. It chooses how to bring the target row to the
 * top based on where it sits relative to the currently visible rows.
 */
package com.velreren.calrovia.view.recyclerlistview;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.react.bridge.ReadableArray;

public final class ScrollToPositionTask implements Runnable {
    private final ReadableArray array;
    private final ReactRecyclerView recycler;

    public ScrollToPositionTask(ReactRecyclerView v, ReadableArray a){
        this.array = a;
        this.recycler = v;
    }

    public final void run() {
        if (array != null && array.size() > 0) {
            int position = array.getInt(0);
            // Stored before scrolling so the move-state listener can find the target if a second
            // alignment step is needed.
            this.recycler.movePos = position;
            LinearLayoutManager layoutManager = (LinearLayoutManager) recycler.getLayoutManager();
            int firstPos = layoutManager.findFirstVisibleItemPosition();
            int endPos = layoutManager.findLastVisibleItemPosition();
            if (position <= firstPos) {
                recycler.scrollToPosition(position);
            } else if (position <= endPos) {
                // For a visible target, the offset is the child's top. For example, with rows 10
                // to 15 visible, position 12 is child 2.
                int childIndex = position - firstPos;
                recycler.scrollBy(0, recycler.getChildAt(childIndex).getTop());
            } else {
                recycler.scrollToPosition(position);
                // scrollToPosition may only bring the row in at the bottom edge, so moveState
                // makes the next onScrolled scroll it to the top.
                recycler.setMoveState(true);
            }
        }
    }
}
