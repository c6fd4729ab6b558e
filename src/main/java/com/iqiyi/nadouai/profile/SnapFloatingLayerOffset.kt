/*
 * Jumps the floating layer's offset animatable straight to newOffset with no animation, cancelling
 * any animation running on it.
 */
package com.iqiyi.nadouai.profile

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/**
 * 立即更新浮层偏移量
 */
internal suspend fun snapFloatingLayerOffset(
    headerOffsetYAnimatable: Animatable<Float, AnimationVector1D>,
    newOffset: Float
) {
    headerOffsetYAnimatable.snapTo(newOffset)
}
