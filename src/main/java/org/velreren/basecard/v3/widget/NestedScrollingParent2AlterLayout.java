/*
 * Arranges three children in a row and scrolls the layout itself to reveal or hide the first and
 * last children as side panels around a middle content view stretched to the layout's width. The
 * rest offset is topViewHeight, which onSizeChanged sets to the first panel's width, and scrollTo
 * clamps every offset to 0 through topViewHeight plus bottomViewHeight. Horizontal nested drags
 * and flings from children arrive in onNestedPreScroll, which either moves the layout or only
 * consumes the delta. Snaps run as a 500 ms Scroller that run() steps by reposting itself, and
 * ACTION_DOWN resets the flags that choose which snap fires.
 */
package org.velreren.basecard.v3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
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

import com.iqiyi.danmaku.contract.util.Md5Verifier;
import debug.DebugLog;

import java.util.concurrent.CopyOnWriteArraySet;

public class NestedScrollingParent2AlterLayout extends LinearLayout implements NestedScrollingParent2, Runnable {
    public View firstView;
    public View contentView;
    public View lastView;

    public final NestedScrollingParentHelper parentHelper;

    public int topViewHeight;
    public int bottomViewHeight;
    public  int bottomFlingHeight;
    public int bottomShowHeight;

    public Scroller scroller;
    /**
     * Scroller position already applied by run(); scrollBack resets it to 0 so each frame scrolls
     * by currX minus this value.
     */
    public int lastScrollX;
    /**
     * Set only in onNestedPreScroll when it starts a snap, and cleared only on ACTION_DOWN, so it
     * outlasts the animation; while set, every pre-scroll delta is consumed and onStopNestedScroll
     * starts no snap.
     */
    public boolean scrollBackRunning;
    public int downX;
    public int downY;
    public boolean nonTouchScroll;

