/*
 * Builds a pinned-section list as the pull-to-refresh content view and answers the base layout's
 * list queries (padding, visible positions, scrolling, edge visibility, adapter access) by casting
 * mContentView to ListView. The casting query and scroll methods assume initContentView has
 * already produced that view, while the public setters skip their work when it is null. Scroll
 * events from the list go through one internal listener, first to the single deprecated listener
 * and then to each entry of scrollListeners in registration order. Header and footer views are
 * accepted only while no adapter is set.
 */
package org.velreren.basecore.widget.ptr.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleRes;
import androidx.core.widget.ListViewCompat;

import java.util.ArrayList;

import org.velreren.basecore.widget.ptr.internal.PtrAdapter;
import org.velreren.basecore.widget.ptr.internal.PtrScrollObserver;

import ui.scroll2.ListViewScrollWrapper;

/**
 * Use ListView as refresh view.
 */
public class PtrSimpleListView extends PtrSimpleLayout {

    /**
     * Holds at most one listener, set through the deprecated setOnScrollListener; it is called
     * before the entries of scrollListeners.
     */
    public AbsListView.OnScrollListener userScrollListener;
    /**
     * Public and therefore possibly nulled from outside, which is why the forwarding code checks
     * it and the add and remove methods recreate it.
     */
    public ArrayList<AbsListView.OnScrollListener> scrollListeners = new ArrayList<AbsListView.OnScrollListener>();

    public PtrSimpleListView(Context context) {
        super(context);
    }

    public PtrSimpleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrSimpleListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PtrSimpleListView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final View initContentView(Context context) {
        // Strips list chrome: no divider, no scrollbar, an empty ColorDrawable as selector so
        // pressed rows show no highlight, no scrolling cache, no fading edge and no overscroll
        // glow.
        PinnedSectionListView pinnedSectionListView = new PinnedSectionListView(context);
        pinnedSectionListView.setDivider(null);
        pinnedSectionListView.setVerticalScrollBarEnabled(false);
        pinnedSectionListView.setLayoutParams(generateDefaultLayoutParams());
        pinnedSectionListView.setSelector(new ColorDrawable());
        pinnedSectionListView.setScrollingCacheEnabled(false);
        pinnedSectionListView.setFadingEdgeLength(0);
        pinnedSectionListView.setOverScrollMode(AbsListView.OVER_SCROLL_NEVER);
        // Copies the layout's own background onto the list; with no background the list keeps its
        // default.
        Drawable background = getBackground();
        if (null != background) {
            pinnedSectionListView.setBackgroundDrawable(background);
        }

        // forwards scroll events to the deprecated listener and all registered listeners
        pinnedSectionListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (null != userScrollListener) {
                    userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // Null-checked because the field is public and can be replaced, unlike
                // userScrollListener which is only ever null or a listener.
                if (scrollListeners != null) {
                    for (AbsListView.OnScrollListener listener : scrollListeners) {
                        listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (null != userScrollListener) {
                    userScrollListener.onScrollStateChanged(view, scrollState);
                }
                if (scrollListeners != null) {
                    for (AbsListView.OnScrollListener listener : scrollListeners) {
                        listener.onScrollStateChanged(view, scrollState);
                    }
                }
            }
        });

        return pinnedSectionListView;
    }

    @Override
    public int getListPaddingBottom() {
        // These four getters report the ListView's internal list padding, not the outer layout's
        // padding.
        return ((ListView) mContentView).getListPaddingBottom();
    }

    @Override
    public int getListPaddingTop() {
        return ((ListView) mContentView).getListPaddingTop();
    }

    @Override
    public int getListPaddingLeft() {
        return ((ListView) mContentView).getListPaddingLeft();
    }

    @Override
    public int getListPaddingRight() {
        return ((ListView) mContentView).getListPaddingRight();
    }

    @Override
    public int getFirstVisiblePosition() {
        // Positions are ListView adapter positions, so any header views are counted.
        return ((ListView) mContentView).getFirstVisiblePosition();
    }

    @Override
    public int getLastVisiblePosition() {
        return ((ListView) mContentView).getLastVisiblePosition();
    }

    @Override
    public final void scrollListBy(int distance) {
        // Scrolls by a pixel distance at once; ListViewCompat covers platform levels where
        // ListView.scrollListBy is not available.
        ListViewCompat.scrollListBy(((ListView) mContentView), distance);
    }

    @Override
    public void scrollToFirstItem(boolean isSmooth) {
        // The smooth path jumps first when far away; the instant path selects row 0 and then
        // reports lost window focus, which in AbsListView ends an active fling so it cannot carry
        // the list off the top.
        if (isSmooth) {
            smoothScrollToFirstItem(4);
        } else {
            ((ListView) mContentView).setSelection(0);
            ((ListView) mContentView).onWindowFocusChanged(false);
        }
    }

    @Override
    public void smoothScrollToFirstItem(int firstItemIndex) {
        // Example: first visible 30 and index 4 selects row 4 instantly, so the animation only
        // covers four rows; with first visible 3 there is no jump.
        if (getFirstVisiblePosition() > firstItemIndex) {
            ((ListView) mContentView).setSelection(firstItemIndex);
        }
        ((ListView) mContentView).smoothScrollToPosition(0);

    }

