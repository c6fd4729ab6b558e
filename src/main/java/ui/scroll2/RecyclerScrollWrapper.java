/*
 * Adapts RecyclerView scroll callbacks to a PtrScrollObserver, passing the scroll state through
 * and sending the scroll deltas to onRecyclerViewScroll.
 */
package ui.scroll2;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldaza.AppLog;
import org.velreren.basecore.widget.ptr.internal.PtrScrollObserver;

public final class RecyclerScrollWrapper extends RecyclerView.OnScrollListener {
    public final PtrScrollObserver listener;

    public RecyclerScrollWrapper(PtrScrollObserver listener) {
        this.listener = listener;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        listener.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        PtrScrollObserver observer = listener;
        try {
            observer.onRecyclerViewScroll(recyclerView, dx, dy);
        } catch (AbstractMethodError e) {
            // Older observer implementations lack onRecyclerViewScroll; report once and fall back to onScroll.
            if (!ScrollErrorFlags.errorLogged) {
                AppLog.reportException(e, "qypage", "wrapScrollListener", "3", null);
                // The static flag is shared with ListViewScrollWrapper, so whichever wrapper fails
                // first makes the only report.
                ScrollErrorFlags.errorLogged = true;
            }
            // The fallback rebuilds ListView-style arguments: the first visible position, the
            // visible count as last minus first plus one (first 4, last 9 gives 6), and the
            // adapter item count.
            int i = RecyclerPositions.firstVisiblePosition(recyclerView);
            observer.onScroll(recyclerView, i, RecyclerPositions.lastVisiblePosition(recyclerView) - i + 1, recyclerView.getLayoutManager().getItemCount());
        }
    }
}
