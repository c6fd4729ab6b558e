/*
 * Turns animation progress in 0..1 into three linear values: the starting tab's scale, the ending
 * tab's scale, and an indicator offset that grows to one full tab width.
 */
package com.iqiyi.nadouai.nav.top;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.unit.Dp;

// ==================== TabAnimationSpec 实现 ====================

/** 缩放动画 - 通过缩放比例来平滑过渡 ,参数 0.0f..1.0f */
@StabilityInferred(parameters = 1)
public final class ScaleTabAnimationSpec implements TabAnimationSpec {

    @Override
    public final float getStartScale(float percent) {
        // Example: progress 0.5 gives 0.6 + 0.2 = 0.8.
        return 0.6f + 0.4f * percent;
    }

    @Override
    public final float getEndScale(float percent) {
        return 1.0f + 0.15f * percent; // 选中时稍微放大
    }

    @Override
    public final float getOffset(float percent, float tabWidthPx) {
        // 偏移量随进度线性变化
        return (float) ((percent * tabWidthPx));
    }

}