    public NestedScrollingParent2AlterLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NestedScrollingParent2AlterLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new CopyOnWriteArraySet<>();
        new CopyOnWriteArraySet<>();
        this.parentHelper = new NestedScrollingParentHelper(this);
        scrollBackRunning = false;
        setOrientation(HORIZONTAL);
        topViewHeight = Md5Verifier.dpToPx(50.0f); // 每一个面板滑入显示一部分的入场宽度
        bottomViewHeight = Md5Verifier.dpToPx(95.0f); //底部面板的总宽度
        bottomFlingHeight = Md5Verifier.dpToPx(62.0f);
        bottomShowHeight = Md5Verifier.dpToPx(62.0f); //默认状态下底部面板的宽度拉起
    }

    public void setOnDragEventListener(ComposeCommonWaterfallScreenUpdater dragEventListener) {
    }

    /**
     * 回弹横向滚动
     */
    public final void scrollBack(float scrollWidth) {
        // Requires lastView; clears any offset on the last panel's own content before animating.
        lastView.scrollTo(0, 0);
        if (this.scroller == null) {
            this.scroller = new Scroller(this.getContext());
        }
        // The Scroller runs from 0, so scrollWidth is a distance added to the offset at call time,
        // not a target: with scrollX 180, topViewHeight 150 and bottomShowHeight 62, a call with
        // 32 ends at 212 unless scrollTo clamps it.
        lastScrollX = 0;
        if (!this.scroller.isFinished()) {
            this.scroller.abortAnimation();
            this.scroller.forceFinished(true);
        }
        this.scroller.startScroll(0, 0, (int) scrollWidth, 0, 500);
        DebugLog.error("Nested2Alter", "scrollBack ---> post");
        // run() executes later on the UI thread and reposts itself until the Scroller reports the
        // end.
        post(this);
    }

    public int getBottomShowHeight() {
        return bottomShowHeight;
    }

    public void setBottomViewHeight(int bottomViewHeight) {
        this.bottomViewHeight = bottomViewHeight;
    }

    public void setTopViewHeight(int topViewHeight) {
        this.topViewHeight = topViewHeight;
    }

    @Override
    public int getNestedScrollAxes() {
        return this.parentHelper.getNestedScrollAxes();
    }


    /**
     * The first pass gives this layout's width, which is forced onto contentView; the second pass
     * remeasures the row with it. The side panels keep their own widths, so the row is wider than
     * the layout and the extra is reached only by scrolling; contentView must not be null.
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
     * Replaces the dp defaults with the side panels' measured widths; the current offset is not
     * reapplied here.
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

        // Starts with the first panel scrolled out of view, using the width set in the
        // constructor; scrollTo reads contentView, so at least two children are needed.
        this.scrollTo(topViewHeight, 0);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                getParent().requestDisallowInterceptTouchEvent(true);
                requestDisallowInterceptTouchEvent(false);
                downX = (int) (ev.getX() + 0.5f);
                downY = (int) (ev.getY() + 0.5f);

                // A new touch clears the snap lock and fling marker left by the previous gesture.
                scrollBackRunning = false;
                nonTouchScroll = false;

                return false;
            }
            case MotionEvent.ACTION_MOVE:
                Log.e("Nested2Alter", "event - X " + ev.getX());
                Log.e("Nested2Alter", "event - Y " + ev.getY());

                float differenceValueX = Math.abs(ev.getX() - downX);
                float differenceValueY = Math.abs(ev.getY() - downY);
                // For example, a move of 10 px across and 25 px down hands the gesture back to
                // ancestors, so vertical scrolling outside still works.
                if (differenceValueX < differenceValueY) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // While a snap runs, this layout stops intercepting for the rest of the gesture.
                if (scrollBackRunning) {
                    requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Halts a running fling of a RecyclerView content and the first panel's nested scroll
        // before the new sequence; firstView must not be null.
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
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            nonTouchScroll = true;
        }
    }

    @Override
    public final void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // 求回弹动画时，不做处理
        DebugLog.error("Nested2Alter", "onNestedPreScroll + dx" + dx);
        if (scrollBackRunning) {
            consumed[0] = dx;
            return;
        }

        ///////////////////////////////////topViews///////////////////////////////////
        boolean hideTopViewCondition = dx > 0 && this.getScrollX() < topViewHeight;
        // Hide case: scrolling toward the end while the first panel still shows, or toward the
        // start when neither target nor content can move further that way and the target is not
        // the last panel.
        boolean hideTopViewCondition2 = dx < 0 && this.getScrollX() >= 0 && !target.canScrollHorizontally(-1) && !contentView.canScrollHorizontally(-1) && target != lastView;
        boolean hideTopViews = hideTopViewCondition || hideTopViewCondition2;
        ///////////////////////////////////bottomViews///////////////////////////////////
        boolean showBottomViewCondition = dx < 0 && this.getScrollX() > topViewHeight;
        // Bottom case: scrolling back while the last panel shows, or toward the end from the rest
        // offset on when neither target nor content can go further and the target is not the first
        // panel. Both cases can hold at once, and then the hide case wins.
        boolean showBottomViewCondition2 = dx > 0 && this.getScrollX() >= topViewHeight && !target.canScrollHorizontally(1) && !contentView.canScrollHorizontally(1) && target != firstView;
        boolean showBottomViews = showBottomViewCondition || showBottomViewCondition2;

        // Pulling further with the first panel fully shown animates forward by
        // firstView.getRight(): a 150 px panel at left 0 gives 150, back to the rest offset.
        if (dx < 0 && this.getScrollX() == 0) {
            DebugLog.error("Nested2Alter", "onNestedPreScroll : dx < 0 && getScrollX() == 0");
            scrollBack(firstView.getRight());
            scrollBackRunning = true;
            consumed[0] = dx;
            return;
        }
        if (hideTopViews) {
            // 拖动隐藏topViews

            if (type == ViewCompat.TYPE_NON_TOUCH) {
                // A fling moves the layout by half the delta, so dx 40 scrolls 20; a touch drag in
                // this case is consumed without moving the layout or the child.
                scrollBy(dx / 2, 0);
            }
            consumed[0] = dx;
            return;
        } else if (showBottomViews) {

            // 拖动显示bottomViews
            dx = this.getScrollX() + dx < topViewHeight ? topViewHeight - this.getScrollX() : dx;
            // dx was clamped above so the offset stops at topViewHeight: scrollX 170,
            // topViewHeight 150 and dx -30 give -20. A fling here snaps to topViewHeight plus
            // bottomShowHeight and locks later pre-scrolls.
            if (type == ViewCompat.TYPE_NON_TOUCH) {
                DebugLog.error("Nested2Alter", "onNestedPreScroll : type == ViewCompat.TYPE_NON_TOUCH");
                scrollBack(topViewHeight + bottomShowHeight - getScrollX());
                scrollBackRunning = true;
                Log.e("Nested2Alter", "3. =");
            } else if (dx < (bottomViewHeight - bottomShowHeight)) {
                if (this.getScrollX() > topViewHeight + bottomFlingHeight) {
                    Log.e("Nested2Alter", "1. dy=" + dx);
                } else {
                    Log.e("Nested2Alter", "2. dy=" + dx);

                }
                // A touch step moves the layout only if dx is below bottomViewHeight minus
                // bottomShowHeight (33 dp with the constructor values); backward steps pass
                // whenever that gap is positive. The branches above only pick a log message.
                scrollBy(dx, 0);
            }
            // Only the clamped dx is consumed, so the remainder (-10 in the example) is left to
            // the child.
            consumed[0] = dx;
        }
    }

    @Override
    public final void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // Once the child has scrolled, copies a side panel's consumed distance onto the content:
        // the last panel's when part of a leftward delta is left over, otherwise the first
        // panel's.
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
        this.parentHelper.onStopNestedScroll(child, type);
        // A fling ending left of rest animates back to topViewHeight. Neither snap here sets
        // scrollBackRunning, and an offset exactly at rest starts none.
        if (this.getScrollX() < topViewHeight && !scrollBackRunning && type == ViewCompat.TYPE_NON_TOUCH) {
            scrollBack(topViewHeight - this.getScrollX());
            Log.e("Nested2Alter", "4. =");
        } else if (this.getScrollX() > topViewHeight && !scrollBackRunning) {

            // A touch stop snaps to topViewHeight plus bottomShowHeight only when no fling was
            // accepted since ACTION_DOWN; otherwise the fling's own stop below does it.
            if (type == ViewCompat.TYPE_TOUCH && !nonTouchScroll) {
                scrollBack(topViewHeight + bottomShowHeight - getScrollX());
                Log.e("Nested2Alter", "5. =");
            }
            if (nonTouchScroll && type == ViewCompat.TYPE_NON_TOUCH) {
                scrollBack(topViewHeight + bottomShowHeight - getScrollX());
                Log.e("Nested2Alter", "6. =");
            }
            if (type == ViewCompat.TYPE_TOUCH) {
                this.getScrollX();
            }
        }
    }

    @Override
    public final void scrollTo(int x, int y) {
        // Every offset change, including scrollBy and run(), passes these clamps. While the
        // content can still scroll toward its end the offset stays at or below topViewHeight, so
        // the last panel appears only once the content is at its end; likewise the first panel
        // appears only once the content is at its start.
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
        super.scrollTo(x, y);
    }


    @Override
    public final void run() {
        DebugLog.error("Nested2Alter", "run");
        // computeScrollOffset advances currX before it is read, so the frame that ends the
        // animation still applies its last delta; a part clipped by scrollTo is dropped, since
        // lastScrollX advances anyway.
        boolean isEnd = !this.scroller.computeScrollOffset() || this.scroller.isFinished();
        int currX = this.scroller.getCurrX();
        int dx = currX - this.lastScrollX;
        this.lastScrollX = currX;
        this.scrollBy(dx, 0);
        if (!isEnd) {
            DebugLog.error("Nested2Alter", "run ---> post");
            this.post(this);
        }
    }

    public void setBottomFlingHeight(int height) {
        this.bottomFlingHeight = height;
    }

    public void setBottomShowHeight(int height) {
        this.bottomShowHeight = height;
    }
}
