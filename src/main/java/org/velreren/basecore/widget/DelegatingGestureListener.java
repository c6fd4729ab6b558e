package org.velreren.basecore.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 手势监听器代理类
 * <p>
 * 将所有手势回调事件委托给可替换的 SimpleOnGestureListener 实例处理。
 */
public final class DelegatingGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * 被代理的 SimpleOnGestureListener 实例
     * 所有手势回调方法都会委托给这个实例处理
     */
    public GestureDetector.SimpleOnGestureListener delegate = new GestureDetector.SimpleOnGestureListener();

    /**
     * 双击事件处理
     *
     * @param event 触摸事件
     * @return 被代理监听器的返回值
     */
    @Override
    public boolean onDoubleTap(final MotionEvent event) {
        // Every callback forwards to delegate, which is read on each call, so replacing it takes
        // effect from the next event. The default delegate does nothing and returns false.
        // delegate must not be set to null.
        return delegate.onDoubleTap(event);
    }

    /**
     * 双击手势内的事件处理
     *
     * @param event 触摸事件
     * @return 被代理监听器的返回值
     */
    @Override
    public boolean onDoubleTapEvent(final MotionEvent event) {
        return delegate.onDoubleTapEvent(event);
    }

    /**
     * 按下事件处理
     *
     * @param event 触摸事件
     * @return 被代理监听器的返回值
     */
    @Override
    public boolean onDown(final MotionEvent event) {
        // GestureDetector returns this value from onTouchEvent for ACTION_DOWN, so it decides
        // whether the rest of the touch stream is claimed.
        return delegate.onDown(event);
    }

    /**
     * 快速滑动（fling）事件处理
     *
     * @param event1    起始触摸事件
     * @param event2    结束触摸事件
     * @param velocityX X轴方向的速度
     * @param velocityY Y轴方向的速度
     * @return 被代理监听器的返回值
     */
    @Override
    public boolean onFling(
            final MotionEvent event1,
            final MotionEvent event2,
            final float velocityX,
            final float velocityY) {
        return delegate.onFling(event1, event2, velocityX, velocityY);
    }

    /**
     * 长按事件处理
     *
     * @param event 触摸事件
     */
    @Override
    public void onLongPress(final MotionEvent event) {
        delegate.onLongPress(event);
    }

    /**
     * 滑动事件处理
     *
     * @param event1    起始触摸事件
     * @param event2    结束触摸事件
     * @param distanceX X轴方向的滑动距离
     * @param distanceY Y轴方向的滑动距离
     * @return 被代理监听器的返回值
     */
    @Override
    public boolean onScroll(
            final MotionEvent event1,
            final MotionEvent event2,
            final float distanceX,
            final float distanceY) {
        // The distances are the previous position minus the current one, so a finger moving 10 px
        // right gives distanceX of -10.
        return delegate.onScroll(event1, event2, distanceX, distanceY);
    }

    /**
     * 显示按压状态处理
     *
     * @param event 触摸事件
     */
    @Override
    public void onShowPress(final MotionEvent event) {
        delegate.onShowPress(event);
    }

    /**
     * 单次点击确认处理
     *
     * @param event 触摸事件
     * @return 被代理监听器的返回值
     */
    @Override
    public boolean onSingleTapConfirmed(final MotionEvent event) {
        // This fires only after the double-tap timeout passes without a second tap, so it comes
        // later than onSingleTapUp.
        return delegate.onSingleTapConfirmed(event);
    }

    /**
     * 单次点击抬起处理
     *
     * @param event 触摸事件
     * @return 被代理监听器的返回值
     */
    @Override
    public boolean onSingleTapUp(final MotionEvent event) {
        return delegate.onSingleTapUp(event);
    }
}
