/*
 * Supplies the graphicsLayer block, which writes one of two sets of layer values depending on
 * state. A shown and unpressed state gets an alpha and a single scale. Any other state gets
 * translation offsets, a fade alpha and a drag scale.
 */
package com.iqiyi.nadouai.home

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * 自定义 GraphicsLayerScope 更新器 Lambda
 */
class GraphicsLayerUpdater(
    private val showState: MutableState<Boolean>,
    private val pressedState: MutableState<Boolean>,
    private val alphaValue: MutableFloatState,
    private val scaleValue: MutableFloatState,
    private val offsetX: MutableFloatState,
    private val offsetY: MutableFloatState,
    private val fadeAlpha: MutableFloatState,
    private val dragScale: MutableFloatState
) : (GraphicsLayerScope) -> Unit {

    override fun invoke(layer: GraphicsLayerScope) {
        // Only the true branch leaves translationX and translationY unwritten, and both branches
        // give X and Y scale one shared value.
        if (showState.value && pressedState.value.not()) {
            val alpha = alphaValue.floatValue
            layer.alpha = alpha
            layer.scaleX = scaleValue.floatValue
            layer.scaleY = scaleValue.floatValue
        } else {
            layer.translationX = offsetX.floatValue
            layer.translationY = offsetY.floatValue
            layer.alpha = fadeAlpha.floatValue
            layer.scaleX = dragScale.floatValue
            layer.scaleY = dragScale.floatValue
        }
    }
}
