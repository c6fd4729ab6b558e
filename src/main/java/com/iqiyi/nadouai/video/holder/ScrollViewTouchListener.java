/*
 * Touch listener for the holder's title scroll view that decides, for each gesture, whether the
 * parent may intercept touches. On down it records the start Y and marks the gesture draggable
 * only when the first child is taller than the padded viewport. On move it blocks parent
 * interception while the content can still scroll in the finger's direction. On up or cancel it
 * hands interception back, and every branch returns false so the scroll view still handles the
 * event itself.
 */
package com.iqiyi.nadouai.video.holder;

import android.view.MotionEvent;
import android.view.View;

public final class ScrollViewTouchListener implements View.OnTouchListener {
    public final VideoPlayerMainHolder holder;
    /**
     * Y of the last ACTION_DOWN, compared with each move to get the drag direction.
     */
    public float startY;
    public boolean isDragging;

    public ScrollViewTouchListener(VideoPlayerMainHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                // 内容高度超出可视区域时才可能需要禁止父容器拦截
                isDragging = holder.titleScroll.getChildCount() > 0 &&
                        holder.titleScroll.getChildAt(0).getHeight() >
                                holder.titleScroll.getHeight() - holder.titleScroll.getPaddingTop() - holder.titleScroll.getPaddingBottom();
                if (!isDragging) {
                    holder.titleScroll.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    float currentY = event.getY();
                    float distanceY = currentY - startY;
                    boolean canScrollUp = holder.titleScroll.getScrollY() > 0;
                    // distanceY below 0 means the finger moved up, which needs room to scroll
                    // down. Example: a 340px view with 20px padding top and bottom has a 300px
                    // viewport; scrolled to 200 over 500px content, 200 + 300 is not below 500, so
                    // canScrollDown is false and an upward drag is released to the parent.
                    boolean canScrollDown = holder.titleScroll.getChildCount() == 0 ? false :
                            holder.titleScroll.getScrollY() + holder.titleScroll.getHeight() - holder.titleScroll.getPaddingTop() - holder.titleScroll.getPaddingBottom() < holder.titleScroll.getChildAt(0).getHeight();

                    // 如果向上滑动但内部ScrollView不能滚动，或向下滑动但内部ScrollView不能滚动，则不拦截
                    if ((distanceY < 0 && !canScrollDown) || (distanceY > 0 && !canScrollUp)) {
                        holder.titleScroll.getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    } else {
                        holder.titleScroll.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    holder.titleScroll.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            case MotionEvent.ACTION_UP:
                holder.titleScroll.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            case MotionEvent.ACTION_CANCEL:
                holder.titleScroll.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            default:
                return false;
        }
    }
}
