/*
 * Sets a GalleryRecyclerView's autoScrolling flag whenever a touch move arrives, and returns false
 * so the view still handles every event itself.
 */
package org.velreren.basecard.v3.widget;

import android.view.MotionEvent;
import android.view.View;

public final class GalleryTouchListener implements View.OnTouchListener {
    public final GalleryRecyclerView recyclerView;

    public GalleryTouchListener(GalleryRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (MotionEvent.ACTION_MOVE == event.getAction()) {
            recyclerView.autoScrolling = true;
        }
        return false;
    }
}
