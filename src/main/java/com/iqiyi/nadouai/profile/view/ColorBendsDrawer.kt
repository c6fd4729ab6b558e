/*
 * Paints one frame of overlapping colored glows. Each call reads the shared time state and drifts
 * the whole pattern around the center. It then stacks radial glows and rotating linear streaks
 * with additive blending, so overlaps brighten. Per color it issues twelve radial draws (three
 * layers of four) plus one streak, and an empty color list draws nothing.
 */
package com.iqiyi.nadouai.profile.view

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class ColorBendsDrawer(
    private val colors: List<Color>,
    private val time: State<Float>
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val w = scope.size.width
        val h = scope.size.height
        // Scaled time in radians, which advances 20 per second at the transition's 100 units per
        // second.
        val t = time.value * 0.2f
        val cx = w / 2f
        val cy = h / 2f
        val scale = 0.2f
        // Shifts the whole pattern by up to 20% of the width and height, using different x and y
        // rates so the drift traces a loop rather than a line.
        val offsetX = cos(t) * scale * w
        val offsetY = sin(t * 0.8f) * scale * h
        // Three additive passes of soft radial glows, four per color
        repeat(3) { layer ->
            val baseAlpha = 0.8f / (layer + 1)
            colors.forEachIndexed { colorIndex, color ->
                val xf = colorIndex.toFloat()
                for (k in 0..3) {
                    val kf = k.toFloat()
                    val freq = 1.0f
                    // Adding a quarter turn per k spreads a color's four glows around the cycle,
                    // and the color index gives each color its own phase.
                    val angle = t * freq + xf + kf * kotlin.math.PI.toFloat() / 2f
                    val baseX = sin(angle * freq * 1.5f)
                    val baseY = cos(angle * freq * 2f)
                    // Extra wobble of at most a quarter, added to both axes.
                    val axisOffset = sin(angle * freq * 5f - t * 3f + xf) / 4f
                    // Position is the center plus the drift, up to 0.5w from the wobbling base and
                    // up to 0.2w from the circular term, so a glow can sit well outside the view.
                    val posX = cx + offsetX + ((baseX + axisOffset) * 1.0f.coerceIn(0f, 2f)) * w * 0.4f +
                            cos(angle) * w * 0.2f
                    val posY = cy + offsetY + ((baseY * 1.3f + axisOffset) * 1.0f.coerceIn(0f, 2f)) * h * 0.4f +
                            sin(angle * 1.2f) * h * 0.2f
                    // The radius exceeds the diagonal. For a 300 by 400 view the diagonal is 500,
                    // and k=0 gives 750 times 0.9 to 1.3, so each glow spans the whole rect.
                    val radius = sqrt((w * w + h * h).toDouble()).toFloat() * (1.5f + kf * 0.3f) *
                            (0.9f + abs(baseX + baseY) * 0.2f)
                    // Layer 0 starts at 0.8, and later layers start at 0.4 and about 0.27.
                    // Dividing by k+1 takes layer 0's fourth glow down to 0.2.
                    val alpha = (baseAlpha / (k + 1)).coerceIn(0f, 1f)
                    // Steep falloff: alpha drops to 15% halfway out and to 1% at 80% of the
                    // radius, then reaches transparent at the edge.
                    val fadeStops = arrayOf(
                        0.0f to color.copy(alpha = alpha),
                        0.1f to color.copy(alpha = alpha * 0.9f),
                        0.2f to color.copy(alpha = alpha * 0.7f),
                        0.3f to color.copy(alpha = alpha * 0.5f),
                        0.4f to color.copy(alpha = alpha * 0.3f),
                        0.5f to color.copy(alpha = alpha * 0.15f),
                        0.6f to color.copy(alpha = alpha * 0.07f),
                        0.7f to color.copy(alpha = alpha * 0.03f),
                        0.8f to color.copy(alpha = alpha * 0.01f),
                        1.0f to Color.Transparent
                    )
                    // Without a size, drawRect fills the whole scope. Plus adds color values, so
                    // stacked glows brighten and can clip.
                    scope.drawRect(
                        brush = Brush.radialGradient(
                            colorStops = *fadeStops,
                            center = Offset(posX, posY),
                            radius = radius,
                            tileMode = TileMode.Clamp
                        ),
                        blendMode = BlendMode.Plus
                    )
                }
            }
        }
        // Wide linear streaks rotating around the center, one per color
        for (i in colors.indices) {
            val waveOffset = t * 1f * 0.5f
            // Spaces the streak directions evenly, for example three colors at 0, 2.09 and 4.19
            // radians. The loop runs only for a non-empty list, so the size is never zero here.
            val colorAngle = (2 * kotlin.math.PI.toFloat() * i) / colors.size
            // The start lies up to twice the width and height from the center, and the end mirrors
            // it through the center, so each streak fades from 15% alpha to transparent across the
            // view. The 1.3 factor on y makes the path non-circular.
            val x = cx + cos(colorAngle + waveOffset) * w * 2f
            val y = cy + sin((colorAngle + waveOffset) * 1.3f) * h * 2f
            scope.drawRect(
                brush = Brush.linearGradient(
                    colors = listOf(
                        colors[i].copy(alpha = 0.15f),
                        colors[i].copy(alpha = 0.08f),
                        Color.Transparent
                    ),
                    start = Offset(x, y),
                    end = Offset(cx - cos(colorAngle + waveOffset) * w * 2f,
                        cy - sin((colorAngle + waveOffset) * 1.3f) * h * 2f)
                ),
                blendMode = BlendMode.Plus
            )
        }
    }
}
