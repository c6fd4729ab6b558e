/*
 * Adds pull-down refresh and pull-up load-more to a React view group that wraps one scrollable
 * child and an optional header. Once the child reaches its top or bottom edge, the touch handling
 * intercepts a vertical drag and moves this layout's own scrollY by 0.8 of the finger movement.
 * The header shows at negative scrollY and the footer below the content at positive scrollY. The
 * shared state field changes through updateRefreshState, which also notifies the header or footer.
 * On release, animateScrollBy starts the Scroller, and computeScroll steps it each frame. Refresh
 * events go out by casting refreshListener to RefreshEventEmitter, and the pull offset is reported
 * to JavaScript as scroll events.
 */
package com.velreren.calrovia.view.pulltorefresh;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.Scroller;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.views.scroll.ScrollEvent;
import com.facebook.react.views.scroll.ScrollEventType;
import com.facebook.react.views.view.ReactViewGroup;

import app.react.pulltorefresh.PullToRefreshView;
import ui.scroll.PointerSpeedTracker;

public class PullToRefreshLayout extends ReactViewGroup {

    /**
     * Fed each new offset in onScrollChanged, and supplies the velocities carried by the scroll
     * events sent to JavaScript.
     */
    public final PointerSpeedTracker scrollTracker = new PointerSpeedTracker();

    /**
     * Set by onFinishInflate or setScrollableView, and laid out from y 0 to the bottom; its edges
     * decide whether a pull may begin.
     */
    public ViewGroup scrollableView; // 直接子ScrollView

    /**
     * Nearest ScrollView or NestedScrollView ancestor, found in onLayout; it must also be at its
     * top or bottom before a pull can start.
     */
    public FrameLayout scrollParent; // 可能的父ScrollView

    public IPullToRefresh headerView; //headerView

    public IPullToRefresh footerView; //footerView

    public OnRefreshListener refreshListener;

    /**
     * downY is the gesture's start point, used for the slop check; lastY is the previous move
     * position, used for per-event deltas.
     */
    public int downY;
    public int lastY;

    /**
     * Animates this layout's own scrollY with a decelerating curve; computeScroll applies each
     * step.
     */
    public final Scroller scroller;

    /**
     * Measured header height, refreshed on every layout. It serves as the release threshold and
     * resting offset whenever refreshingHeaderHeight is 0.
     */
    public int headerHeight = 0;

    /**
     * Measured footer height, refreshed on every layout; pulling the footer further than this arms
     * load-more.
     */
    public int footerHeight = 0;

    /**
     * Pixel offset added to the header's layout position; setHeaderTop requests a new layout only
     * when the value changes.
     */
    public int headerTop = 0;

    /**
     * When positive, it replaces headerHeight as both the release threshold and the offset the
     * header stays open at while refreshing.
     */
    public int refreshingHeaderHeight = 0;

    /**
     * Minimum drag in pixels before a vertical move is treated as a pull.
     */
    public final int touchSlop;

    /**
     * One state is shared by the header and the footer, so it always describes whichever of them
     * the last update targeted.
     */
    public PullState state = PullState.PULL_TO_REFRESH;

