/*
 * A measure function that measures its one child with the incoming constraints but reports a 0×0
 * size. The parent therefore reserves no space, while the child is still placed at the origin at
 * its measured size.
 */
package com.iqiyi.nadouai.nav.bottom

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

import kotlin.jvm.functions.Function3

class ZeroOffsetLayout : Function3<MeasureScope, Measurable, Constraints, MeasureResult> {
    override fun invoke(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val placeable = measurable.measure(constraints)

        // 以 0×0 的尺寸上报布局结果，内容仍按测量结果放置
        return scope.layout(0, 0) {
            placeable.place(0, 0)
        }
    }
}
