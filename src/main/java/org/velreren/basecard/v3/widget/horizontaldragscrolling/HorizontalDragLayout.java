/*
 * Lets a user pull left past the end of a horizontally scrolling RecyclerView to stretch a
 * DragFooterView. onInterceptTouchEvent records the DOWN point. A mostly horizontal leftward MOVE,
 * made while contentView cannot scroll further right, claims the gesture and blocks ancestors from
 * intercepting. onTouchEvent then sizes the footer from the distance travelled since the claim. On
 * UP or CANCEL it releases the ancestors and animates the footer width back to miniWidth over 200
 * ms. dragFooter must be a DragFooterView.
 */
package org.velreren.basecard.v3.widget.horizontaldragscrolling;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.drag.footer.DragFooter;
import app.drag.footer.DragFooterAnimListener;
import app.drag.footer.DragFooterWidthListener;
import app.drag.footer.PullMoreListener;
import debug.DebugLog;

public class HorizontalDragLayout extends FrameLayout {
    /**
     * Raw screen position of the latest DOWN, -1 before any touch; only the intercept test reads
     * it.
     */
    public float downX = -1;
    public float downY = -1;
    /**
     * Raw point where the drag was claimed; footer width is measured from here, not from the DOWN
     * point.
     */
    public float lastX = -1;
    public float lastY = -1;
    public boolean dragging = false;
    /**
     * System touch slop in pixels. Footer resizing waits until horizontal travel from the claim
     * point exceeds it.
     */
    public final int touchSlop;
    public DragFooter dragFooter = null;
    /**
     * While null, no drag is ever claimed.
     */
    public RecyclerView contentView = null;

    public HorizontalDragLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every new gesture starts unclaimed.
                dragging = false;
                // Raw coordinates keep positions comparable even if this layout moves during the
                // gesture.
                downX = ev.getRawX();
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE: {
                //向左滑动
                if(!dragging) {
                    float x = ev.getRawX();
                    float y = ev.getRawY();
                    // Needs more horizontal than vertical travel and a leftward direction. DOWN at
                    // (500,300) then MOVE to (440,320) qualifies, since 60 > 20 and 440 < 500.
                    // MOVE to (490,360) does not. No slop applies at this step.
                    if (Math.abs(x - downX) > Math.abs(y - downY) && x < downX) {
                        // canScrollHorizontally(1) false means the list is at its right end, so
                        // only a pull at the end of the list is claimed.
                        if (this.contentView != null ? !this.contentView.canScrollHorizontally(1) : false) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                            //拦截本次事件
                            dragging = true;
                            lastX = ev.getRawX();
                            lastY = ev.getRawY();
                        }
                    }
                }
            }
            break;
        }
        // Once dragging is true, returning true routes the rest of the gesture to onTouchEvent and
        // sends children a cancel.
        return super.onInterceptTouchEvent(ev) || dragging;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // Captured before the switch, so an UP that ends a drag still reports the event as
        // consumed.
        boolean isDragging = dragging;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if(dragging) {
                    float x = ev.getRawX();
                    float y = ev.getRawY();
                    float dx = Math.abs(x - lastX);
                    float dy = Math.abs(y - lastY);

                    if (dx > touchSlop) {
                        if (dragFooter != null) {
                            DragFooterView footerView = (DragFooterView) dragFooter;
                            // Half the finger travel becomes extra width. A 120 px pull adds 60
                            // px, so with miniWidth 40 the footer becomes 100 px wide.
                            int width = (int)(0.5f * dx);
                            DebugLog.error("DragFootView  ", "pull x ---- " + dx + "  afterWidth  ---- " + (width + footerView.miniWidth));
                            // Tested before the layout params change. With miniWidth 40 and
                            // maxWidth 200, a 320 px pull gives 40 + 160 = 200 and takes this
                            // branch.
                            if (footerView.maxWidth <= width + footerView.miniWidth) {
                                DebugLog.error("DragFooterView", "current View Width -- " + (width + footerView.miniWidth));
                                DebugLog.error("DragFooterView", "up to maxWidth trigger event");
                                throw null;
                            }
                            // The footer's params are cast to FrameLayout.LayoutParams, so its
                            // parent must produce that type.
                            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) footerView.getLayoutParams();
                            layoutParams.width = width + footerView.miniWidth;
                            footerView.setLayoutParams(layoutParams);
                            throw null;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Ancestors may intercept again now that the drag is over.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    dragging = false;
                    if (dragFooter != null) {
                        DragFooterView footerView = (DragFooterView) dragFooter;
                        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) footerView.getLayoutParams();
                        // Without layout params there is no width to animate from.
                        if (layoutParams != null) {

                            int width = layoutParams.width;
                            if (width == footerView.miniWidth) {
                                throw null;
                            }

                            //animator width
                            final ValueAnimator animator = ValueAnimator.ofInt(width, footerView.miniWidth);
                            final LinearInterpolator interpolator = new LinearInterpolator();
                            animator.addUpdateListener(new DragFooterWidthListener(footerView, layoutParams));

                            //listen dragFooter anim animStatus
                            animator.addListener(new DragFooterAnimListener(footerView, interpolator));
                            // Linear 200 ms shrink: going from 100 px to a miniWidth of 40 loses
                            // 60 px at a steady 0.3 px per ms.
                            animator.setDuration(200);
                            animator.setInterpolator(interpolator);
                            animator.start();
                        }
                    }
                }
                break;

                default:
        }
        // Consumed if the base class handles the event or a drag was active when it arrived.
        return super.onTouchEvent(ev) || isDragging;
    }

    public void setDragFooter(DragFooter dragFooter) {
        this.dragFooter = dragFooter;
    }

    /**
     * The intercept test reads this on each MOVE, so it must be set before a drag can start.
     */
    public void setContentView(RecyclerView recyclerView) {
        this.contentView = recyclerView;
    }

    public void setPullMoreListener(PullMoreListener pullMoreListener) {

    }

    public void setDefuseShowWidth(int defuseShowWidth) {

    }

    public void setLastGap(int gap) {

    }
}
