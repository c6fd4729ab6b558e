/*
 * Builds the paths and brushes for a panel with a curved top edge inside a cache draw scope. A
 * fill path is closed down to the bottom and uses a vertical gradient. An optional open stroke
 * path runs along the top and uses a horizontal gradient. Both are handed to a
 * GradientBorderDrawBlock through onDrawBehind, so this setup runs in the cache phase rather than
 * on every draw.
 */
package com.iqiyi.nadouai.profile.view

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class GradientBorderDrawer(
    private val curveHeight: Dp,
    private val fadeHeight: Dp,
    private val strokeWidth: Dp,
    private val startColor: Color,
    private val endColor: Color
) : (CacheDrawScope) -> DrawResult {
    override fun invoke(scope: CacheDrawScope): DrawResult {
        val curvePx = with(scope) { curveHeight.toPx() }
        val fadePx = with(scope) { fadeHeight.toPx() }
        // Hairline widths are drawn as a single pixel
        val sw = if (strokeWidth <= 0.5.dp) 1f else with(scope) { strokeWidth.toPx() }
        val w = scope.size.width
        val h = scope.size.height
        val fillPath = Path().apply {
            addTopRoundedPath(w, curvePx)
            lineTo(w, h)
            lineTo(0f, h)
            close()
        }
        // The stroke path traces only the top edge and is left open. It is null when the pixel
        // width is under 0.5, which also skips building the stroke brush.
        val strokePath = if (sw >= 0.5f) {
            Path().apply {
                addTopRoundedPath(w, curvePx)
                lineTo(w, curvePx)
            }
        } else null
        // Fraction of the height where the fill reaches endColor; for example, a 40px fade in a
        // 200px panel gives 0.2, and the rest stays endColor. Clamping keeps it a valid stop when
        // the fade is taller than the panel.
        val fadeStop = (fadePx / h).coerceIn(0f, 1f)
        val fillBrush = Brush.verticalGradient(
            colorStops = *arrayOf(
                0f to startColor,
                fadeStop to endColor,
                1f to endColor
            ),
            startY = 0f,
            endY = h
        )
        val strokeBrush = strokePath?.let {
            Brush.horizontalGradient(
                colors = borderColors,
                startX = 0f,
                endX = w
            )
        }
        return scope.onDrawBehind(GradientBorderDrawBlock(
            fillPath,
            fillBrush,
            strokePath,
            strokeBrush,
            Stroke(width = sw)
        ))
    }
}
