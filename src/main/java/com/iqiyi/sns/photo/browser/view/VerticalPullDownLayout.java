/*
 * Frame layout that lets its single child be pulled downward by changing the whole layout's
 * translationY. A mostly vertical move past the paging touch slop is intercepted from the
 * children, and each later move shifts the offset, clamped between 0 and the child's height. On
 * release it animates for 200 ms, either to the child's height when the offset reached 150 dp or
 * back to 0. An OffsetAnimatorListener then may close the browser. Setting a handler turns
 * interception off.
 */
package com.iqiyi.sns.photo.browser.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import anim.PullDownOffsetUpdateListener;
import app.common2.ScreenUtils2;

/**
 * Discovery PullDown Layout
 * 使用限制：
 * 1.CHILD VIEW 只能有一个
 */

public class VerticalPullDownLayout extends FrameLayout {
    public float downRawX;
    public float downRawY;
    public float lastRawY;
    public float currentRawY;
    public boolean dragging = false;
    /**
     * Offset in pixels at or beyond which a release counts as a close gesture.
     */
    public final int offsetThreshold = ScreenUtils2.dpToPx(150.0F);
    public final float touchSlop = ViewConfiguration.get(getContext())
            .getScaledPagingTouchSlop();

    public PullDownListener listener;
    public PullDownHandler handler;

    public View childView;

    public VerticalPullDownLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Set only on inflation. getMaxOffset reads this child's height, so a child must be
        // present before any drag.
        childView = getChildAt(0);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (handler != null) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getPointerCount() > 1) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downRawX = ev.getRawX();
                downRawY = lastRawY = ev.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                currentRawY = ev.getRawY();
                float currentRawX = ev.getRawX();
                float diffY = currentRawY - downRawY;
                float diffX = currentRawX - downRawX;
                // With a slop of 24 px, dy=40 and dx=15 gives 0.5*40=20 ≥ 15, so the gesture is
                // intercepted; dx=25 would leave it to the children.
                if (Math.abs(diffY) < touchSlop || 0.5 * Math.abs(diffY) < Math.abs(diffX)) {
                    /**
                     * 移动距离小于滑动阈值或者横向滑动大于(0.5)纵向滑动
                     */
                } else {
                    // Resetting lastRawY here makes the first drag step measure from the
                    // interception point, so the slop distance does not appear as a jump.
                    lastRawY = currentRawY;
                    return true;
                }
                break;
            }
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        // With a handler set, events get only the default handling unless a drag is already in
        // progress.
        if (!dragging) {
            if (handler != null) return handled;
        }
        dragging = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                currentRawY = event.getRawY();
                float diffY = currentRawY - lastRawY;
                // Uses the delta since the previous event, so time spent pinned at 0 or at the
                // maximum builds up no hidden distance.
                setOffset(getCurrentOffset() + diffY);
                lastRawY = currentRawY;
                break;
            }
            case MotionEvent.ACTION_UP: {
                // The close flag picks the animation target and is passed on, so the end listener
                // closes the browser only in that case.
                boolean close = Math.abs(getCurrentOffset()) >= offsetThreshold;
                ValueAnimator backAnimator = ValueAnimator.ofFloat(getCurrentOffset(), close ? getMaxOffset() : 0);
                backAnimator.setDuration(200)
                        .addUpdateListener(new PullDownOffsetUpdateListener(this));
                backAnimator.addListener(new OffsetAnimatorListener(this, close));
                backAnimator.start();
                dragging = false;
                break;
            }
            default: {
                break;
            }
        }
        return true;
    }

    public float getMaxOffset() {
        return childView.getHeight();
    }

    public float getCurrentOffset() {
        return this.getTranslationY();
    }

    public void setOffset(float offset) {
        if (offset > getMaxOffset()) {
            offset = getMaxOffset();
        } else if (offset < 0) {
            offset = 0;
        }
        setTranslationY(offset);
    }

    public void setHandler(PullDownHandler handler) {
        this.handler = handler;
    }

    public void setListener(PullDownListener listener) {
        this.listener = listener;
    }

    public interface PullDownListener {
    }

    public interface PullDownHandler {
    }

}