    @Override
    public final boolean seeFirstItemCompletely() {
        // True only when row 0 is the first child and its top is not above the list's top edge; an
        // empty list with no child gives false.
        boolean result = false;
        View firstVisibleChild = ((ListView) mContentView).getChildAt(0);
        if (firstVisibleChild != null) {
            result = (((ListView) mContentView).getFirstVisiblePosition() == 0)
                    && (firstVisibleChild.getTop() >= 0);
        }

        return result;
    }

    @Override
    public final boolean seeLastItemCompletely() {
        // Needs an adapter to be set. Example: 10 adapter rows give lastItemIndex 9, and the
        // result is true only if row 9 is visible and its bottom fits within the list height.
        int adapterCount = ((ListView) mContentView).getAdapter().getCount();
        int lastItemIndex = adapterCount - 1;
        boolean result = false;
        // With no children the index is -1, getChildAt returns null and the result stays false.
        View lastVisibleChild = ((ListView) mContentView).getChildAt(((ListView) mContentView).getChildCount() - 1);
        if (lastVisibleChild != null) {
            result = lastVisibleChild.getBottom() <= ((ListView) mContentView).getHeight()
                    && ((ListView) mContentView).getLastVisiblePosition() == lastItemIndex;
        }
        return result;
    }

    @Override
    public void smoothScrollBy(int distance) {
        ((ListView) mContentView).smoothScrollByOffset(distance);
    }

    @Nullable
    @Override
    public PtrAdapter getIAdapter() {
        // Once headers or footers are added, ListView.getAdapter returns its wrapping
        // HeaderViewListAdapter, so this test sees the wrapper.
        ListAdapter adapter = ((ListView) mContentView).getAdapter();
        if (adapter instanceof PtrAdapter) {
            return (PtrAdapter) adapter;
        }
        return null;
    }

    public void setAdapter(ListAdapter adapter) {
        if (mContentView != null) {
            ((ListView) mContentView).setAdapter(adapter);
        }
    }

    @Nullable
    public ListAdapter getAdapter() {
        if (mContentView != null) {
            return ((ListView) mContentView).getAdapter();
        }
        return null;
    }

    @Override
    public void setIAdapter(PtrAdapter adapter) {
        // Adapters that are not ListAdapter are ignored without error; null clears the list's
        // adapter.
        if (adapter instanceof ListAdapter) {
            setAdapter((ListAdapter) adapter);
        } else if (adapter == null) {
            setAdapter(null);
        }
    }

    @Override
    public void setSelectionFromTop(int offset, int position) {
        ((ListView) mContentView).setSelectionFromTop(offset, position);
    }

    public void addFooterView(View view) {
        if (view != null) {
            // Adds only while no adapter is set; getPositionForView returns -1 when the view is
            // not yet in the list, so a view already added is not added twice, and a
            // NullPointerException from the lookup still lets the view be added.
            if (mContentView != null && ((ListView) mContentView).getAdapter() == null) {
                try {
                    int position = ((ListView) mContentView).getPositionForView(view);
                    if (position != -1) {
                        return;
                    }
                } catch (NullPointerException e) {
                    // ignored, the view is added below
                }
                ((ListView) mContentView).addFooterView(view);
            }
        }
    }

    public void addHeaderView(View view) {
        if (view != null) {
            // Same rules as addFooterView: only before an adapter is set, and no duplicate adding
            // of the same view.
            if (mContentView != null && ((ListView) mContentView).getAdapter() == null) {
                try {
                    int position = ((ListView) mContentView).getPositionForView(view);
                    if (position != -1) {
                        return;
                    }
                } catch (NullPointerException e) {
                }
                ((ListView) mContentView).addHeaderView(view);
            }
        }
    }

    /**
     * Register a callback to be invoked when an item in this AdapterView has been clicked.
     *
     */
    public void setOnItemClickListener(
            AdapterView.OnItemClickListener listener) {
        // Silently does nothing before the content view exists.
        if (mContentView != null) {
            ((ListView) mContentView).setOnItemClickListener(listener);
        }
    }

    /**
     * Set the listener that will receive notifications every time the list
     * scrolls.
     *
     */
    @Deprecated
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // Replaces any earlier listener rather than adding to it.
        userScrollListener = listener;
    }

    public void addOnScrollListener(AbsListView.OnScrollListener listener) {
        // Recreates the list if it was set to null from outside.
        if (scrollListeners == null) {
            scrollListeners = new ArrayList<>();
        }
        scrollListeners.add(listener);
    }

    @Override
    public void addOnScrollListener(PtrScrollObserver observer) {
        if (scrollListeners == null) {
            scrollListeners = new ArrayList<>();
        }
        // Each call wraps the observer together with the ListView in a new wrapper, so registering
        // the same observer twice delivers events twice, and removeOnScrollListener cannot remove
        // it because the wrapper is not kept.
        scrollListeners.add(new ListViewScrollWrapper(observer, (ListView) getContentView()));
    }

    public void removeOnScrollListener(AbsListView.OnScrollListener listener) {
        if (scrollListeners == null) {
            // Removing a listener that was never added leaves the list unchanged.
            scrollListeners = new ArrayList<>();
        }
        scrollListeners.remove(listener);
    }

    @Override
    public final boolean emptyContentView() {
        // Counts as empty when there is no view, no adapter or no laid-out child, so an adapter
        // with rows that are not laid out yet still reads as empty.
        return null == mContentView || null == ((ListView) mContentView).getAdapter()
                || 0 >= ((ListView) mContentView).getChildCount() || null == ((ListView) mContentView).getChildAt(0);
    }

}
