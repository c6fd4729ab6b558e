/*
 * Keeps three children in a horizontal row and scrolls the layout itself so the first and last
 * children act as side panels beside a middle content view stretched to the layout's width. The
 * rest offset is topViewHeight, the first panel's width once measured. Nested horizontal drags and
 * flings from children arrive in onNestedPreScroll, which consumes them and moves the layout, and
 * snaps are played by a 500 ms Scroller that run() steps by reposting itself. Beyond topViewHeight
 * plus bottomFlingHeight a fling snaps back at once, and a touch drag through that zone also
 * shifts the last panel's content.
 */
package org.velreren.basecard.v3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.display.DensityUtils;

import java.util.concurrent.CopyOnWriteArraySet;

public class NestedScrollingParent2Layout extends LinearLayout implements NestedScrollingParent2, Runnable {
    public View firstView;
    public View contentView;
    public View lastView;

    public final NestedScrollingParentHelper parentHelper;

    /**
     * Defaults until onSizeChanged measures the side panels; bottomShowHeight is how much of the
     * last panel stays visible after a snap to the right.
     */
    public int topViewHeight = DensityUtils.dpToPx(50.0f);
    public int bottomViewHeight = DensityUtils.dpToPx(200.0f);
    public final int bottomFlingHeight = DensityUtils.dpToPx(70.0f);
    public int bottomShowHeight = DensityUtils.dpToPx(12.0f);

    public Scroller scroller;
    public int lastScrollX;
    /**
     * Set only in onNestedPreScroll when it starts a snap and cleared only on ACTION_DOWN; while
     * set, all pre-scroll deltas are consumed and onStopNestedScroll starts no snap.
     */
    public boolean scrollBackRunning;
    public int downX;
    public int downY;
    public boolean nonTouchScroll;
    /**
     * Counts onStopNestedScroll calls since the last ACTION_DOWN; it is only printed.
     */
    public int stopScrollCount;

