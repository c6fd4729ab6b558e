/*
 * Scales a graphics layer uniformly by one factor, pivoting on its top center so the top edge
 * stays put.
 */
package com.iqiyi.nadouai.profile.view

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

class ScaleLayer(private val scale: Float) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.scaleX = scale
        scope.scaleY = scale
        scope.transformOrigin = TransformOrigin(0.5f, 0f)
    }
}
