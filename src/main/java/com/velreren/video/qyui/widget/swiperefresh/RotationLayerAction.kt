/*
 * Graphics-layer block that sets the layer's Z rotation to the stored degrees whenever it is
 * applied.
 */
package com.velreren.video.qyui.widget.swiperefresh

import androidx.compose.ui.graphics.GraphicsLayerScope

class RotationLayerAction(val rotationDegrees: Float) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.rotationZ = rotationDegrees
    }
}
