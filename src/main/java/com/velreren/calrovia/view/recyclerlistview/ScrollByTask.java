/*
 * Runnable posted by the scrollBy command that scrolls the list vertically by the pixel offset in
 * the first argument, and does nothing when no argument is given.
 */
package com.velreren.calrovia.view.recyclerlistview;

import com.facebook.react.bridge.ReadableArray;

public final class ScrollByTask implements Runnable {
    private final ReadableArray array;
    private final ReactRecyclerView recycler;

    public ScrollByTask(ReactRecyclerView v, ReadableArray a){
        this.array = a;
        this.recycler = v;
    }

    public final void run() {
        if (array != null && array.size() > 0) {
            int yOffset = array.getInt(0);
            recycler.scrollBy(0, yOffset);
        }
    }
}
