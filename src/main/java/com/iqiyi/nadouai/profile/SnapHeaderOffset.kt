/*
 * Returns an action that animates the header offset back to the nearer bound when it has drifted
 * outside -minOffset..0. For example, with minOffset 200 an offset of 30 animates to 0. If the
 * offset is in range, the action does nothing.
 */
package com.iqiyi.nadouai.profile

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun SnapHeaderOffset(
    scope: CoroutineScope,
    offsetAnimatable: Animatable<Float, AnimationVector1D>,
    minOffset: Float,
): () -> Unit {
    return {
        val offset = offsetAnimatable.value
        if (offset < -minOffset || offset > 0f) {
            // 越界 clamp
            val targetOffset = offset.coerceIn(-minOffset, 0f)
            scope.launch {
                offsetAnimatable.animateTo(targetOffset)
            }
        }
    }
}
