package com.iqiyi.nadouai.home.card

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

class GradientFadeDrawer(private val fraction: Float) : (ContentDrawScope) -> Unit {

    override fun invoke(scope: ContentDrawScope) {
        scope.drawContent()

        // Calculate animation offsets: gradient sweeps from left (-width*0.3) to right (width*1.3)
        val gradientWidth = scope.size.width * 0.3f
        // With width 100, gradientWidth is 30. A fraction of 0 gives a band from -30 to 0, and a
        // fraction of 1 gives 100 to 130, so the band is fully off-screen at both ends.
        val startX = -gradientWidth + (scope.size.width + gradientWidth) * fraction
        val endX = startX + gradientWidth

        // Draw gradient overlay that sweeps from left to right
        scope.drawRect(
            brush = Brush.horizontalGradient(
                colors = listOf(transparentColor, shadowColor, clearColor),
                startX = startX,
                endX = endX,
            ),
            blendMode = BlendMode.SrcAtop
        )
    }
}
