/*
 * Layout function that still measures its child, but forces it to zero by zero. It then reports a
 * 0x0 size and places nothing, so the child stays composed yet takes no space and is not drawn.
 */
package com.iqiyi.nadouai.nav.bottom

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

class ZeroSizeLayout : (MeasureScope, Measurable, Constraints)->MeasureResult  {
    override fun invoke(p1: MeasureScope, p2: Measurable, p3: Constraints):MeasureResult{
        val zeroConstraints = Constraints.fixed(0, 0)
        p2.measure(zeroConstraints) // 关键：触发测量但把大小约束为 0
        // 空布局，无需放置
        return p1.layout(0, 0, placementBlock = NoOpPlacement())
    }
}
