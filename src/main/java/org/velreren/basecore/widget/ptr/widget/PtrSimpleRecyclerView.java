/*
 * Hosts a pinned-section RecyclerView as the pull-to-refresh content and answers the base layout's
 * list queries through whichever layout manager is installed. Edge checks handle
 * LinearLayoutManager and StaggeredGridLayoutManager; for staggered grids the per-span results are
 * folded to their minimum for the top and their maximum for the bottom. Bottom detection also
 * accepts trailing items of zero height, within a window set by the static checkLastCount, which
 * every instance shares. A scroll observer is attached both as a RecyclerView scroll listener and
 * as a pull callback, and initPtr turns nested scrolling on after the base initialisation.
 */
package org.velreren.basecore.widget.ptr.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import debug.DebugLog;

import org.velreren.basecore.widget.ptr.internal.PtrAdapter;
import org.velreren.basecore.widget.ptr.internal.PtrScrollObserver;

import ui.scroll2.PositionChangeWrapper;
import ui.scroll2.RecyclerPositions;
import ui.scroll2.RecyclerScrollWrapper;

public class PtrSimpleRecyclerView extends PtrSimpleLayout {
    /**
     * Size of the tail window in which zero-height items still count as the bottom; static, so a
     * change affects every instance, and a value of 0 or less turns that window off.
     */
    public static int checkLastCount = 3;

    public PtrSimpleRecyclerView(Context context) {
        // Constructors chain to the three-argument form with no attributes and defStyleAttr 0.
        this(context, null);
    }

    public PtrSimpleRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrSimpleRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PtrSimpleRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public final View initContentView(Context context) {
        // The local variable shadows the mContentView field, so the field is not assigned here;
        // the built view is only returned.
        View mContentView =  new PinnedSectionRecyclerView(context);
        // Disables the overscroll glow, and below copies the layout's background onto the list
        // when one exists.
        mContentView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mContentView.setLayoutParams(generateDefaultLayoutParams());

        Drawable background = getBackground();
        if (null != background) {
            mContentView.setBackgroundDrawable(background);
        }
        return mContentView;
    }

    /**
     * Sets the shared static window for all instances, including ones already created.
     */
    public static void setCheckLastCount(int count) {
        PtrSimpleRecyclerView.checkLastCount = count;
    }

