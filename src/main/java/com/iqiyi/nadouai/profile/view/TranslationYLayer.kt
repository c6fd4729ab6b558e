/*
 * Shifts a graphics layer vertically by a fixed pixel offset; positive values move it down.
 */
package com.iqiyi.nadouai.profile.view

import androidx.compose.ui.graphics.GraphicsLayerScope

class TranslationYLayer(private val translationY: Float) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.translationY = translationY
    }
}
