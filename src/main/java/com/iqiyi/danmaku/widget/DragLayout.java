/*
 * Lets a panel be dragged down to close. onInterceptTouchEvent records the raw down position and
 * whether it fell inside the drag rectangle and the related RecyclerView. It takes the gesture on
 * a downward move, or a rightward one when horizontal drag is on, so a list that is not at its top
 * keeps its own scroll. onTouchEvent then scrolls the owner fragment's dragLayout with the finger.
 * On release it either calls DanmakuListFragment.collapseOrHide or animates the scroll back to 0,
 * judged by distance and velocity. The drag rect view, related list and listener must be set
 * before interception starts.
 */
package com.iqiyi.danmaku.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.danmaku.sendpanel.DanmakuListFragment;
import app.danmaku.sendpanel.ItemBinding;
import app.danmaku.sendpanel.ScrollAnimatorListener;
import app.danmaku.sendpanel.CountdownTask;

import app.display.DensityUtils;

/**
 * 可以拖拽的布局容器。
 */
public class DragLayout<V extends RecyclerView> extends FrameLayout {

    /**
     * A gesture can start a drag only if its down event lands inside this view's on-screen
     * rectangle.
     */
    public View dragRectView;

    public float startY = -1;
    public float startX = -1;
    /**
     * Both flags are set only in onInterceptTouchEvent's ACTION_DOWN, so onTouchEvent reads what
     * that pass found for the current gesture.
     */
    public boolean touchInDragRect = false;
    public boolean touchInRelatedView = false;
    /**
     * Set true on each ACTION_DOWN, so the touch-slop test passes on the first move and any
     * downward offset counts.
     */
    public boolean dragging = false;

    /**
     * Its concrete type must be ItemBinding: onTouchEvent casts it to reach the owning
     * DanmakuListFragment, so any other CountdownTask throws ClassCastException there.
     */
    public CountdownTask pullDownListener;

    public V relatedRecyclerView;

    public final int touchSlop;

    /**
     * Obtained on the first event onTouchEvent handles, then recycled and nulled on ACTION_UP or
     * ACTION_CANCEL, so each gesture starts with fresh samples.
     */
    public VelocityTracker velocityTracker;

    // 整个 DragLayout 是否可拖拽
    public boolean enableDragDisappear = true;
    //listView是否划到了顶部，列表头可见;不设置默认可见
    public boolean listViewAtTop = true;

    /**
     * A move that is more horizontal than vertical sets horizontalDragActive; ACTION_DOWN does not
     * reset it, only a later vertical move does.
     */
    public boolean enableHorizontalDrag = false;
    public boolean horizontalDragActive = false;

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Being clickable makes FrameLayout's onTouchEvent return true for ACTION_DOWN, so this
        // view becomes the touch target and keeps receiving the moves handled below.
        setClickable(true);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * 标注listView是否滚动到了顶部Head View可见的状态
     */
    private void setIsListViewAtTop(boolean listViewAtTop) {
        this.listViewAtTop = listViewAtTop;
    }

