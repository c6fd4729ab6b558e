/*
 * A ListView whose pinned-section work is done by a PinnedHeaderHelper, with the list passed in as
 * the helper's host. The constructor installs one internal scroll listener, and every scroll
 * reaches the outside listener first and then the helper. Adapter queries made through the host
 * return 0 or null while no adapter is set. Touches go to the helper first, and
 * superDispatchTouchEvent lets it hand an event to the list's own dispatch.
 */
package org.velreren.basecore.widget.ptr.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import org.velreren.basecore.widget.ptr.internal.PinnedSectionAdapter;
import org.velreren.basecore.widget.ptr.internal.PinnedSectionHost;

import ui.pinned.PinnedHeaderHelper;

/**
 * The ListView twin of PinnedSectionRecyclerView: a ListView that hosts a PinnedHeaderHelper. It
 * forwards scroll, layout, draw, touch and data-change events to the helper and answers its
 * adapter and position queries through PinnedSectionHost. The scroll listener set from outside
 * still gets every scroll event.
 */
public class PinnedSectionListView extends ListView implements PinnedSectionHost {
    public final PinnedHeaderHelper pinnedSectionHelper;
    /**
     * The listener given to setOnScrollListener. When it is null, only the helper hears scrolls.
     */
    public OnScrollListener delegateScrollListener;

    /** A full data change resets the pinned view, which createViewAt built from adapter positions. */
    public final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            pinnedSectionHelper.resetPinned();
        }

        @Override
        public void onInvalidated() {
            pinnedSectionHelper.resetPinned();
        }
    };

    public PinnedSectionListView(Context context) {
        super(context);
        pinnedSectionHelper = new PinnedHeaderHelper(this, this);
        // This must call super, because the overridden setOnScrollListener only stores a delegate.
        // Going through it would make this wrapper its own delegate, and the wrapper would never
        // be registered with the list.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (delegateScrollListener != null) {
                    delegateScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (delegateScrollListener != null) {
                    delegateScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // The helper runs after the delegate and gets only the first visible position and
                // the visible count.
                pinnedSectionHelper.onScrolled(firstVisibleItem, visibleItemCount);
            }
        });
        pinnedSectionHelper.initShadow();
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Only the delegate is replaced; the internal listener stays registered, so pinning keeps
        // working. Passing null just silences the outside listener.
        delegateScrollListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer moves from the old adapter to the new one; the pinned view is released
        // when the adapter instance changes.
        ListAdapter before = getAdapter();
        if (before != null) {
            before.unregisterDataSetObserver(dataSetObserver);
        }
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        // Setting the same instance again, such as setAdapter(a) twice, keeps the pinned view; the
        // observer is only unregistered and re-registered on a.
        if (before != adapter) {
            pinnedSectionHelper.releasePinned();
        }
        // This call comes last, so getAdapter() above still returned the old adapter.
        super.setAdapter(adapter);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The helper gets the left and right bounds only after the children have been laid out.
        pinnedSectionHelper.onLayoutChanged(l, r);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The pinned view is drawn after the children, so it appears above them.
        super.dispatchDraw(canvas);
        pinnedSectionHelper.drawPinned(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The list sees the event only when the pinned view did not consume it.
        return pinnedSectionHelper.handleTouch(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    public void superDispatchTouchEvent(MotionEvent event) {
        // The helper uses this to reach the list's own dispatch without going through handleTouch
        // again.
        super.dispatchTouchEvent(event);
    }

    @Override
    public boolean performPinnedItemClick(View view, int position, long id) {
        // A null view returns false and performs no click.
        return view != null && performItemClick(view, position, id);
    }

    @Override
    public boolean isAdapterHasPinned() {
        return getAdapter() instanceof PinnedSectionAdapter;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        ListAdapter adapter = getAdapter();
        return adapter instanceof PinnedSectionAdapter && ((PinnedSectionAdapter) adapter).isPinnedViewType(viewType);
    }

    @Override
    public SectionIndexer getSectionIndexer() {
        return getAdapter() instanceof SectionIndexer ? (SectionIndexer) getAdapter() : null;
    }

    @Override
    public boolean adapterNull() {
        // True with no adapter, and also with an adapter that has zero items.
        return getAdapter() == null || getItemCount() == 0;
    }

    @Override
    public View getListChildAt(int index) {
        return getChildAt(index);
    }

    @Override
    public View createViewAt(int position, View reuse) {
        ListAdapter adapter = getAdapter();
        // reuse is passed as the adapter's convertView.
        return adapter != null ? adapter.getView(position, reuse, this) : null;
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // This is ListView's behaviour, made public so it can be called through PinnedSectionHost.
        return super.generateDefaultLayoutParams();
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // This is ListView's behaviour, made public so it can be called through PinnedSectionHost.
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public int getItemViewType(int position) {
        ListAdapter adapter = getAdapter();
        // With no adapter, every position reads as view type 0.
        return adapter != null ? adapter.getItemViewType(position) : 0;
    }

    @Override
    public int getItemCount() {
        ListAdapter adapter = getAdapter();
        return adapter != null ? adapter.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        ListAdapter adapter = getAdapter();
        return adapter != null ? adapter.getItemId(position) : 0;
    }
}
