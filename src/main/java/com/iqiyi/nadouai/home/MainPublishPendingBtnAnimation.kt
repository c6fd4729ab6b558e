/*
 * Animates the pending button from the show flag by writing each frame's progress into the float
 * states the UI reads. When show is true, a spring moves alpha from 0 to 1 and scale from 0.8 to
 * 1. When show has just turned false, the button flies right, drops, fades and shrinks, then the
 * end callback runs and every state is reset. previousShow holds the last flag handled, so the
 * exit follows only a shown state.
 */
package com.iqiyi.nadouai.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

private suspend fun animatePendingBtn(
    density: Density,
    exitAnimationDuration: Int,
    onExitAnimationEnd: (() -> Unit)?,
    show: MutableState<Boolean>,
    enterAlpha: MutableFloatState,
    enterScale: MutableFloatState,
    previousShow: MutableState<Boolean>,
    offsetX: MutableFloatState,
    offsetY: MutableFloatState,
    exitAlpha: MutableFloatState,
    exitScale: MutableFloatState
) {
    if (show.value) {
        // ========== 仅弹出动画 ==========
        Animatable(0f).animateTo(1f, spring(0.5f, 400f)) {
            val p = value
            enterAlpha.floatValue = p
            // Scale maps progress onto 0.8..1, so p = 0.5 gives 0.9.
            enterScale.floatValue = 0.8f + p * (1f - 0.8f)
        }
    } else if (previousShow.value) {
        // ========== 飞出退出动画 ==========
        val flyX = with(density) { 40.dp.toPx() }
        val gravity = with(density) { 60.dp.toPx() }
        val easing = CubicBezierEasing(0.4f, 0f, 0.2f, 1f)
        Animatable(0f).animateTo(1f, tween(exitAnimationDuration, easing = easing)) {
            val p = value
            offsetX.floatValue = p * flyX
            // Drop is zero for the first half, then quadratic: p = 0.75 gives t = 0.5, a quarter
            // of the 60dp.
            offsetY.floatValue = if (p < 0.5f) 0f else {
                val t = (p - 0.5f) * 2f
                gravity * t * t
            }
            exitAlpha.floatValue = 1f - p
            exitScale.floatValue = 1f - p * (1f - 0.6f)
        }
        delay(50)
        onExitAnimationEnd?.invoke()
        // Resets follow the callback so the next entry starts hidden at 0.8 scale with no offset.
        offsetX.floatValue = 0f
        offsetY.floatValue = 0f
        exitAlpha.floatValue = 1f
        exitScale.floatValue = 1f
        enterAlpha.floatValue = 0f
        enterScale.floatValue = 0.8f
    }
    previousShow.value = show.value
}
