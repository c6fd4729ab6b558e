/*
 * Image-preview ViewPager that adds a vertical drag gesture on top of horizontal paging.
 * onInterceptTouchEvent lets the pager decide first and otherwise asks shouldInterceptDrag. That
 * method records the down point and sets isDragging once a move is mostly vertical and past the
 * paging touch slop. While isDragging holds, onTouchEvent sends each vertical step to the
 * DragListener instead of paging, and reports the end on up or cancel. Without a DragListener the
 * view pages like a plain ViewPager.
 */
package com.iqiyi.sns.photo.selector.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

public class ImagePreviewViewPager
        extends ViewPager {

    /**
     * Receives drag steps; while it is null, shouldInterceptDrag never starts drag mode.
     */
    public DragListener dragListener;

    public float interceptStartX; //在拦截时滑动起始的x坐标
    public boolean isDragging = false; //是否是下拉退出模式
    public float downX; //按下的位置
    public float downY; //按下的位置

    /**
     * Paging touch slop in pixels from ViewConfiguration; a vertical move must exceed it before a
     * drag starts.
     */
    public final int touchSlop;

    public ImagePreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledPagingTouchSlop();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            float currentX = ev.getX();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    interceptStartX = currentX;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // b is true for a rightward move while the first page is shown; whatever the
                    // branch does, the event still reaches the return below.
                    boolean b = interceptStartX < currentX && getCurrentItem() == 0;

                    if (!b && interceptStartX > currentX) {
                        // results unused; a missing adapter throws and is handled below
                        getCurrentItem();
                        getAdapter().getCount();
                    }
                    break;
                }
            }
            // The pager's own intercept is checked first, and the short-circuit means
            // shouldInterceptDrag does not see events the pager already claims.
            return super.onInterceptTouchEvent(ev) || shouldInterceptDrag(ev);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 是否应该拦截拖拽事件并且交给自己处理
     *
     * @param ev 事件
     * @return true则拖拽事件会交给onTouchEvent处理，false则不会
     */
    public final boolean shouldInterceptDrag(MotionEvent ev) {
        if (dragListener == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //重置位置
                downX = ev.getX();
                downY = ev.getY();
                isDragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                // Once a drag has started, every later move is claimed without measuring again.
                if (isDragging) {
                    return true;
                }
                float dX = Math.abs(ev.getX() - downX);
                float dY = Math.abs(ev.getY() - downY);
                // Vertical travel must exceed the slop and be more than twice the horizontal. With
                // slop 16, dY 40 and dX 15 starts a drag (20 > 15); dY 40 and dX 25 does not.
                if (dY > touchSlop && dY * 0.5f > dX) {
                    //下拉手势开始
                    isDragging = true;
                    // Moving the down point here makes the first onDrag value count from where the
                    // drag began, not from the original touch.
                    downX = ev.getX();
                    downY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Up or cancel returns false but leaves isDragging unchanged; the next ACTION_DOWN
                // that reaches this method clears it.
                return false;
        }
        return isDragging;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // In drag mode every event is consumed, so the pager does not page while the image is
        // being dragged.
        if (isDragging) {
            if (dragListener != null) {
                if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                    float dX = ev.getX() - downX;
                    float dY = ev.getY() - downY;
                    // onDrag gets the vertical step since the previous event, because downX and
                    // downY move to the current point after each event. A down at 100 followed by
                    // moves to 130 and 150 gives onDrag(30), then onDrag(20).
                    dragListener.onDrag(dY);
                } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                    dragListener.onDragDone();
                }
            }
            downY = ev.getY();
            downX = ev.getX();
            return true;
        } else {
            // An IllegalArgumentException from ViewPager's own handling is printed, and the event
            // is reported as not consumed.
            try {
                return super.onTouchEvent(ev);
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }
            return false;
        }
    }

    /**
     * 设置滑动监听事件
     */
    public void setDragListener(DragListener listener) {
        this.dragListener = listener;
    }

    public void setOnSwipeOutListener(SwipeOutListener listener){
    }

    public interface DragListener {

        void onDrag(float offsetY);

        void onDragDone();
    }


    public static interface SwipeOutListener{
    }
}
