package org.velreren.basecore.widget.ptr.internal;

import android.view.View;
import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll callbacks of a pull-to-refresh list, whichever view backs it (ListView, RecyclerView,
 * pager): the raw scroll of each kind, the position change of a pager, and a common onScroll with
 * the first visible item, the visible count and the total count.
 */
public interface PtrScrollObserver<V extends View> {
    void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

    void onRecyclerViewScroll(RecyclerView recyclerView, int dx, int dy);

    void onPositionChange(int position);

    void onScroll(V view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

    void onScrollStateChanged(V view, int scrollState);
}
