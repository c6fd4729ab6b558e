package com.iqiyi.nadouai.profile

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Density

/**
 * 顶部区域位移参数容器
 */
@Stable
class HeaderOffsetParams(
    /** 顶部区域位移动画值 */
    val headerOffsetYAnimatable: Animatable<Float, AnimationVector1D>,
    val topInsetPx: Float,
    val pinnedHeightPx: Float,
    val density: Density
)
