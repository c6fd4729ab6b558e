package com.iqiyi.nadouai.nav.bottom

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextLayoutResult

/**
 * Brushes of the bottom navigation labels (DefaultBottomNavButton): the selected label's colour,
 * the colour a label ends on, and the shimmer a NavItemEffectRequest plays over a label.
 */
internal object BottomNavConstant {

    /** The selected label: its colour (packed ARGB) over the whole text. */
    val SELECTED_GRADIENT_MIDDLE_BRUSH_GENERATOR: (Long) -> Brush = { color -> SolidColor(Color(color)) }

    /** The colour (packed ARGB) a label ends on once its effect has run. */
    val SELECTED_GRADIENT_END_BRUSH_GENERATOR: (Long) -> Brush = { color -> SolidColor(Color(color)) }

    /**
     * The label's brush at [fraction] (0..1) of its animation. Without an effect request the label
     * keeps [start]; at the end it takes [end]. [argb] is the label's packed colour. A shimmer runs a light band a third of the text
     * wide across the label from left to right.
     */
    fun BRUSH_GENERATOR_FOR_FLOAT_COMPONENT(
        fraction: Float,
        request: NavItemEffectRequest?,
        layout: TextLayoutResult,
        argb: Long,
        start: Brush,
        end: Brush,
    ): Brush = when {
        request == null -> start
        fraction >= 1f -> end
        else -> when (request.config.type) {
            NavItemEffectType.SHIMMER -> {
                val color = Color(argb)
                val width = layout.size.width.toFloat()
                val band = width / 3f
                val center = -band + (width + 2 * band) * fraction
                Brush.horizontalGradient(
                    colors = listOf(color, Color.White, color),
                    startX = center - band / 2,
                    endX = center + band / 2,
                )
            }
        }
    }
}
