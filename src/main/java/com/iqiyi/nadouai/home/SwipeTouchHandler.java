package com.iqiyi.nadouai.home;

import android.view.MotionEvent;

import org.jetbrains.annotations.NotNull;

/**
 * 滑动触摸事件处理接口
 */
public interface SwipeTouchHandler {

    /**
     * 处理触摸事件
     * @param event 触摸事件
     * @return 是否处理了该事件
     */
    boolean handleTouch(@NotNull MotionEvent event);

    /**
     * 是否应该拦截触摸事件
     * @param event 触摸事件
     * @return 是否拦截
     */
    boolean shouldIntercept(@NotNull MotionEvent event);

    /**
     * 检查是否允许滑动
     * @return 是否允许滑动
     */
    boolean isSwipeEnabled();

}
