package com.iqiyi.nadouai.home;

import org.jetbrains.annotations.Nullable;

/**
 * 滑动状态提供者接口
 */
public interface SwipeStateProvider {
    /**
     * 获取SwipeState实例
     * @return SwipeState实例，可能为null
     */
    @Nullable SwipeManager getSwipeState();
}
