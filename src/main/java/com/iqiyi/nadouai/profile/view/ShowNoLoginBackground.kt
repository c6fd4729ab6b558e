/*
 * Logs, then suspends while it fades the given alpha animatable to 0 over 300 ms with no delay. It
 * returns when the animation finishes.
 */
package com.iqiyi.nadouai.profile.view

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import debug.DebugLog

internal suspend fun showNoLoginBackground(backgroundAlpha: Animatable<Float, AnimationVector1D>) {
    DebugLog.debug("NoLoginView", "show")
    backgroundAlpha.animateTo(
        targetValue = 0f,
        animationSpec = tween(
            durationMillis = 300,
            delayMillis = 0
        )
    )
}
