/*
 * A pull-to-refresh RecyclerView host that puts in its own refresh header and hint footer, wraps
 * every adapter in a HeaderFooterAdapter, and passes refresh and load-more through a listener that
 * checks network connectivity first. The constructor reads one styled boolean, builds a
 * RecyclerState that decides how the footer stops, and registers a ScrollListener. That listener
 * reads the preload fields (needPreLoad, preLoadOffset, canScrollPreload, firstScrollStateChanged,
 * loadMoreTriggered) to start load-more near the end of the list. triggerLoadMore sets
 * loadMoreTriggered, and a connected refresh or disabling load-more clears it, so the
 * scroll-driven preload fires at most once between those resets.
 */
package com.iqiyi.nadouai.video.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.iqiyi.nadouai.R;

import debug.DebugLog;

import java.util.ArrayList;

import refresh.HintFooter;
import refresh.RecyclerState;

import app.adapter.HeaderFooterAdapter;
import app.adapter.HeaderFooterDataObserver;

import network2.NetworkTypeUtils;

import ui.footer.LoadMoreFooterView;

import org.velreren.basecore.widget.ptr.header.CircleHeaderView;
import org.velreren.basecore.widget.ptr.header.HeaderNewView;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;
import org.velreren.basecore.widget.ptr.widget.PtrSimpleRecyclerView;
import org.velreren.context.QyContext;

public class CommonPtrRecyclerView extends PtrSimpleRecyclerView {
    /**
     * Built anew by each setAdapter call and null before the first one; getAdapter reads it
     * without a null check, so setAdapter must run first.
     */
    public HeaderFooterAdapter wrapperAdapter;
    /**
     * Read from index 0 of the styleable (default true); when false, the constructor installs no
     * HintFooter.
     */
    public boolean loadViewEnabled = true;
    public boolean canPullDownAtEmptyView;
    /**
     * Set back to true on every connected refresh; onLoadMore and triggerPreLoad both check it
     * before loading more.
     */
    public boolean loadMoreEnabled = true;
    /**
     * Pixel gap kept above the refresh header; used as the header's top margin and subtracted in
     * canPullDown.
     */
    public int headViewTopOffset = 0;
    /**
     * pullEnabled holds the previous load-more setting and cursor holds the "load complete" text
     * that setLoadMoreEnabled shows when load-more is disabled again.
     */
    public RecyclerState loadMoreHelper;
    /**
     * While false, the first scroll event runs the preload check even if canScrollPreload is
     * false, and then sets it to true.
     */
    public boolean firstScrollStateChanged;
    /**
     * When true, preload is checked on every scroll event; when false, it is checked on idle and
     * on the first scroll only.
     */
    public boolean canScrollPreload;
    public boolean needPreLoad;
    /**
     * Zero or negative falls back to 6 in getPreLoadOffset.
     */
    public int preLoadOffset;
    /**
     * When set, each ACTION_DOWN turns pull refresh back on in dispatchTouchEvent.
     */
    public boolean supportViewPage2ScrollOptimize;
    /**
     * Index 0 is the first visible adapter position and index 1 is the left or top pixel edge of
     * the first child, written by ScrollListener on idle.
     */
    public final int[] savedPosition = {0, 0};
    public boolean needRestoreLastPos;
    public boolean canScroll = true;
    /**
     * Latch that stops triggerPreLoad from firing again until a refresh or
     * setLoadMoreEnabled(false) clears it.
     */
    public boolean loadMoreTriggered;

