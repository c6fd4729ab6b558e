/*
 * A RecyclerView that hosts a PinnedHeaderHelper, which keeps a section header pinned over the
 * list. Each constructor creates the helper, adds a scroll listener that reports the first visible
 * position and the visible count to it, and calls initShadow. The helper is reset when adapter
 * data changes or saved state is restored. It is released when a different adapter is set, told
 * the left and right bounds after each layout, drawn after the children, and offered each touch
 * event before the list. The host methods give the helper adapter data, visible positions, padding
 * and a way to build a detached, bound view for any position.
 */
package org.velreren.basecore.widget.ptr.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldaza.AppLog;
import app.zaldaza.ExceptionUtils2;

import debug.DebugLog;

import org.velreren.basecore.widget.ptr.internal.PinnedSectionAdapter;
import org.velreren.basecore.widget.ptr.internal.PinnedSectionHost;

import ui.pinned.PinnedHeaderHelper;
import ui.scroll2.RecyclerPositions;

public class PinnedSectionRecyclerView extends RecyclerView implements PinnedSectionHost {
    /**
     * Assigned in every constructor before anything else uses it. The null checks below only
     * matter for overridden methods that run while the superclass constructor is still executing,
     * before this field is set.
     */
    public final PinnedHeaderHelper pinnedSectionHelper;
    /**
     * Read only when building the report text for a NullPointerException caught in onLayout.
     */
    public String pageInfo = null;

    public void setPageInfo(String pageInfo) {
        this.pageInfo = pageInfo;
    }

