/*
 * Adapts a ListView's scroll callbacks to a PtrScrollObserver, forwarding position and state with
 * the stored ListView as the view argument.
 */
package ui.scroll2;

import android.widget.AbsListView;
import android.widget.ListView;

import app.zaldaza.AppLog;
import org.velreren.basecore.widget.ptr.internal.PtrScrollObserver;

public final class ListViewScrollWrapper implements AbsListView.OnScrollListener {
    public final PtrScrollObserver listener;
    public final ListView listView;

    public ListViewScrollWrapper(PtrScrollObserver listener, ListView listView) {
        this.listener = listener;
        this.listView = listView;
    }

    @Override
    public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
        PtrScrollObserver observer = listener;
        try {
            // The three ints are the first visible index, visible count and total count from
            // AbsListView, passed on unchanged.
            observer.onListViewScroll(listView, i, i2, i3);
        } catch (AbstractMethodError e) {
            // Older observer implementations lack onListViewScroll; report once and fall back to onScroll.
            if (!ScrollErrorFlags.errorLogged) {
                AppLog.reportException(e, "qypage", "wrapScrollListener", "3", null);
                // The flag is shared with RecyclerScrollWrapper, so one report covers both
                // wrappers.
                ScrollErrorFlags.errorLogged = true;
            }
            // The fallback uses the view from the event rather than the stored one, and skips the
            // call when it is not a ListView.
            if (absListView instanceof ListView) {
                observer.onScroll((ListView) absListView, i, i2, i3);
            }
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
        listener.onScrollStateChanged(listView, i);
    }
}
