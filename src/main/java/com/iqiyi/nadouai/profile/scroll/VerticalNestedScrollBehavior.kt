/*
 * Collapses and expands a header by moving its offset with vertical scroll deltas; the offset is
 * held in an Animatable and kept within [-collapseDistance, 0]. Upward deltas collapse the header
 * before the child scrolls, and downward deltas left over after the child scrolls expand it. The
 * snap runs in a launched coroutine, while the consumed amount comes straight from the computed
 * target.
 */
package com.iqiyi.nadouai.profile.scroll

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class VerticalNestedScrollBehavior(
    private val coroutineScope: CoroutineScope,
    private val headerOffsetYAnimatable: Animatable<Float, *>,
    private val collapseDistance: Float
) : NestedScrollConnection {

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        // Handle both UserInput and SideEffect
        if (source != NestedScrollSource.UserInput && source != NestedScrollSource.SideEffect) {
            return Offset.Zero
        }
        val scrollY = available.y
        val currentHeaderOffsetY = headerOffsetYAnimatable.value

        if (scrollY < 0 && currentHeaderOffsetY > -collapseDistance) {
            // 手指/飞行动量 Scrolling UP -> 隐藏顶部组件
            val newOffsetY = (currentHeaderOffsetY + scrollY).coerceIn(-collapseDistance, 0f)
            coroutineScope.launch {
                headerOffsetYAnimatable.snapTo(newOffsetY)
            }
            return Offset(0f, newOffsetY - currentHeaderOffsetY) // 消耗部分或全部垂直滑动量
        }
        return Offset.Zero // 不消耗滚动量
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        if (source != NestedScrollSource.UserInput && source != NestedScrollSource.SideEffect) {
            return Offset.Zero
        }
        val scrollY = available.y
        val currentHeaderOffsetY = headerOffsetYAnimatable.value

        if (scrollY > 0 && currentHeaderOffsetY < 0) {
            // Scrolling DOWN -> 优先展开顶部组件
            val newOffsetY = (currentHeaderOffsetY + scrollY).coerceIn(-collapseDistance, 0f)
            coroutineScope.launch {
                headerOffsetYAnimatable.snapTo(newOffsetY)
            }
            return Offset(0f, newOffsetY - currentHeaderOffsetY) // 消耗部分或全部垂直滑动量
        }
        return Offset.Zero // 不消耗滚动量
    }
    
    override suspend fun onPreFling(available: Velocity): Velocity {
        return super.onPreFling(available)
    }

    /**
     * Flings are left to the defaults, so the header moves only through scroll deltas, including
     * SideEffect ones.
     */
    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        return super.onPostFling(consumed, available)
    }
}