    public PinnedSectionRecyclerView(Context context) {
        super(context);
        pinnedSectionHelper = new PinnedHeaderHelper(this, this);

        OnScrollListener scrollListener = new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                final int firstVisiblePosition = RecyclerPositions.firstVisiblePosition(recyclerView);
                // The visible count is last minus first plus one. For example, first 3 and last 7
                // give 5 items.
                int i = RecyclerPositions.lastVisiblePosition(recyclerView) - RecyclerPositions.firstVisiblePosition(recyclerView) + 1;
                pinnedSectionHelper.onScrolled(firstVisiblePosition, i);
            }
        };

        addOnScrollListener(scrollListener);

        pinnedSectionHelper.initShadow();
    }

    public PinnedSectionRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pinnedSectionHelper = new PinnedHeaderHelper(this, this);

        OnScrollListener scrollListener = new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                final int firstVisiblePosition = RecyclerPositions.firstVisiblePosition(recyclerView);
                int i = RecyclerPositions.lastVisiblePosition(recyclerView) - RecyclerPositions.firstVisiblePosition(recyclerView) + 1;
                pinnedSectionHelper.onScrolled(firstVisiblePosition, i);
            }
        };

        addOnScrollListener(scrollListener);

        pinnedSectionHelper.initShadow();
    }

    public PinnedSectionRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pinnedSectionHelper = new PinnedHeaderHelper(this, this);

        OnScrollListener scrollListener = new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                final int firstVisiblePosition = RecyclerPositions.firstVisiblePosition(recyclerView);
                int i = RecyclerPositions.lastVisiblePosition(recyclerView) - RecyclerPositions.firstVisiblePosition(recyclerView) + 1;
                pinnedSectionHelper.onScrolled(firstVisiblePosition, i);
            }
        };

        addOnScrollListener(scrollListener);

        pinnedSectionHelper.initShadow();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        // The reset is posted rather than run inline, so it happens on a later main-loop pass,
        // after the restored scroll state has been applied.
        post(new Runnable() {
            @Override
            public void run() {
                if (pinnedSectionHelper != null) {
                    pinnedSectionHelper.resetPinned();
                }
            }
        });
    }

    /**
     * Only a full onChanged notification resets the pinned header. Range notifications such as
     * inserts or removals use the default empty callbacks and do nothing here.
     */
    public final AdapterDataObserver adapterDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            pinnedSectionHelper.resetPinned();
        }
    };

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering from the old adapter before registering on the new one keeps exactly one
        // registration. This holds even when the same adapter is set again.
        Adapter before = getAdapter();
        if (before != null) {
            before.unregisterAdapterDataObserver(adapterDataObserver);
        }

        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterDataObserver);
        }

        // The pinned header is released only when the adapter really changes. This runs before
        // super.setAdapter, so getAdapter still returns the old adapter at that point.
        if (before != adapter) {
            if (pinnedSectionHelper != null) {
                pinnedSectionHelper.releasePinned();
            }
        }

        super.setAdapter(adapter);
    }

    @NonNull
    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        ViewGroup.LayoutParams params = super.generateDefaultLayoutParams();

        LayoutManager layoutManager = getLayoutManager();
        // Only a LinearLayoutManager forces MATCH_PARENT width. Other layout managers keep the
        // width from super.
        if (layoutManager instanceof LinearLayoutManager) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        return params;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            super.onLayout(changed, l, t, r, b);

            if (pinnedSectionHelper != null) {
                // Passes the new left and right edges so the helper can size the pinned view to
                // the list width.
                pinnedSectionHelper.onLayoutChanged(l, r);
            }
        } catch (NullPointerException e) {
            DebugLog.error("PinnedSectionRecyclerView", "PinnedSectionRecyclerView error: " + e.getMessage());
            Adapter adapter = getAdapter();
            Context context = getContext();
            String logExtra = " ptr pageInfo=" + pageInfo +
                    " adapter: " + (adapter != null ? adapter.getClass().getName() : "null") +
                    " context: " + (context != null ? context.getClass().getName() : "null ");
            AppLog.reportException(e, "PinnedSectionRecyclerView", "PinnedSectionRecyclerView", "1", logExtra);

            if (DebugLog.enabled) {
                throw e;
            }
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedSectionHelper != null) {
            // Runs after super.dispatchDraw, so the pinned header paints on top of the list
            // children.
            pinnedSectionHelper.drawPinned(canvas);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 置顶视图未消费事件时才交给列表处理
        boolean dispatch = pinnedSectionHelper != null ? !pinnedSectionHelper.handleTouch(ev) : true;
        // If the helper consumed the event, this method returns true and the list never sees it.
        if (dispatch) {
            try {
                return super.dispatchTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                ExceptionUtils2.reportException(e);
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean performPinnedItemClick(View v, int position, long id) {
        // The position and id arguments are ignored; the click runs on the given view itself.
        return v != null && v.performClick();
    }

    @Override
    public boolean isAdapterHasPinned() {
        // Always false, whatever the adapter is.
        return false;
    }

    @Nullable
    @Override
    public SectionIndexer getSectionIndexer() {
        return getAdapter() instanceof SectionIndexer ? (SectionIndexer) getAdapter() : null;
    }

    @Override
    public boolean adapterNull() {
        // True when there is no adapter or the adapter has zero items.
        return getAdapter() == null || getItemCount() == 0;
    }

    @Override
    public int getFirstVisiblePosition() {
        return RecyclerPositions.firstVisiblePosition(this);
    }

    @Override
    public int getLastVisiblePosition() {
        return RecyclerPositions.lastVisiblePosition(this);
    }

    @Override
    public boolean isItemViewTypePinned(int what) {
        Adapter adapter = getAdapter();
        if (adapter instanceof PinnedSectionAdapter) {
            return ((PinnedSectionAdapter) adapter).isPinnedViewType(what);
        }
        return false;
    }

    @Nullable
    @Override
    public View getListChildAt(int i) {
        // The index counts the layout manager's attached children, not adapter positions.
        return getLayoutManager() != null ? getLayoutManager().getChildAt(i) : null;
    }

    @Override
    public void superDispatchTouchEvent(MotionEvent event) {
        // Calls RecyclerView's dispatch directly, skipping this class's override, so the helper's
        // handleTouch is not run a second time.
        super.dispatchTouchEvent(event);
    }

    @Override
    public int getListPaddingLeft() {
        return getPaddingLeft();
    }

    @Override
    public int getListPaddingRight() {
        return getPaddingRight();
    }

    @Override
    public int getListPaddingTop() {
        return getPaddingTop();
    }

    @Override
    public int getListPaddingBottom() {
        return getPaddingBottom();
    }

    @Nullable
    @Override
    public View createViewAt(int position, View viewHolder) {
        // Creates a fresh holder of the item's view type and binds it to the position, instead of
        // taking one from the list's recycled views. The viewHolder argument is ignored. The
        // "pinnedView" tag marks the result, and null is returned when there is no adapter or no
        // holder was created.
        Adapter adapter = getAdapter();
        if (adapter != null) {
            ViewHolder holder = adapter.createViewHolder(this, adapter.getItemViewType(position));
            if (holder != null){
                holder.itemView.setTag("pinnedView");

                adapter.bindViewHolder(holder, position);
                return holder.itemView;
            }
        }

        return null;
    }

    @Override
    public int getItemViewType(int position) {
        final Adapter adapter = getAdapter();
        // Without an adapter, this and the next two methods return 0.
        if (adapter != null)
            return adapter.getItemViewType(position);
        return 0;
    }

    @Override
    public int getItemCount() {
        Adapter adapter = getAdapter();
        if (adapter != null)
            return adapter.getItemCount();
        return 0;
    }

    @Override
    public long getItemId(int position) {
        Adapter adapter = getAdapter();
        if (adapter != null)
            return adapter.getItemId(position);
        return 0;
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // The pinned header drawn in dispatchDraw is invalidated together with the list, so it
        // repaints with it.
        if (pinnedSectionHelper != null && pinnedSectionHelper.pinnedEntry != null) {
            pinnedSectionHelper.pinnedEntry.view.invalidate();
        }
    }

    @Override
    public void postInvalidate() {
        super.postInvalidate();
        if (pinnedSectionHelper != null && pinnedSectionHelper.pinnedEntry != null) {
            pinnedSectionHelper.pinnedEntry.view.postInvalidate();
        }
    }

}
