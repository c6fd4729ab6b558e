/*
 * Replays a shimmer sweep by animating progress from 0 to 1 on each pass, counting passes in
 * shared state and calling the finish callback after the configured number.
 */
package com.iqiyi.nadouai.nav.bottom

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableIntState

private suspend fun runShimmerEffectLoop(
    effectRequest: NavItemEffectRequest?,
    shimmerProgress: Animatable<Float, AnimationVector1D>,
    onEffectFinished: () -> Unit,
    currentRepeatCount: MutableIntState
) {
    if (effectRequest == null || effectRequest.config.type != NavItemEffectType.SHIMMER) return
    val config = effectRequest.config
    currentRepeatCount.intValue = 0
    // A count of -1 loops until the coroutine is cancelled, so the finish callback never runs.
    val isInfinite = config.repeatCount == -1

    while (true) {
        // With repeatCount 2, two passes run and then it finishes; a count of 0 or below finishes
        // at once.
        if (!isInfinite && currentRepeatCount.intValue >= config.repeatCount) {
            onEffectFinished()
            break
        }

        shimmerProgress.snapTo(0f) // 重置光泽位置
        shimmerProgress.animateTo(
            targetValue = 1f,
            animationSpec = tween(durationMillis = config.durationMs.toInt(), easing = FastOutSlowInEasing)
        )
        currentRepeatCount.intValue++
    }}
