/*
 * Paints a filled rounded rectangle, then strokes a rounded border over it with a linear gradient,
 * as a DrawScope function object.
 */
package com.velreren.video.qyui

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

class GradientBorderDrawer(
    private val cornerRadius: Float,
    private val backgroundColor: Color,
    private val gradientAngle: Float,
    private val startColor: Color,
    private val strokeWidth: Float,
    private val endColor: Color
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) = scope.run {
        drawRoundRect(color = backgroundColor, cornerRadius = CornerRadius(cornerRadius))

        val w = size.width
        val h = size.height
        // The angle is truncated to Int, and only 90, 180 and 270 change the direction. Any other
        // value, such as 45 or 0, runs left to right; 90 runs from top-centre to bottom-centre.
        val (s, e) = when (gradientAngle.toInt()) {
            90 -> Offset(w / 2, 0f) to Offset(w / 2, h)
            180 -> Offset(w, h / 2) to Offset(0f, h / 2)
            270 -> Offset(w / 2, h) to Offset(w / 2, 0f)
            else -> Offset(0f, h / 2) to Offset(w, h / 2)
        }
        val brush = Brush.linearGradient(listOf(startColor, endColor), s, e)
        // A stroke is centred on its path, so insetting by half the width keeps the border inside
        // the bounds. For example, width 4 on 100x50 gives a rect from 2,2 to 98,48.
        val half = strokeWidth / 2
        val path = Path().apply {
            addRoundRect(
                RoundRect(
                    Rect(half, half, w - half, h - half),
                    CornerRadius(cornerRadius)
                )
            )
        }
        drawPath(path, brush, style = Stroke(width = strokeWidth))
    }

}
