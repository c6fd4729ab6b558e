/*
 * Jumps the header offset animatable straight to correctedOffset with no animation, cancelling any
 * animation running on it.
 */
package com.iqiyi.nadouai.profile

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/**
 * 立即更新头部偏移量
 */
internal suspend fun snapHeaderOffsetY(
    headerOffsetYAnimatable: Animatable<Float, AnimationVector1D>,
    correctedOffset: Float
) {
    headerOffsetYAnimatable.snapTo(correctedOffset)
}