    public CommonPtrRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CommonPtrRecyclerView, 0, 0);
        if (styledAttrs != null) {
            loadViewEnabled = styledAttrs.getBoolean(0, true);
            styledAttrs.recycle();
        }

        // The load-more helper, the animator tweak, the scroll listener and the default header and
        // footer are set up only at runtime, not in the layout editor preview.
        if (!isInEditMode()) {
            RecyclerState h = new RecyclerState();
            // Starts true to match loadMoreEnabled's default, so the first disable takes the plain
            // stop() branch in setLoadMoreEnabled.
            h.pullEnabled = true;
            h.cursor = QyContext.getAppContext().getString(R.string.nd_load_completer);
            h.recyclerView = this;
            loadMoreHelper = h;
            // Turning off change animations makes notifyItemChanged rebind in place instead of
            // cross-fading; the cast relies on the item animator being a SimpleItemAnimator.
            SimpleItemAnimator sa = (SimpleItemAnimator) ((RecyclerView) mContentView).getItemAnimator();
            sa.setSupportsChangeAnimations(false);
            addOnScrollListener(new ScrollListener(this));
            // headViewTopOffset is still 0 at this point, so an offset set later reaches the
            // header through setHeadViewTopOffset.
            setHeaderAndFooter(context);
        }
    }

    /**
     * Example: preLoadOffset 0 returns 6, and preLoadOffset 3 returns 3.
     */
    private int getPreLoadOffset() {
        return preLoadOffset > 0 ? preLoadOffset : 6;
    }

    private void setHeaderAndFooter(Context context) {
        if (getRefreshHeader() == null) {
            HeaderNewView headerNewView = new HeaderNewView(context);
            // Calls go through super because this class overrides setRefreshView and setLoadView
            // to only log.
            super.setRefreshView(headerNewView);
            if (headViewTopOffset > 0) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) headerNewView.getLayoutParams();
                layoutParams.topMargin = headViewTopOffset;
                headerNewView.setLayoutParams(layoutParams);
            }
        }
        if (loadViewEnabled) {
            if (getLoadView() == null) {
                HintFooter footer = new HintFooter(context);
                super.setLoadView(footer);
            }
        }
    }

    /**
     * Returning null means the base class factory supplies no footer; setHeaderAndFooter installs
     * a HintFooter instead.
     */
    @Override
    public final LoadMoreFooterView initLoadView(Context context) {
        DebugLog.info("CommonPtrRecyclerView", "initLoadView");
        return null;
    }

    @Override
    public final CircleHeaderView initRefreshView(Context context) {
        DebugLog.info("CommonPtrRecyclerView", "initRefreshView");
        return null;
    }

    /**
     * With content present, a pull already in progress may continue. Otherwise a pull may start
     * only when refresh is enabled, adapter position 0 is first, its child's top is at or below
     * headViewTopOffset, and the header's top minus the offset is at or above the list top.
     * Example: offset 20, child top 20, header top 30, list top 10 gives 30 - 20 = 10 <= 10, so
     * the pull is allowed. With empty content, canPullDownAtEmptyView and enableRefresh decide.
     */
    @Override
    public final boolean canPullDown() {
        if (mContentView != null && mRefreshView != null && !emptyContentView()) {
            if (!mPtrIndicator.isInStartPosition()) {
                return true;
            } else {
                boolean isInTouching = mRefreshView.getTop() - headViewTopOffset <= ((RecyclerView) mContentView)
                        .getTop();
                if (enableRefresh) {
                    final View child = ((RecyclerView) mContentView).getChildAt(0);
                    if (child != null && this.getFirstVisiblePosition() == 0 && child.getTop() >= headViewTopOffset
                            && isInTouching) {
                        return true;
                    }
                }
                return false;
            }
        } else {
            return mContentView != null
                    && mRefreshView != null
                    && emptyContentView()
                    && canPullDownAtEmptyView
                    && enableRefresh;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // With canScroll false this layout never intercepts, so every gesture goes to its
        // children.
        if (!canScroll) return false;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Turning pull refresh back on at each gesture start undoes any
        // setPullRefreshEnable(false) made during an earlier gesture.
        if (supportViewPage2ScrollOptimize && ev.getAction() == MotionEvent.ACTION_DOWN) {
            setPullRefreshEnable(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Only logs, so outside callers can't replace the header this way; setHeaderView reaches the
     * base class instead.
     */
    @Override
    public void setRefreshView(View child) {
        DebugLog.info("CommonPtrRecyclerView", "setRefreshView");
    }

    /**
     * Only logs; the footer can be installed only through setHeaderAndFooter.
     */
    @Override
    public void setLoadView(View child) {
        DebugLog.info("CommonPtrRecyclerView", "setLoadView");
    }

    public interface SavePositionListener {
    }

    public void setSavePositionListener(SavePositionListener savePositionListener) {
    }

    public void setCanScrollPreload(boolean canScrollPreload) {
        this.canScrollPreload = canScrollPreload;
    }

    public void setFirstScrollStatedChanged(boolean firstScrollStateChanged) {
        this.firstScrollStateChanged = firstScrollStateChanged;
    }

    public void setPreLoadOffset(int preLoadOffset) {
        this.preLoadOffset = preLoadOffset;
    }

    public void setNeedPreLoad(boolean needPreLoad) {
        this.needPreLoad = needPreLoad;
    }

    /**
     * Does nothing until setAdapter has created the wrapper.
     */
    public void setNotifyDataChangeNeeded(boolean notifyOnChange) {
        if (wrapperAdapter != null) {
            wrapperAdapter.notifyOnChange = notifyOnChange;
        }
    }

    /**
     * Wraps the caller's listener so that refresh and load-more pass network checks first;
     * triggerLoadMore calls this wrapper through mOnRefreshListener.
     */
    @Override
    public void setOnRefreshListener(final OnRefreshListener l) {
        super.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the latch lets preload fire again once fresh data arrives.
                loadMoreTriggered = false;
                boolean b = NetworkTypeUtils.isNetworkConnected(QyContext.getAppContext());
                if (b) {
                    loadMoreEnabled = true;
                    if (l != null) {
                        l.onRefresh();
                    }
                } else {
                    // When offline, the refresh stops at once and the caller's listener is not
                    // called.
                    stop();
                }
            }

            @Override
            public void onLoadMore() {
                boolean b = NetworkTypeUtils.isNetworkConnected(QyContext.getAppContext());
                if (b) {
                    if (loadMoreEnabled) {
                        if (l != null) {
                            l.onLoadMore();
                        }
                    } else {
                        // loadMoreEnabled is already false, so helper.pullEnabled is false too and
                        // this call shows the "load complete" text after a delay of 500.
                        setLoadMoreEnabled(false);
                    }
                } else {
                    // When offline, the footer stops with the "load more failed" text instead of
                    // calling the listener.
                    RecyclerState state = loadMoreHelper;
                    PtrAbstractLayout layout = state.recyclerView;
                    String string = layout.getContext().getString(R.string.nd_load_more_failed);
                    layout.stopDelay(string, 500);
                }
            }
        });
    }

    /**
     * Trace: from the initial state, setLoadMoreEnabled(false) sees pullEnabled true, calls stop()
     * and stores false. A second call with false, made directly or through onLoadMore, sees
     * pullEnabled false and shows the cursor text with a delay of 500. Passing true always calls
     * stop().
     */
    public final void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        if (!loadMoreEnabled) {
            loadMoreTriggered = false;
        }

        RecyclerState state = this.loadMoreHelper;
        PtrAbstractLayout layout = state.recyclerView;
        if (!state.pullEnabled && !loadMoreEnabled) {
            layout.stopDelay(state.cursor, 500);
        } else {
            layout.stop();
        }

        state.pullEnabled = loadMoreEnabled;
    }

    /**
     * Each call builds a new wrapper with empty header and footer view lists, one header type
     * (100000) and one footer type (200000). It first wraps an empty PlaceholderAdapter, attaches
     * the wrapper to the RecyclerView, then moves the observer onto the caller's adapter and
     * notifies. adapter must be non-null because an observer is registered on it.
     */
    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter placeHolder = new PlaceholderAdapter();
        HeaderFooterAdapter wrapper = new HeaderFooterAdapter();
        wrapper.headerViews = new ArrayList<>();
        wrapper.footerViews = new ArrayList<>();
        wrapper.headerTypes = new ArrayList<>();
        wrapper.footerTypes = new ArrayList<>();
        wrapper.notifyOnChange = true;
        HeaderFooterDataObserver observer = new HeaderFooterDataObserver(wrapper);
        wrapper.dataObserver = observer;
        RecyclerView.Adapter oldAdapter = wrapper.wrappedAdapter;
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        wrapper.wrappedAdapter = placeHolder;
        placeHolder.registerAdapterDataObserver(observer);
        wrapper.notifyDataSetChanged();
        wrapper.headerTypes.add(100000);
        wrapper.footerTypes.add(200000);

        // Stored before super.setAdapter so the swap below and the count getters use the new
        // wrapper.
        this.wrapperAdapter = wrapper;
        super.setAdapter(wrapper);
        // Switch the underlying adapter
        HeaderFooterAdapter currentWrapper = this.wrapperAdapter;
        HeaderFooterDataObserver currentObserver = currentWrapper.dataObserver;
        RecyclerView.Adapter previousAdapter = currentWrapper.wrappedAdapter;
        if (previousAdapter != null) {
            previousAdapter.unregisterAdapterDataObserver(currentObserver);
        }
        currentWrapper.wrappedAdapter = adapter;
        adapter.registerAdapterDataObserver(currentObserver);
        currentWrapper.notifyDataSetChanged();
    }

    public void setCanPullDownAtEmptyView(boolean canPullDownAtEmptyView) {
        this.canPullDownAtEmptyView = canPullDownAtEmptyView;
    }

    /**
     * null is ignored; the header is installed through super because the override only logs.
     */
    public void setHeaderView(View v) {
        if (v != null) {
            super.setRefreshView(v);
        }
    }

    /**
     * Applies the margin to the current header at once; the header's layout params must be
     * MarginLayoutParams.
     */
    public void setHeadViewTopOffset(int headViewTopOffset) {
        this.headViewTopOffset = headViewTopOffset;
        if (mRefreshView != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRefreshView.getLayoutParams();
            layoutParams.topMargin = this.headViewTopOffset;
            mRefreshView.setLayoutParams(layoutParams);
        }
    }

    public void setHasFixedSize(Boolean hasFixedSize) {
        if (mContentView != null && mContentView instanceof RecyclerView) {
            ((RecyclerView) mContentView).setHasFixedSize(hasFixedSize);
        }
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public int getHeaderViewsCount() {
        return wrapperAdapter == null ? 0 : wrapperAdapter.headerViews.size();
    }

    public int getFooterViewsCount() {
        return wrapperAdapter == null ? 0 : wrapperAdapter.footerViews.size();
    }

    /**
     * Returns the caller's adapter, not the wrapper attached to the RecyclerView.
     */
    public RecyclerView.Adapter getAdapter() {
        return wrapperAdapter.wrappedAdapter;
    }

    public void setSupportViewPage2ScrollOptimize(boolean enable) {
        this.supportViewPage2ScrollOptimize = enable;
    }

    public void setNeedRestoreLastPos(boolean needRestoreLastPos) {
        this.needRestoreLastPos = needRestoreLastPos;
    }

    public HeaderFooterAdapter getWrapperAdapter() {
        return wrapperAdapter;
    }

    /**
     * A LinearLayoutManager gets the position clamped to the wrapper's last item, e.g. 15 becomes
     * 9 when getItemCount() is 10. Any other layout manager is cast to StaggeredGridLayoutManager
     * and the position is shifted by header plus footer count, e.g. 4 becomes 6 with one of each.
     */
    public final void scrollToPositionWithOffset2(int position, int offset) {
        RecyclerView.LayoutManager layoutManager = ((RecyclerView) this.getContentView()).getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            if (this.wrapperAdapter != null && position >= ((HeaderFooterAdapter) this.wrapperAdapter).getItemCount()) {
                position = ((HeaderFooterAdapter) this.wrapperAdapter).getItemCount() - 1;
            }

            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
        } else {
            if (this.wrapperAdapter != null) {
                position += ((HeaderFooterAdapter) this.wrapperAdapter).footerViews.size() + ((HeaderFooterAdapter) this.wrapperAdapter).headerViews.size();
            }
            ((StaggeredGridLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
        }
    }

    /**
     * Does nothing while no refresh listener is set; otherwise it calls onLoadMore and then sets
     * the latch, even if that call stopped for lack of network.
     */
    public static void triggerLoadMore(CommonPtrRecyclerView commonPtrRecyclerView) {
        if (commonPtrRecyclerView.mOnRefreshListener != null) {
            commonPtrRecyclerView.mOnRefreshListener.onLoadMore();
            commonPtrRecyclerView.loadMoreTriggered = true;
        }
    }

    public static int preLoadOffsetOf(CommonPtrRecyclerView atomic) {
        return atomic.getPreLoadOffset();
    }

    @Override
    public final void scrollBack() {
        this.scrollBack(true);
    }
}