    public PullToRefreshLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        scroller = new Scroller(context, new DecelerateInterpolator());
    }

    @Override
    public final void computeScroll() {
        super.computeScroll();

        // computeScrollOffset returns true only while the animation runs. Each step scrolls and
        // posts another invalidate, so the loop stops on its own when the animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // Accepts either one child, which is the scrollable view, or two children, header first
        // and scrollable second. Any other count, or a scrollable child that is not a ScrollView
        // or NestedScrollView, throws.
        if (getChildCount() > 2) {
            throw new RuntimeException("can only contains 2 children");
        }

        if (getChildCount() < 1) {
            throw new RuntimeException("there are no children in PullToRefreshLayout");
        }

        if (getChildCount() == 1) {
            View scrollableView = getChildAt(0);

            if (scrollableView instanceof ScrollView || scrollableView instanceof NestedScrollView) {
                this.scrollableView = (ViewGroup) scrollableView;
            } else {
                throw new UnsupportedOperationException("ScrollableView is not a ScrollView/NestedScrollView so can't addView");
            }
        } else if (getChildCount() == 2) {
            View headerView = getChildAt(0);
            View scrollableView = getChildAt(1);

            if (headerView instanceof IPullToRefresh) {
                this.headerView = (PullToRefreshView) headerView;
            } else {
                throw new UnsupportedOperationException("Header View must implement IPullToRefresh");
            }

            if (scrollableView instanceof ScrollView || scrollableView instanceof NestedScrollView) {
                this.scrollableView = (ViewGroup) scrollableView;
            } else {
                throw new UnsupportedOperationException("ScrollableView is not a ScrollView/NestedScrollView so can't addView");
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the header is already pulled out (scrollY below 0), every event is taken so that
        // onTouchEvent keeps driving the pull.
        if (getScrollY() < 0) {
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int offset = (int) ev.getY() - downY;
                lastY = (int) ev.getY();

                // A downward drag past the slop with the content at its top claims the gesture and
                // stops ancestors, such as an outer ScrollView, from taking it.
                if (headerView != null && isAtTop() && offset > touchSlop) {
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }

                // An upward drag past the slop claims the gesture for the footer only when both
                // the child and any scroll parent are at their bottom; a RecyclerView child never
                // starts a footer pull.
                if (footerView != null && scrollableView != null && !(scrollableView instanceof RecyclerView) && isAtBottom(scrollableView)
                        && (scrollParent == null || isAtBottom(scrollParent))) {
                    if (offset < -touchSlop) {
                        final ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                        return true;
                    }
                }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * For a RecyclerView with a LinearLayoutManager, the top means item 0 is the first visible
     * item and its top edge is at or below the list's top. Any other layout manager never counts
     * as at the top. For other children, both the child and any scroll parent must have a scrollY
     * of 0 or less. A null child returns false.
     */
    public final boolean isAtTop() {
        if (scrollableView != null) {
            if (scrollableView instanceof RecyclerView) {
                RecyclerView.LayoutManager manager = ((RecyclerView) scrollableView).getLayoutManager();
                if (!(manager instanceof LinearLayoutManager)) {
                    return false;
                }
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
                View firstVisibleItem = scrollableView.getChildAt(0);
                return linearLayoutManager.findFirstVisibleItemPosition() == 0 && firstVisibleItem != null
                        && firstVisibleItem.getTop() >= 0;
            }

            if (scrollableView.getScrollY() > 0)
                return false;
            if (scrollParent != null) {
                if (scrollParent.getScrollY() > 0) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Compares the viewport bottom (height plus scrollY) with the last child's bottom. For
     * example, height 800, scrollY 1200 and a child bottom of 2000 give 0, which counts as the
     * bottom, while scrollY 1100 gives -100, which does not. A view with no children counts as at
     * the bottom; null does not.
     */
    public static boolean isAtBottom(ViewGroup scrollView) {
        if (scrollView != null) {
            int childCount = scrollView.getChildCount();
            if (childCount != 0) {
                View lastChild = scrollView.getChildAt(childCount - 1);
                if (scrollView.getHeight() + scrollView.getScrollY() - lastChild.getBottom() < 0) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public void setHeaderView(IPullToRefresh headerView) {
        this.headerView = headerView;
    }

    public void setFooterView(IPullToRefresh footerView) {
        this.footerView = footerView;
    }

    public void setScrollableView(ViewGroup scrollableView) {
        this.scrollableView = scrollableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setHeaderTop(int newHeaderTop) {
        if (this.headerTop != newHeaderTop) {
            this.headerTop = newHeaderTop;
            requestLayout();
        }
    }

    public void setRefreshingHeaderHeight(int refreshingHeaderHeight) {
        this.refreshingHeaderHeight = refreshingHeaderHeight;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // Release threshold and resting offset for the header: refreshingHeaderHeight if it is
        // set, otherwise the measured header height.
        int refreshingHeaderHeight_ = refreshingHeaderHeight > 0 ? refreshingHeaderHeight : headerHeight;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Delta since the previous event rather than since the down event, so each move
                // adds only its new distance.
                int move = (int) (ev.getY() - lastY);

                if (isAtTop() && getScrollY() <= 0) {
                    // A pull further than the threshold arms refresh; a refresh already in
                    // progress keeps the REFRESHING state.
                    if (getScrollY() < 0 && Math.abs(getScrollY()) > refreshingHeaderHeight_) {
                        if (state != PullState.REFRESHING) {
                            updateRefreshState(headerView, PullState.RELEASE_TO_REFRESH);
                        }
                    } else {
                        if (state != PullState.REFRESHING) {
                            updateRefreshState(headerView, PullState.PULL_TO_REFRESH);
                        }
                    }
                    if (headerView != null) {
                        // Passes the current pull distance as a positive pixel count.
                        headerView.g(-getScrollY());
                    }
                    // Scrolls against the finger at 80% of its movement; for example, dragging
                    // down 50 px gives toScroll -40, which moves the content 40 px down.
                    int toScroll = (int) (-move * 0.8);

                    // Keeps the header pull at or below scrollY 0; a drag back up that would cross
                    // 0 snaps to 0 instead.
                    if (getScrollY() <= 0 && getScrollY() + toScroll <= 0) {
                        scrollBy(0, toScroll);
                    } else {
                        scrollTo(0, 0);
                    }
                }

                // A labeled block lets the checks below leave the footer pull with break
                // footerPull and still reach the lastY update.
                footerPull:
                if (scrollableView != null && !(scrollableView instanceof RecyclerView)
                        && isAtBottom(scrollableView) && (scrollParent == null || isAtBottom(scrollParent))
                        && getScrollY() >= 0) {
                    if (scrollableView != null) {
                        // only pull the footer in when the content is taller than the scrollable view
                        try {
                            if (!(scrollableView instanceof RecyclerView)) {
                                // The footer pulls only when the child's children together are
                                // taller than the child. For example, a single 600 px child inside
                                // an 800 px view leaves the block.
                                int childCount = scrollableView.getChildCount();
                                if (childCount == 0) {
                                    break footerPull;
                                }
                                int childHeight = 0;
                                for (int i = 0; i < childCount; i++) {
                                    View childAt = scrollableView.getChildAt(i);
                                    childHeight += childAt.getMeasuredHeight();
                                }
                                if (childHeight <= scrollableView.getMeasuredHeight()) {
                                    break footerPull;
                                }
                            } else {
                                break footerPull;
                            }
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                            break footerPull;
                        }
                        int bottomHeight = scrollableView.getBottom();
                        // Measures how far the viewport bottom extends past the child's bottom;
                        // going beyond footerHeight arms load-more.
                        if (getScrollY() + getHeight() - bottomHeight > footerHeight) {
                            if (state != PullState.REFRESHING) {
                                updateRefreshState(footerView, PullState.RELEASE_TO_REFRESH);
                            }
                        } else {
                            if (state != PullState.REFRESHING) {
                                updateRefreshState(footerView, PullState.PULL_TO_REFRESH);
                            }
                        }
                        // Uses the same 0.8 factor as the header pull, here moving scrollY up into
                        // the positive range to reveal the footer.
                        scrollBy(0, (int) (-move * 0.8));
                    }
                }

                lastY = (int) ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int scrollY = getScrollY();

                // On release, the state picks the resting position: keep the header or footer open
                // and emit an event, or spring back to 0.
                switch (state) {
                    case RELEASE_TO_REFRESH:
                        if (scrollY < 0) {
                            // Animates to -refreshingHeaderHeight_. For example, scrollY -180 with
                            // a threshold of 120 gives a delta of 60, ending at -120. It then
                            // emits "refresh" and enters REFRESHING.
                            animateScrollBy(-getScrollY() - refreshingHeaderHeight_);
                            ((PullToRefreshLayoutManager.RefreshEventEmitter) refreshListener).emitRefreshEvent("refresh");
                            updateRefreshState(headerView, PullState.REFRESHING);
                        } else if (scrollY + getHeight() > scrollableView.getBottom()) {
                            animateScrollBy(scrollableView.getBottom() + footerHeight - getHeight() - getScrollY());
                            ((PullToRefreshLayoutManager.RefreshEventEmitter) refreshListener).emitRefreshEvent("loadMore");
                            updateRefreshState(footerView, PullState.REFRESHING);
                        }
                        break;
                    case REFRESHING:
                        // During a refresh, a release snaps the header or footer back into its
                        // open position without emitting a second event.
                        if (scrollY < 0) {
                            animateScrollBy(-getScrollY() - refreshingHeaderHeight_);
                        } else if (scrollY + getHeight() > scrollableView.getBottom()) {
                            animateScrollBy(scrollableView.getBottom() + footerHeight - getHeight() - getScrollY());
                        }
                        break;
                    case PULL_TO_REFRESH:
                    case REFRESH_FINISH:
                        // Springs back to scrollY 0.
                        animateScrollBy(-getScrollY());
                        break;
                }
                return true;
            case MotionEvent.ACTION_DOWN:
                downY = (int) ev.getY();
                // Returning true keeps the rest of the gesture coming to this method.
                return true;
            default:
                return true;
        }
    }

    public final void layoutChildren(int left, int top, int right, int bottom) {
        // Only header and footer views that are ViewGroups are measured and placed; any other kind
        // counts as height 0.
        headerHeight = this.headerView != null && this.headerView instanceof ViewGroup ? ((ViewGroup) this.headerView).getMeasuredHeight() : 0;
        if (this.headerView != null && this.headerView instanceof ViewGroup) {
            ((ViewGroup) headerView).layout(left, -headerHeight + headerTop, right, top + headerTop);
        }

        footerHeight = this.footerView != null && this.footerView instanceof ViewGroup ? ((ViewGroup) this.footerView).getMeasuredHeight() : 0;
        if (this.footerView != null && this.footerView instanceof ViewGroup) {
            ((ViewGroup) footerView).layout(left, bottom, right, bottom + footerHeight);
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutChildren(left, top, right, bottom);

        if (scrollableView != null) {
            // The scrollable child fills the width and spans from 0 to bottom.
            scrollableView.layout(left, 0, right, bottom);
        }

        // Walks up to the nearest vertical scrolling ancestor. If a HorizontalScrollView comes
        // first, the search stops and scrollParent keeps its previous value; if no scroll ancestor
        // is found, scrollParent becomes null.
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof ScrollView) {
                scrollParent = (ScrollView) parent;
                return;
            }
            if (parent instanceof NestedScrollView) {
                scrollParent = (NestedScrollView) parent;
                return;
            }
            if (parent instanceof HorizontalScrollView) {
                return;
            }
            parent = parent.getParent();
        }
        scrollParent = null;
    }

    public final void updateRefreshState(IPullToRefresh view, PullState state) {
        // Sets the shared state even when view is null, then invokes the one callback of view that
        // matches the new state.
        this.state = state;
        if (view == null) return;
        switch (state) {
            case REFRESHING:
                view.f();
                break;
            case PULL_TO_REFRESH:
                view.d();
                break;
            case RELEASE_TO_REFRESH:
                view.c();
                break;
            case REFRESH_FINISH:
                view.e();
                break;
        }
    }

    /**
     * The argument is a delta added to the current scrollY over 300 ms; requestLayout and
     * postInvalidate start the frames in which computeScroll applies it.
     */
    public final void animateScrollBy(int targetScroll) {
        int startY = getScrollY();
        scroller.startScroll(0, startY, 0, targetScroll, 300);
        postInvalidate();
        requestLayout();
    }

    public final void startRefreshing(final IPullToRefresh view) {
        // Resets the child to its top, and later opens the header to its resting offset. The
        // "refresh" event and the REFRESHING state follow only when a listener is set. Nothing
        // happens if a refresh is already running.
        if (!isAtTop() && scrollableView != null) {
            scrollableView.scrollTo(0, 0);
        }
        if (state != PullState.REFRESHING) {
            final int targetHeight = refreshingHeaderHeight > 0 ? refreshingHeaderHeight : headerHeight;
            // Deferred to a later message on the UI thread instead of running inside the caller.
            post(new Runnable() {
                @Override
                public void run() {
                    animateScrollBy(-getScrollY() - targetHeight);
                    if (refreshListener != null) {
                        ((PullToRefreshLayoutManager.RefreshEventEmitter) refreshListener).emitRefreshEvent("refresh");
                        updateRefreshState(view, PullState.REFRESHING);
                    }
                }
            });
        }
    }

    @Override
    public final void onScrollChanged(final int l, final int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Reports this layout's own scroll offset, which is the pull position, to JavaScript as a
        // SCROLL event. Nothing is sent when scrollTracker.updatePosition returns false or when
        // there is no child or header.
        if (!scrollTracker.updatePosition(l, t)) {
            return;
        }
        if (scrollableView == null || headerView == null) {
            return;
        }

        int viewportWidth = scrollableView.getWidth();
        int viewportHeight = scrollableView.getHeight();
        // The content height reported is the child's viewport height plus the header's height.
        int computatedHeight = viewportHeight + ((View) headerView).getHeight();

        ((ReactContext) getContext())
                .getNativeModule(UIManagerModule.class)
                .getEventDispatcher()
                .dispatchEvent(
                        ScrollEvent.obtain(
                                getId(),
                                ScrollEventType.SCROLL,
                                getScrollX(),
                                getScrollY(),
                                scrollTracker.velocityX,
                                scrollTracker.velocityY,
                                viewportWidth,
                                computatedHeight,
                                getWidth(),
                                getHeight()
                        )
                );
    }


    /**
     * Declares no methods; the layout casts the listener to RefreshEventEmitter to send events.
     */
    public interface OnRefreshListener {

    }

    /**
     * REFRESH_FINISH is entered through the finishRefresh command; a release in that state springs
     * back to 0, the same as in PULL_TO_REFRESH.
     */
    public enum PullState {
        REFRESHING,
        PULL_TO_REFRESH,
        RELEASE_TO_REFRESH,
        REFRESH_FINISH
    }
}
