/*
 * Contract for a view that exposes a SwipeViewLayout with content and edge containers, reports
 * swipe activity, a threshold and optional string extras, and accepts the SwipeManager that drives
 * it.
 */
package com.iqiyi.nadouai.home;

import android.widget.FrameLayout;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 提供滑动控制所需的视图抽象
 */
public interface SwipeHostView {
    // 核心容器获取方法
    @NotNull SwipeViewLayout getSwipeLayout();
    @NotNull FrameLayout getContentContainer();
    @NotNull FrameLayout getEdgeContainer();

    // 状态查询方法
    boolean isSwipeActive();
    int getSwipeThreshold();
    @Nullable Map<String, String> getExtras();

    // 绑定滑动状态管理器
    void setSwipeState(@NotNull SwipeManager swipeState);
}
