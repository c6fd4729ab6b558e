/*
 * Flow collector that passes each emitted scroll offset straight to the given callback.
 */
package com.iqiyi.nadouai.base.page

import kotlinx.coroutines.flow.FlowCollector

/**
 * 滚动偏移收集器
 */
class ScrollOffsetCollector(
    private val onScrollOffsetChange: (Float) -> Unit
) : FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        onScrollOffsetChange(value)
    }
}