    public NestedScrollingParent2Layout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NestedScrollingParent2Layout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new CopyOnWriteArraySet<>();
        new CopyOnWriteArraySet<>();
        this.parentHelper = new NestedScrollingParentHelper(this);
        scrollBackRunning = false;
        stopScrollCount = 0;
        setOrientation(HORIZONTAL);
    }

    public void setOnDragEventListener(ComposeCommonWaterfallScreenUpdater dragEventListener) {
    }

    /**
     * 回弹横向滚动
     */
    public final void scrollBack(float scrollViewWidth) {
        // Clears the offset a touch drag put on the last panel's content, then animates by a
        // distance relative to the current offset: 32 from 180 ends at 212; lastView must not be
        // null.
        lastView.scrollTo(0, 0);
        System.out.println("scrollBack   " + scrollViewWidth);
        if (this.scroller == null) {
            this.scroller = new Scroller(this.getContext());
        }
        lastScrollX = 0;
        if (!this.scroller.isFinished()) {
            this.scroller.abortAnimation();
            this.scroller.forceFinished(true);
        }
        this.scroller.startScroll(0, 0, (int) scrollViewWidth, 0, 500);
        // run() replays the animation on the UI thread until the Scroller finishes.
        this.post(this);
    }

    @Override
    public int getNestedScrollAxes() {
        return this.parentHelper.getNestedScrollAxes();
    }

    public void setBottomShowHeight(int bottomShowHeight) {
        this.bottomShowHeight = bottomShowHeight;
    }

    /**
     * The first pass yields this layout's width, which is forced onto contentView before the
     * second pass; contentView must not be null.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


        ViewGroup.LayoutParams contentViewLayoutParams = contentView.getLayoutParams();
        contentViewLayoutParams.width = getMeasuredWidth();
        contentView.setLayoutParams(contentViewLayoutParams);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * topViewHeight and bottomViewHeight become the side panels' measured widths, replacing the dp
     * defaults.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (firstView != null) {
            topViewHeight = firstView.getMeasuredWidth();
        }
        if (lastView != null) {
            bottomViewHeight = lastView.getMeasuredWidth();
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        if (this.getChildCount() > 0) {
            this.firstView = this.getChildAt(0);
        }

        if (this.getChildCount() > 1) {
            this.contentView = this.getChildAt(1);
        }

        if (this.getChildCount() > 2) {
            this.lastView = this.getChildAt(2);
        }

        // The initial offset hides the first panel using the default width; contentView must exist
        // because scrollTo reads it.
        this.scrollTo(topViewHeight, 0);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Takes the gesture from ancestors; a mostly vertical move returns it below.
                getParent().requestDisallowInterceptTouchEvent(true);
                requestDisallowInterceptTouchEvent(false);
                downX = (int) (ev.getX() + 0.5f);
                downY = (int) (ev.getY() + 0.5f);

                // Each new touch clears the snap lock, the stop counter and the fling marker.
                scrollBackRunning = false;
                stopScrollCount = 0;
                nonTouchScroll = false;

                return false;
            }
            case MotionEvent.ACTION_MOVE:
                float differenceValueX = Math.abs(ev.getX() - downX);
                float differenceValueY = Math.abs(ev.getY() - downY);
                if (differenceValueX < differenceValueY) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // During a snap this layout stops intercepting for the rest of the gesture.
                if (scrollBackRunning) {
                    requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Halts a RecyclerView content's fling and the first panel's nested scroll; only
        // horizontal scrolls are accepted, and firstView must not be null.
        if (this.contentView != null) {
            if (this.contentView instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) this.contentView;
                recyclerView.stopScroll();
            }
        }
        firstView.stopNestedScroll();
        return (axes & ViewCompat.SCROLL_AXIS_HORIZONTAL) != 0;
    }

    @Override
    public final void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        this.parentHelper.onNestedScrollAccepted(child, target, axes, type);
        // Records that a fling phase began, so onStopNestedScroll leaves the touch stop alone.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            nonTouchScroll = true;
        }
    }

    @Override
    public final void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // 求回弹动画时，不做处理
        if (scrollBackRunning) {
            consumed[0] = dx;
            return;
        }

        ///////////////////////////////////topViews///////////////////////////////////
        boolean showTopViewCondition = dx > 0 && this.getScrollX() < topViewHeight;
        // Covers scrolling toward the end while the first panel still shows, or toward the start
        // when target and content are both at their start and the target is not the last panel.
        boolean showTopViewCondition2 = dx < 0 && this.getScrollX() >= 0 && !target.canScrollHorizontally(-1) && !contentView.canScrollHorizontally(-1) && target != lastView;
        boolean showTopViews = showTopViewCondition || showTopViewCondition2;
        ///////////////////////////////////bottomViews///////////////////////////////////
        boolean showBottomViewCondition = dx < 0 && this.getScrollX() > topViewHeight;
        // Covers scrolling back while the last panel shows, or toward the end from the rest offset
        // when target and content are both at their end and the target is not the first panel; if
        // both sets hold, the first-panel case wins.
        boolean showBottomViewCondition2 = dx > 0 && this.getScrollX() >= topViewHeight && !target.canScrollHorizontally(1) && !contentView.canScrollHorizontally(1) && target != firstView;
        boolean showBottomViews = showBottomViewCondition || showBottomViewCondition2;

        // Pulling further with the first panel fully shown animates forward by
        // firstView.getRight(), e.g. 150 for a 150 px panel at left 0, and locks later
        // pre-scrolls.
        if (dx < 0 && this.getScrollX() == 0) {
            scrollBack(firstView.getRight());
            scrollBackRunning = true;
            consumed[0] = dx;
            return;
        }
        int flingHidden = bottomFlingHeight;
        // With topViewHeight 150 and bottomFlingHeight 210 px, forward deltas from offset 360 on
        // are consumed; a fling snaps back to topViewHeight plus bottomShowHeight at once, while a
        // touch falls through to the cases below.
        if (dx > 0 && this.getScrollX() >= topViewHeight + flingHidden) {
            consumed[0] = dx;

            if (type == ViewCompat.TYPE_NON_TOUCH) {
                scrollBack(topViewHeight + bottomShowHeight - getScrollX());
                scrollBackRunning = true;
                return;
            }
        }
        if (showTopViews) {
            // 拖动隐藏topViews

            if (type == ViewCompat.TYPE_NON_TOUCH) {
                // Flings move the layout at half speed; touch drags are consumed without moving
                // it.
                scrollBy(dx / 2, 0);
            }
            consumed[0] = dx;
            return;
        } else if (showBottomViews) {

            // 拖动显示bottomViews

            dx = this.getScrollX() + dx < topViewHeight ? topViewHeight - this.getScrollX() : dx;
            // dx was clamped above so the offset cannot drop below topViewHeight, e.g. scrollX 170
            // with dx -30 becomes -20.
            if (type == ViewCompat.TYPE_NON_TOUCH) {
                scrollBy(dx, 0);
            }else {
                scrollBy(dx, 0);
                // Between topViewHeight plus bottomFlingHeight and topViewHeight plus
                // bottomViewHeight, a touch step also scrolls the last panel's content by minus
                // half of dx, e.g. dx 10 gives -5; scrollBack clears that offset.
                if (this.getScrollX() > topViewHeight + flingHidden && this.getScrollX() < topViewHeight + bottomViewHeight) {
                    lastView.scrollBy(-dx/2, 0);
                } else {
                    this.getScrollX();
                }
            }
            // Only the clamped dx is consumed, leaving the remainder (-10 in the example) to the
            // child.
            consumed[0] = dx;
        }
    }

    @Override
    public final void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // After the child scrolls, the content follows what a side panel consumed: the last panel
        // when a leftward remainder exists, else the first panel.
        if (dxUnconsumed < 0) {
            if (target == lastView) {
                contentView.scrollBy(dxConsumed, 0);
            }
        } else {
            if (target == firstView) {
                contentView.scrollBy(dxConsumed, 0);
            }
        }
    }

    @Override
    public final void onStopNestedScroll(@NonNull View child, int type) {
        stopScrollCount++;
        System.out.println("onStopNestedScroll  " + scrollBackRunning +"  " + type +"   "+ child +"  " +stopScrollCount);

        this.parentHelper.onStopNestedScroll(child, type);
        // A fling ending left of rest animates back to topViewHeight; an offset exactly at rest
        // starts no snap.
        if (this.getScrollX() < topViewHeight && !scrollBackRunning && type == ViewCompat.TYPE_NON_TOUCH) {
            System.out.println("onStopNestedScroll1  " + scrollBackRunning +"  " + type +"   "+ child+"  " +stopScrollCount);
            scrollBack(topViewHeight - this.getScrollX());
        } else if (this.getScrollX() > topViewHeight && !scrollBackRunning) {

            // Right of rest, a touch stop snaps only if no fling was accepted since ACTION_DOWN,
            // leaving that case to the fling's stop; these snaps do not set scrollBackRunning.
            if (type == ViewCompat.TYPE_TOUCH && !nonTouchScroll) {
                scrollBack(topViewHeight + bottomShowHeight - getScrollX());
            }
            if (nonTouchScroll && type == ViewCompat.TYPE_NON_TOUCH) {
                scrollBack(topViewHeight + bottomShowHeight - getScrollX());
            }
            if (type == ViewCompat.TYPE_TOUCH) {
                this.getScrollX();
            }
        }
    }

    @Override
    public final void scrollTo(int x, int y) {
        // All offset changes pass these clamps: at or below topViewHeight while the content can
        // still scroll toward its end, at or above it while the content can still scroll toward
        // its start, and always within 0 to topViewHeight plus bottomViewHeight.
        if (x < 0) {
            x = 0;
        }
        if (contentView.canScrollHorizontally(1)) {
            if (x > topViewHeight) {
                x = topViewHeight;
            }
        } else if (contentView.canScrollHorizontally(-1)) {
            if (x < topViewHeight) {
                x = topViewHeight;
            }
        }

        if (x > topViewHeight + bottomViewHeight) {
            x = topViewHeight + bottomViewHeight;
        }
        super.scrollTo(x , y);
    }

    @Override
    public final void run() {
        // computeScrollOffset must run before getCurrX so each frame, including the last, applies
        // its own delta.
        boolean isEnd = !this.scroller.computeScrollOffset() || this.scroller.isFinished();
        int currX = this.scroller.getCurrX();
        int dx = currX - this.lastScrollX;
        this.lastScrollX = currX;
        this.scrollBy(dx, 0);
        if (!isEnd) {
            this.post(this);
        }
    }
}
