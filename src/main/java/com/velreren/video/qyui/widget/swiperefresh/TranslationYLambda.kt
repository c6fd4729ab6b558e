/*
 * Shifts a graphics layer vertically by a fixed Dp amount, converted to pixels at draw time.
 */
package com.velreren.video.qyui.widget.swiperefresh

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Dp

internal class TranslationYLambda(private val translationY: Dp) :
    (GraphicsLayerScope) -> Unit {

    override fun invoke(scope: GraphicsLayerScope) {
        // Inside with(scope), toPx uses the layer's current density.
        scope.translationY = with(scope) { this@TranslationYLambda.translationY.toPx() }
    }
}
