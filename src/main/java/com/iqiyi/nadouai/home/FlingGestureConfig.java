/*
 * Immutable holder of fling and swipe thresholds with value-based equals, hashCode and toString.
 * The constructor always assigns the same five values, so every instance equals every other and
 * they all share one hash code.
 */
package com.iqiyi.nadouai.home;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 快速滑动配置
 * 统一管理fling手势的各种参数配置
 *
 * @param minFlingVelocity 最小fling速度 - fling检测阈值
 * @param enableFlingSwitch 是否启用fling切换功能 - 功能开关
 * @param flingAnimationDuration fling动画时长
 * @param min_swipe_distance 最小滑动距离
 * @param horizontal_ratio 水平滑动比例阈值 - 方向识别
 */
@StabilityInferred(parameters = 1)
public final class FlingGestureConfig {

    public final float minFlingVelocity;
    public final boolean enableFlingSwitch;
    public final long flingAnimationDuration;
    public final long min_swipe_distance;
    public final float horizontal_ratio;

    // 参数未使用，所有字段均取默认值
    public FlingGestureConfig(int flags) {
        this.minFlingVelocity = 600.0f;  // 速度阈值
        this.enableFlingSwitch = true;   // 默认启用fling功能
        this.flingAnimationDuration = 200L; // 动画时长
        this.min_swipe_distance = 200L; // 最小滑动距离
        this.horizontal_ratio = 1.5f;  // 水平/垂直滑动比例阈值
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FlingGestureConfig)) {
            return false;
        }
        FlingGestureConfig other = (FlingGestureConfig) o;
        return Float.compare(this.minFlingVelocity, other.minFlingVelocity) == 0 && this.enableFlingSwitch == other.enableFlingSwitch && this.flingAnimationDuration == other.flingAnimationDuration && this.min_swipe_distance == other.min_swipe_distance && Float.compare(this.horizontal_ratio, other.horizontal_ratio) == 0;
    }

    /**
     * Folds the fields in declaration order with multiplier 31. The boolean adds 1231 for true and
     * 1237 for false, the values Boolean.hashCode uses, and the floats contribute their raw bits
     * so that the result agrees with equals.
     */
    public int hashCode() {
        return (((((((Float.floatToIntBits(this.minFlingVelocity) * 31) + (this.enableFlingSwitch ? 1231 : 1237)) * 31) + Long.hashCode(this.flingAnimationDuration)) * 31) + Long.hashCode(this.min_swipe_distance)) * 31) + Float.floatToIntBits(this.horizontal_ratio);
    }

    @NotNull
    public String toString() {
        return "FlingGestureConfig(minFlingVelocity=" + this.minFlingVelocity + ", enableFlingSwitch=" + this.enableFlingSwitch + ", flingAnimationDuration=" + this.flingAnimationDuration + ", min_swipe_distance=" + this.min_swipe_distance + ", horizontal_ratio=" + this.horizontal_ratio + ")";
    }
}
