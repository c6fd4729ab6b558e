/*
 * FrameLayout that lets touches reach its children until a gesture turns clearly horizontal and
 * the listener agrees, then takes the gesture over and turns finger travel into a progress value.
 * onInterceptTouchEvent records the down point and decides on the takeover. onTouchEvent then
 * updates progress on each move and, on release or cancel, lets checkAndTriggerFling try first
 * before it falls back to onSwipeEnd. Progress persists between gestures, so each new gesture
 * continues from it.
 */
package com.iqiyi.nadouai.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;

import debug.DebugLog;

/**
 * 可滑动控制的布局容器
 * 专门处理滑动手势逻辑，提供滑动事件和进度回调
 */
public class SwipeViewLayout extends FrameLayout {

    // 滑动状态管理
    public boolean swiping = false;
    /**
     * Raw screen coordinates and the event time of the last ACTION_DOWN; every move, the fling
     * check and the end position are measured from here.
     */
    public float downX = 0;
    public float downY = 0;
    public long downTime = 0;
    /**
     * Current position, from -1 to 1, kept between gestures. startProgress is its value at the
     * last ACTION_DOWN, and each move adds the new offset to it.
     */
    public float progress = 0f;
    public float startProgress = 0f;
    /**
     * Within this class it is read only by the end-of-swipe log line.
     */
    public boolean flingTriggered = false; // 标记是否已触发fling

    // 手势检测器
    public final GestureDetectorCompat gestureDetector;

    // 滑动手势监听器
    public SwipeGestureListener swipeListener;

    /**
     * 滑动手势监听接口
     */
    public interface SwipeGestureListener {

        /**
         * 滑动开始前的检查，决定是否允许滑动
         * @param event 触摸事件
         * @param isLeftSwipe 是否为左滑
         * @return 是否允许滑动
         */
        boolean canStartSwipe(MotionEvent event, boolean isLeftSwipe);

        /**
         * 滑动进度变化回调
         *
         * @param progress 滑动进度 -1.0-1.0
         */
        void onSwipeProgress(float progress);

        /**
         * 滑动结束回调
         * @param finalProgress 最终进度
         */
        void onSwipeEnd(float finalProgress);

        /**
         * 快速滑动回调
         * @param velocityX 滑动速度
         * @return 是否处理了该事件
         */
        boolean onFling(float velocityX);
    }

    public SwipeViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // 初始化手势检测器，使用不会产生fling的自定义监听器
        gestureDetector = new GestureDetectorCompat(getContext(), new NoFlingGestureListener());
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // 让手势检测器处理事件
        gestureDetector.onTouchEvent(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                downTime = ev.getEventTime(); // 记录按下时间
                swiping = false;
                flingTriggered = false; // 重置fling标志
                startProgress = progress;
                break;

            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getRawX();
                float moveY = ev.getRawY();
                float deltaX = moveX - downX;
                float deltaY = Math.abs(moveY - downY);

                // 检测是否为水平滑动
                if (!swiping && Math.abs(deltaX) > 30 && Math.abs(deltaX) > deltaY * 1.5f) {
                    boolean isLeftSwipe = deltaX < 0;

                    // 询问监听器是否允许滑动开始
                    if (swipeListener != null && swipeListener.canStartSwipe(ev, isLeftSwipe)) {
                        swiping = true;
                        DebugLog.debug("SwipeInterceptLayout", "onInterceptTouchEvent: horizontal swipe detected, isLeftSwipe=" + isLeftSwipe);
                    } else {
                        DebugLog.debug("SwipeInterceptLayout", "onInterceptTouchEvent: canStartSwipe=false, let child handle");
                    }
                }

                if (swiping) {
                    // Returning true takes the gesture: the child receives ACTION_CANCEL and the
                    // remaining events go to onTouchEvent.
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    return true;
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // 再次确保手势检测器处理事件
        gestureDetector.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (swiping) {
                    // 计算滑动进度
                    float dx = event.getRawX() - downX;
                    float translationDelta = -dx; // 反转，使向左滑动增加进度，向右滑动减少进度

                    // 获取屏幕宽度
                    int width = getResources().getDisplayMetrics().widthPixels;

                    // 更新进度
                    // 统一进度计算逻辑，支持左右两个方向的连续进度
                    progress = startProgress + (translationDelta / width);

                    // 限制进度范围：
                    // 1. 如果开始进度在左侧 (< 0.5)，可以从左滑回正向，允许进度达到 -1.0
                    // 2. 其他情况下，进度限制在 0.0 到 1.0 之间
                    if (startProgress < 0.5f && progress < 0f) {
                        progress = Math.max(-1f, progress);
                    } else {
                        progress = Math.max(0f, Math.min(1f, progress));
                    }

                    // 通知进度更新
                    if (swipeListener != null) {
                        swipeListener.onSwipeProgress(progress);
                    }

                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    DebugLog.debug("SwipeInterceptLayout", "onTouchEvent: swipe end, progress=" + progress + ", flingTriggered=" + flingTriggered);

                    // 检查是否应该触发fling动画
                    boolean flingHandled = false;
                    if (swipeListener != null) {
                        flingHandled = checkAndTriggerFling(event);
                    }

                    // 如果没有触发fling，则调用普通的滑动结束回调
                    if (!flingHandled && swipeListener != null) {
                        swipeListener.onSwipeEnd(progress);
                    }

                    swiping = false;
                    return true;
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 检查并触发fling动画
     */
    private boolean checkAndTriggerFling(MotionEvent event) {
        if (swipeListener == null) return false;

        // 计算手势时长
        long gestureDuration = event.getEventTime() - downTime;

        // A zero or negative span would make the velocity division meaningless, so no fling is
        // reported.
        if (gestureDuration <= 0) {
            return false;
        }

        // 计算总的移动距离
        float deltaX = event.getRawX() - downX;
        float deltaY = Math.abs(event.getRawY() - downY);

        // 检查是否是明显的水平滑动
        boolean isHorizontalSwipe = Math.abs(deltaX) > deltaY * 1.5f;

        if (!isHorizontalSwipe) {
            return false;
        }

        // 基于整个手势的平均速度
        float totalVelocity = deltaX / (Math.min(gestureDuration, event.getAction() == MotionEvent.ACTION_UP ? 100 : gestureDuration) / 1000f);

        // 检查速度阈值和时间阈值
        if (Math.abs(totalVelocity) >= 1000 && gestureDuration <= 300) {
            DebugLog.debug("SwipeInterceptLayout", "checkAndTriggerFling: velocityX=" + totalVelocity + ", duration=" + gestureDuration + ", action=" + event.getAction());
            boolean handled = swipeListener.onFling(totalVelocity);
            if (handled) {
                flingTriggered = true; // 标记已触发fling
            }
            return handled;
        }

        return false;
    }


    /**
     * 设置滑动手势监听器
     */
    public void setOnSwipeGestureListener(SwipeGestureListener listener) {
        this.swipeListener = listener;
    }

    /**
     * 获取当前滑动进度
     */
    public float getCurrentProgress() {
        return progress;
    }

    /**
     * 设置滑动进度
     * @param progress 滑动进度 0.0-1.0
     */
    public void setCurrentProgress(float progress) {
        // Clamps to the range 0 through 1, so a negative value set here becomes 0 even though
        // dragging can reach -1.
        this.progress = Math.max(0f, Math.min(1f, progress));
    }

}
