/*
 * Vertical LinearLayout that never scrolls its own content and instead turns finger drags and
 * flings into nested scroll events sent to a scrolling ancestor through
 * NestedScrollingChildHelper. onTouchEvent starts a touch nested scroll on down. Each move delta
 * is first offered as pre-scroll, and the rest is sent as unconsumed scroll. On up or cancel, a
 * Scroller fling is launched. computeScroll then replays that fling frame by frame as a non-touch
 * nested scroll until the Scroller ends or a new touch clears the flinging flag.
 */
package org.velreren.basecard.v3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

public class NestedScrollingChild2View extends LinearLayout implements NestedScrollingChild2 {
    /**
     * Read right after the constructor sets VERTICAL. Later setOrientation calls do not change
     * which axis the nested scrolls declare.
     */
    public final int orientation;
    public final NestedScrollingChildHelper childHelper = new NestedScrollingChildHelper(this);

    public VelocityTracker velocityTracker;
    public final Scroller scroller;
    public final int minFlingVelocity;
    public final int maxFlingVelocity;
    public boolean flinging;

    public int lastScrollY;
    public int lastScrollX;
    /**
     * -1 marks no touch in progress. Raw screen coordinates are stored, and these do not shift
     * when a parent moves this view.
     */
    public int lastTouchY = -1;
    public int lastTouchX = -1;
    /**
     * Reused out-arrays for the helper: consumedDelta serves touch moves and consumedScroll serves
     * fling frames.
     */
    public final int[] offsetInWindow = new int[2];
    public final int[] consumedDelta = new int[2];
    public final int[] consumedScroll = new int[2];

    public NestedScrollingChild2View(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedScrollingChild2View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        this.orientation = getOrientation();
        setNestedScrollingEnabled(true);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        this.scroller = new Scroller(context);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Any touch event clears flinging, so the next computeScroll stops a running fling and
        // ends its non-touch nested scroll.
        this.flinging = false;
        lastScrollX = lastScrollY = 0;
        // Seeds the start point when a gesture's first event is not a down. The first move then
        // yields a zero delta instead of a jump from -1.
        if (lastTouchX == -1 || lastTouchY == -1) {
            lastTouchY = (int) event.getRawY();
            lastTouchX = (int) event.getRawX();
        }

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        int vertical = this.orientation; // scroll orientation
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = (int) event.getRawY();
                lastTouchX = (int) event.getRawX();
                if (vertical == LinearLayout.VERTICAL) {
                    startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
                } else {
                    startNestedScroll(ViewCompat.SCROLL_AXIS_HORIZONTAL, ViewCompat.TYPE_TOUCH);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                stopNestedScroll(ViewCompat.TYPE_TOUCH);
                // Units of 1000 give pixels per second, capped at the system maximum fling
                // velocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

                int vX = (int) velocityTracker.getXVelocity();
                int vY = (int) velocityTracker.getYVelocity();

                // Per-axis speeds below the system minimum count as zero, so a slow release does
                // not fling.
                if (Math.abs(vX) < minFlingVelocity) {
                    vX = 0;
                }

                if (Math.abs(vY) < minFlingVelocity) {
                    vY = 0;
                }

                if (vX != 0 || vY != 0) {
                    if (vertical == LinearLayout.VERTICAL) {
                        startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH);
                    } else {
                        startNestedScroll(ViewCompat.SCROLL_AXIS_HORIZONTAL, ViewCompat.TYPE_NON_TOUCH);
                    }

                    vY = Math.max(-this.maxFlingVelocity, Math.min(vY, this.maxFlingVelocity));
                    vX = Math.max(-this.maxFlingVelocity, Math.min(vX, this.maxFlingVelocity));
                    this.flinging = true;
                    // The fling starts at 0,0 with unbounded limits. computeScroll turns each new
                    // Scroller position into a delta from the previous one.
                    this.scroller.fling(0, 0, vX, vY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
                    postInvalidate();
                }

                if (velocityTracker != null) {
                    velocityTracker.clear();
                }

                // Resetting to -1 makes the next gesture reseed its start point.
                lastTouchX = lastTouchY = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                int y = (int) event.getRawY();
                int x = (int) event.getRawX();
                // Deltas follow scroll direction: a finger moving up from y 500 to 480 gives dy
                // 20.
                int dy = lastTouchY - y;
                int dx = lastTouchX - x;
                // The parent may consume part first. For example, of dy 20 with 15 consumed, 5 is
                // left.
                if (dispatchNestedPreScroll(dx, dy, consumedDelta, offsetInWindow, ViewCompat.TYPE_TOUCH)) {
                    dy -= consumedDelta[1];
                    dx -= consumedDelta[0];
                }
                // This view consumes nothing, so the whole remainder on both axes goes out as
                // unconsumed for the parent to use.
                this.dispatchNestedScroll(0, 0, dx, dy, null, ViewCompat.TYPE_TOUCH);
                lastTouchY = y;
                lastTouchX = x;
                break;
        }
        return true;
    }

    @Override
    public final void computeScroll() {
        // The framework calls this while drawing. Each postInvalidate schedules another frame,
        // which keeps the loop running while the fling lasts.
        if (scroller.computeScrollOffset() && flinging) {
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            // Same sign as touch deltas: a downward fling moves the Scroller y from 0 to 100,
            // giving dy -100, as a finger moving down would.
            int dx = lastScrollX - x;
            int dy = lastScrollY - y;

            lastScrollX = x;
            lastScrollY = y;

            if (dispatchNestedPreScroll(dx, dy, consumedScroll, null, ViewCompat.TYPE_NON_TOUCH)) {
                dy -= consumedScroll[1];
                dx -= consumedScroll[0];
            }
            this.dispatchNestedScroll(0, 0, dx, dy, null, ViewCompat.TYPE_NON_TOUCH);

            postInvalidate();
        } else {
            // Reached when the Scroller has finished or a touch cleared flinging. The offsets
            // reset so the next fling starts from zero.
            stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
            this.flinging = false;
            lastScrollX = lastScrollY = 0;
        }
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // These NestedScrollingChild2 calls delegate to the helper, which tracks the parent found
        // by startNestedScroll separately for touch and non-touch types.
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public final boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public final boolean startNestedScroll(int axes, int type) {
        return childHelper.startNestedScroll(axes, type);
    }

    @Override
    public final void stopNestedScroll(int type) {
        childHelper.stopNestedScroll(type);
    }

    @Override
    public final boolean hasNestedScrollingParent(int type) {
        return childHelper.hasNestedScrollingParent(type);
    }

    @Override
    public final boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    @Override
    public final boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow, int type) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }
}