    /**
     * @see RecyclerView#addItemDecoration(RecyclerView.ItemDecoration)
     */
    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        // Silently ignored before the content view exists.
        if (mContentView != null) {
            ((RecyclerView) mContentView).addItemDecoration(itemDecoration);
        }
    }


    @Override
    public int getListPaddingBottom() {
        // Unlike the ListView variant, these getters return the plain view padding of the
        // RecyclerView.
        return ((RecyclerView) mContentView).getPaddingBottom();
    }

    @Override
    public int getListPaddingTop() {
        return ((RecyclerView) mContentView).getPaddingTop();
    }

    @Override
    public int getListPaddingLeft() {
        return ((RecyclerView) mContentView).getPaddingLeft();
    }

    @Override
    public int getListPaddingRight() {
        return ((RecyclerView) mContentView).getPaddingRight();
    }

    @Override
    public int getFirstVisiblePosition() {
        return RecyclerPositions.firstVisiblePosition((RecyclerView) mContentView);
    }

    @Override
    public int getLastVisiblePosition() {
        return RecyclerPositions.lastVisiblePosition((RecyclerView) mContentView);
    }

    @Override
    public final void scrollListBy(int distance) {
        ((RecyclerView) mContentView).scrollBy(0, distance);
    }

    @Override
    public void scrollToFirstItem(boolean isSmooth) {
        // The smooth path may jump before animating; the instant path jumps straight to position
        // 0.
        if (isSmooth) {
            smoothScrollToFirstItem(4);
        } else {
            ((RecyclerView) mContentView).scrollToPosition(0);
            ((RecyclerView) mContentView).onWindowFocusChanged(false);
        }
    }

    @Override
    public void smoothScrollToFirstItem(int firstItemIndex) {
        // Example: first visible 50 and index 4 jumps to position 4, so the smooth scroll only
        // animates four items; with first visible 2 there is no jump.
        if (getFirstVisiblePosition() > firstItemIndex) {
            // 如果不在用户可见范围内，先直接跳到firstItemIndex，再平滑滚动到第0个位置
            ((RecyclerView) mContentView).scrollToPosition(firstItemIndex);
        }

        ((RecyclerView) mContentView).smoothScrollToPosition(0);
    }

    @Override
    public final boolean seeFirstItemCompletely() {
        // Returns false without a view or layout manager. For layout managers that are neither
        // linear nor staggered, firstPos stays 0 and the result is true.
        if (mContentView != null && ((RecyclerView) mContentView).getLayoutManager() != null) {
            int firstPos = 0;
            if (((RecyclerView) mContentView).getLayoutManager() instanceof LinearLayoutManager) {
                // 通过LayoutManager找到第一个完全显示的item的position
                firstPos = ((LinearLayoutManager) ((RecyclerView) mContentView).getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            } else if (((RecyclerView) mContentView).getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) ((RecyclerView) mContentView).getLayoutManager();
                // One slot per span, each holding that span's first fully visible position; the
                // minimum is taken. Example: spans [0, 1] give 0 and true, while [-1, 3] give -1
                // and false.
                int[] lastPositions = new int[layoutManager.getSpanCount()];
                lastPositions = layoutManager.findFirstCompletelyVisibleItemPositions(lastPositions);
                firstPos = Integer.MAX_VALUE;
                for (int value : lastPositions) {
                    firstPos = Math.min(firstPos, value);
                }
            }

            return firstPos == 0;
        }
        return false;
    }

    @Override
    public final boolean seeLastItemCompletely() {
        // Also requires an adapter, because its item count is the reference for the last position.
        if (mContentView != null && ((RecyclerView) mContentView).getLayoutManager() != null && ((RecyclerView) mContentView).getAdapter() != null) {
            int lastPos = 0;
            if (((RecyclerView) mContentView).getLayoutManager() instanceof LinearLayoutManager) {
                // 通过LayoutManager找到当前显示的最后的item的position
                lastPos = ((LinearLayoutManager) ((RecyclerView) mContentView).getLayoutManager()).findLastCompletelyVisibleItemPosition();
            } else if (((RecyclerView) mContentView).getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) ((RecyclerView) mContentView).getLayoutManager();
                int[] lastPositions = new int[layoutManager.getSpanCount()];
                lastPositions = layoutManager.findLastCompletelyVisibleItemPositions(lastPositions);
                // Takes the largest fully visible position across spans. Example: [8, 9] gives 9.
                lastPos = Integer.MIN_VALUE;
                for (int value : lastPositions) {
                    lastPos = Math.max(lastPos, value);
                }
            } else {
                // Other layout managers are treated as if their last item were fully visible.
                lastPos = ((RecyclerView) mContentView).getLayoutManager().getItemCount() - 1;
            }

            int itemCount = ((RecyclerView) mContentView).getAdapter().getItemCount();
            int lastChildPos = itemCount - 1;
            // 先判断是不是最后一个，如果是的话，直接返回true
            if (lastPos == lastChildPos) {
                if (DebugLog.enabled) {
                    DebugLog.infoFormat("PtrAbstract", "seeLastItemCompletely visible item is last");
                }
                return true;
            }
            // 判断倒数第二个是否完全显示，如果是的话，并且最后一个的高度是0，也返回true
            // 否则返回false
            else if (lastPos == itemCount - 2) {
                // Example: 10 items and lastPos 8 looks up the view at position 9; only a laid-out
                // view with height 0 gives true, and a missing view gives false.
                View lastChild = ((RecyclerView) mContentView).getLayoutManager().findViewByPosition(lastPos + 1);
                if (lastChild != null && lastChild.getHeight() == 0) {
                    if (DebugLog.enabled) {
                        DebugLog.errorFormat("PtrAbstract", "seeLastItemCompletely last child height is 0");
                    }
                    return true;
                } else {
                    return false;
                }
            } else if (checkLastCount > 0 && lastPos >= itemCount - checkLastCount) {
                int needCheckCount = lastChildPos - lastPos;
                for (int i = 1; i <= needCheckCount; i++) {
                    int index = lastPos + i;
                    // The view and layout manager are checked again on every step of the loop.
                    if (mContentView != null && ((RecyclerView) mContentView).getLayoutManager() != null) {
                        View lastChild = ((RecyclerView) mContentView).getLayoutManager().findViewByPosition(index);
                        if (lastChild != null && lastChild.getHeight() == 0) {
                            if (DebugLog.enabled) {
                                DebugLog.errorFormat("PtrAbstract", "seeLastItemCompletely index="+index+" child height is 0");
                            }
                        } else {
                            // A missing view or any item with nonzero height ends the check with
                            // false.
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
                if (DebugLog.enabled) {
                    DebugLog.errorFormat("PtrAbstract", "seeLastItemCompletely lastPos=" + lastPos + " mCheckLastCount=" + checkLastCount + " needCheckCount=" + needCheckCount + " adapterCount=" + itemCount + " child height is 0");
                }
                return true;
            }
        }

        // Reached when the view, layout manager or adapter is missing, or when lastPos lies
        // outside every accepted window.
        return false;
    }

    @Override
    public void smoothScrollBy(int distance) {
        ((RecyclerView) mContentView).smoothScrollBy(0, distance);
    }

    @Nullable
    @Override
    public PtrAdapter getIAdapter() {
        // Null when no adapter is set or when the adapter does not implement PtrAdapter.
        RecyclerView.Adapter adapter = ((RecyclerView) mContentView).getAdapter();
        if (adapter instanceof PtrAdapter) {
            return (PtrAdapter) adapter;
        }
        return null;
    }

    /**
     * @see RecyclerView#setLayoutManager(RecyclerView.LayoutManager)
     */
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        if (mContentView != null) {
            ((RecyclerView) mContentView).setLayoutManager(layout);
        }
    }

    /**
     * @see RecyclerView#setAdapter(RecyclerView.Adapter)
     */

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (mContentView != null) {
            ((RecyclerView) mContentView).setAdapter(adapter);
        }
    }
    
    /**
     * @see RecyclerView#setItemAnimator(RecyclerView.ItemAnimator)
     */
    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        if (mContentView != null) {
            ((RecyclerView) mContentView).setItemAnimator(animator);
        }
    }

    @Override
    public void setIAdapter(PtrAdapter adapter) {
        // Adapters that are not RecyclerView.Adapter are ignored; null detaches the current
        // adapter.
        if (adapter instanceof RecyclerView.Adapter) {
            setAdapter((RecyclerView.Adapter) adapter);
        } else if (adapter == null) {
            setAdapter(null);
        }
    }

    /**
     * @see RecyclerView#addOnScrollListener(RecyclerView.OnScrollListener)
     */
    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        if (mContentView != null) {
            ((RecyclerView) mContentView).addOnScrollListener(listener);
        }
    }

    @Override
    public void addOnScrollListener(PtrScrollObserver observer) {
        // Registers two new wrappers on each call, one for scroll events and one for pull position
        // changes; neither is kept, so they cannot be removed later.
        addOnScrollListener(new RecyclerScrollWrapper(observer));
        addPtrCallback(new PositionChangeWrapper(observer));
    }

    /**
     * @see RecyclerView#removeOnScrollListener(RecyclerView.OnScrollListener)
     */
    public void removeOnScrollListener(RecyclerView.OnScrollListener listener) {
        // Silently ignored before the content view exists.
        if (mContentView != null) {
            ((RecyclerView) mContentView).removeOnScrollListener(listener);
        }
    }

    @Override
    public void setSelectionFromTop(int offset, int position) {
        // The first parameter is passed as the adapter position and the second as the pixel
        // offset; other layout managers are left untouched.
        RecyclerView.LayoutManager layoutManager = ((RecyclerView) mContentView).getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(offset, position);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) layoutManager).scrollToPositionWithOffset(offset, position);
        }
    }

    @Override
    public final void initPtr(Context context) {
        // Runs the base initialisation first and then enables nested scrolling; being final,
        // subclasses cannot skip this step.
        super.initPtr(context);
        setEnableNestedScroll(true);
    }

    @Override
    public final boolean emptyContentView() {
        // Empty is judged by the adapter's item count, not by laid-out children, so an adapter
        // with items reads as non-empty before the first layout.
        return null == mContentView || ((RecyclerView) mContentView).getLayoutManager() == null
                || null == ((RecyclerView) mContentView).getAdapter()
                || 0 == ((RecyclerView) mContentView).getAdapter().getItemCount();
    }

    public boolean IsFirstItemCompletely() {
        // Alias for seeFirstItemCompletely.
        return seeFirstItemCompletely();
    }

    public boolean isLastItemCompletely() {
        // Alias for seeLastItemCompletely, including its zero-height tail window.
        return seeLastItemCompletely();
    }
}
