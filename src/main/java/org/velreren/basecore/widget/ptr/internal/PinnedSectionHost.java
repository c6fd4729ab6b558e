package org.velreren.basecore.widget.ptr.internal;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

/**
 * A list that shows pinned section headers: what the pinned header helper asks of it to build,
 * place, draw and click the pinned view.
 */
public interface PinnedSectionHost {
    View createViewAt(int position, View reuse);

    ViewGroup.LayoutParams generateDefaultLayoutParams();

    int getItemCount();

    long getItemId(int position);

    int getItemViewType(int position);

    int getListPaddingLeft();

    int getListPaddingTop();

    int getListPaddingRight();

    int getListPaddingBottom();

    boolean performPinnedItemClick(View view, int position, long id);

    void superDispatchTouchEvent(MotionEvent event);

    boolean adapterNull();

    boolean isAdapterHasPinned();

    boolean isItemViewTypePinned(int viewType);

    View getListChildAt(int index);

    /** Draws child (the pinned view) on canvas, as the list's own children are drawn. */
    boolean drawChild(Canvas canvas, View child, long drawingTime);

    SectionIndexer getSectionIndexer();

    int getFirstVisiblePosition();

    int getLastVisiblePosition();
}
