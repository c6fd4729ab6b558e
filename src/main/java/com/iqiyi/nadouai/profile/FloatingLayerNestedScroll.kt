/*
 * Moves a floating layer's offset by each scroll delta, clamped to -minOffset..0, and returns the
 * part it consumed; while the offset is near 0, a zero or positive delta is left unconsumed.
 */
package com.iqiyi.nadouai.profile

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 悬浮内容层的滚动消费逻辑：
 * 将滚动量叠加到顶部位移上并限制在 [-minOffset, 0]，返回实际消费的滚动量。
 */
internal class FloatingLayerNestedScroll(
    private val offsetAnimatable: Animatable<Float, AnimationVector1D>,
    private val minOffsetState: State<Float>,
    private val scopeState: State<CoroutineScope>,
) : (Float) -> Float {
    override fun invoke(delta: Float): Float {
        val offset = offsetAnimatable.value
        // 位移接近 0 且 delta >= 0 时不消费
        if (delta >= 0f && offset >= -1f) return 0f
        val newOffsetY = (delta + offset).coerceIn(-minOffsetState.value, 0f)
        // Example: offset -50, minOffset 100 and delta -80 give -130, which is clamped to -100, so
        // -50 is consumed and -30 is left over.
        val consumedY = newOffsetY - offset
        scopeState.value.launch { offsetAnimatable.snapTo(newOffsetY) }
        return consumedY
    }
}