    //只需恰好首行item完全可见即可
    public final void updateListViewAtTop(int check, RecyclerView recyclerView) {
        if (recyclerView != null && recyclerView.getChildCount() > 0 && check == 0) {
            final View child = recyclerView.getChildAt(0);
            if (child == null) {
                setIsListViewAtTop(false);
            } else {
                if (child.getTop() == 0) {
                    setIsListViewAtTop(true);
                } else {
                    setIsListViewAtTop(false);
                }
            }
        } else {
            setIsListViewAtTop(false);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (null == relatedRecyclerView || dragRectView == null || pullDownListener == null
                || !enableDragDisappear) {
            return super.onInterceptTouchEvent(ev);
        }

        final float y = ev.getRawY();
        final float x = ev.getRawX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                touchInRelatedView = false;
                touchInDragRect = false;
                startY = y;
                startX = x;
                int[] location = new int[2];
                dragRectView.getLocationOnScreen(location);
                // Half-open hit test: a view at x 100 with width 50 accepts raw x 100 up to but
                // not including 150; the same holds vertically.
                if (ev.getRawX() >= location[0] && ev.getRawX() < location[0] + dragRectView.getWidth()
                        && ev.getRawY() >= location[1] && ev.getRawY() < location[1] + dragRectView.getHeight()) {
                    touchInDragRect = true;
                }
                // A hidden list leaves touchInRelatedView false, so its top state no longer gates
                // the drag.
                if (relatedRecyclerView.getVisibility() == View.VISIBLE) {
                    relatedRecyclerView.getLocationOnScreen(location);
                    if (ev.getRawX() >= location[0] && ev.getRawX() < location[0] + relatedRecyclerView.getWidth()
                            && ev.getRawY() >= location[1] && ev.getRawY() < location[1] + relatedRecyclerView.getHeight()) {
                        touchInRelatedView = true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchInDragRect) {
                    if (enableHorizontalDrag) {
                        if (dragging || Math.abs(y - startY) >= touchSlop || horizontalDragActive || Math.abs(x - startX) >= touchSlop) {
                            // The larger axis decides: dx 30 with dy 10 is horizontal and
                            // intercepts because dx is positive, while dx -30 turns horizontal but
                            // returns false.
                            if (Math.abs(y - startY) < Math.abs(x - startX) && enableHorizontalDrag) {
                                horizontalDragActive = true;
                                dragging = false;
                                if ((x - startX) > 0) {
                                    return true;
                                }
                            } else {
                                dragging = true;
                                horizontalDragActive = false;
                                // A downward move is taken unless it began over the list, which
                                // must then also be at its top; dy +20 over a scrolled list stays
                                // with the list.
                                if (((touchInRelatedView)) ? ((y - startY) > 0 && listViewAtTop) : ((y - startY) > 0)) {
                                    return true;
                                }
                            }
                        }
                    } else {
                        if (dragging || Math.abs(y - startY) >= touchSlop) {
                            dragging = true;
                            horizontalDragActive = false;
                            if (((touchInRelatedView)) ? ((y - startY) > 0 && listViewAtTop) : ((y - startY) > 0)) {
                                return true;
                            }
                        }
                    }
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!enableDragDisappear || pullDownListener == null) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float y = event.getRawY();
        float x = event.getRawX();
        switch (event.getAction()) {
            // Reached only when no child consumed the down; it restarts the offsets but keeps the
            // hit flags from interception.
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                startY = y;
                startX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchInDragRect) {
                    // Units of 1000 give pixels per second, capped at the system maximum fling
                    // velocity.
                    velocityTracker.computeCurrentVelocity(1000, ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity());
                    if (enableHorizontalDrag && horizontalDragActive) {
                        velocityTracker.getXVelocity();
                        // horizontal drags have no slide listener to report to
                        throw null;
                    } else if (dragging) {
                        float yDistance = y - startY;
                        // Only a net downward release can close the panel or animate it back.
                        if (yDistance > 0) {
                            CountdownTask listener = pullDownListener;
                            float yVelocity = velocityTracker.getYVelocity();
                            ItemBinding itemBinding = (ItemBinding) listener;
                            DanmakuListFragment pullDowner = itemBinding.owner;
                            // Fast and far: at density 2 the limits are 50 px and 800 px/s, so 60
                            // px released at 900 px/s closes the panel.
                            if (yDistance > DensityUtils.dpToPxWithContext(pullDowner.requireContext(), 25f) && yVelocity > DensityUtils.dpToPxWithContext(pullDowner.requireContext(), 400f)) { //滑动较远且快
                                DanmakuListFragment.collapseOrHide(pullDowner);
                            } else if (Math.abs(yVelocity) < DensityUtils.dpToPxWithContext(pullDowner.requireContext(), 400f) && Math.abs(yDistance) > itemBinding.view.getMeasuredHeight() * 0.5f) { //滑动较慢，但滑动距离过半
                                DanmakuListFragment.collapseOrHide(pullDowner);
                            } else {  //滑动距离小或速度小
                                // Otherwise the scroll runs back to 0; scrollY is negative during
                                // a pull, hence the absolute value. Duration is proportional,
                                // using integer math: -200 on a height of 800 gives 75 ms, and a
                                // full height gives 300 ms.
                                ValueAnimator scrollAnim = ValueAnimator.ofInt(pullDowner.dragLayout.getScrollY(), 0);
                                scrollAnim.setDuration(Math.abs(pullDowner.dragLayout.getScrollY() * 300 / pullDowner.dragLayout.getHeight()));
                                scrollAnim.setInterpolator(new LinearInterpolator());
                                scrollAnim.addUpdateListener(new ScrollAnimatorListener(pullDowner));
                                scrollAnim.start();
                            }
                        }
                    }
                }
                // Recycled on every up or cancel, including gestures outside the drag rect.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!touchInDragRect) {
                    break;
                }
                // Until dragging is set, a move must cover touchSlop on an allowed axis, mirroring
                // interception.
                if (enableHorizontalDrag) {
                    if (!dragging && Math.abs(y - startY) < touchSlop && !horizontalDragActive && Math.abs(x - startX) < touchSlop) {
                        break;
                    }
                } else if (!dragging && Math.abs(y - startY) < touchSlop) {
                    break;
                }
                if (enableHorizontalDrag && horizontalDragActive) {
                    // horizontal drags have no slide listener to report to
                    throw null;
                }
                dragging = true;
                horizontalDragActive = false;
                CountdownTask listener = pullDownListener;
                float yOffset = y - startY;
                DanmakuListFragment pullDowner = ((ItemBinding) listener).owner;
                // scrollTo with -yOffset shifts the content down by the finger's offset; this path
                // only sets scrollY to 0 or below, and moves above the start keep the last scroll.
                if (yOffset >= 0) {
                    pullDowner.dragLayout.scrollTo(0, (int) -yOffset);
                }
                if (((ViewGroup.MarginLayoutParams) pullDowner.dragLayout.getLayoutParams()).topMargin == pullDowner.dragLayout.getY()) {
                    int direction = yOffset < 0 ? -1 : yOffset == 0 ? 0 : 1;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setOnPullDownListener(CountdownTask listener) {
        pullDownListener = listener;
    }

    public void setRelatedRecyclerView(V recyclerView) {
        this.relatedRecyclerView = recyclerView;
    }

    public void setDragRectView(View dragRectView) {
        this.dragRectView = dragRectView;
    }

    public void setEnableDragDisappear(boolean enableDragDisappear) {
        this.enableDragDisappear = enableDragDisappear;
    }

    public void setEnableHorizontalDrag(boolean enableHorizontalDrag) {
        this.enableHorizontalDrag = enableHorizontalDrag;
    }
}
