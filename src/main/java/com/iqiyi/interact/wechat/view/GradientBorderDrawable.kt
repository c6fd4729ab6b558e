/*
 * Draws a rectangle with a separately colored border: a stroked outline inset by half the stroke
 * width and a filled interior inset by the full width. Each paint gets a solid color, a vertical
 * linear gradient, or transparency, decided in onBoundsChange, so draw relies on that having run
 * after the bounds were set. Alpha and color filter apply to both paints together.
 */
package com.iqiyi.interact.wechat.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

class GradientBorderDrawable(
    val strokeGradientColors: IntArray,
    val strokeGradientPositions: FloatArray,
    val fillGradientColors: IntArray,
    val fillGradientPositions: FloatArray,
    val strokeWidth: Float
) : Drawable() {
    /**
     * Fixed at TOP_BOTTOM, so onBoundsChange always takes the first branch and gradients run from
     * the top center to the bottom center.
     */
    private val orientation = GradientDrawable.Orientation.TOP_BOTTOM
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun draw(canvas: Canvas) {
        // A stroke is centered on its path, so insetting the outline by half the width keeps it
        // inside the bounds: with strokeWidth 4 and bounds 0..100, the path sits at 2..98 and the
        // stroke covers 0..4 and 96..100.
        val halfStroke = strokeWidth / 2
        canvas.drawRoundRect(
            RectF(
                bounds.left + halfStroke,
                bounds.top + halfStroke,
                bounds.right - halfStroke,
                bounds.bottom - halfStroke
            ),
            0f,
            0f,
            strokePaint
        )
        // The fill is inset by the full stroke width, so with the same numbers it spans 4..96 and
        // meets the inner edge of the stroke without overlapping it.
        canvas.drawRoundRect(
            RectF(
                bounds.left + strokeWidth,
                bounds.top + strokeWidth,
                bounds.right - strokeWidth,
                bounds.bottom - strokeWidth
            ),
            -halfStroke,
            -halfStroke,
            fillPaint
        )
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        // Gradient endpoints are computed from width and height only, measured from the origin
        // rather than from bounds.left and bounds.top.
        val width = bounds.width().toFloat()
        val height = bounds.height().toFloat()

        var gradientX0 = 0f
        var gradientY0 = 0f
        var gradientX1 = 0f
        var gradientY1 = 0f

        when (orientation) {
            GradientDrawable.Orientation.TOP_BOTTOM -> {
                gradientX0 = width / 2
                gradientY0 = 0f
                gradientX1 = width / 2
                gradientY1 = height
            }

            GradientDrawable.Orientation.TR_BL -> {
                gradientX0 = width
                gradientY0 = 0f
                gradientX1 = 0f
                gradientY1 = height
            }

            GradientDrawable.Orientation.RIGHT_LEFT -> {
                gradientX0 = width
                gradientY0 = height / 2
                gradientX1 = 0f
                gradientY1 = height / 2
            }

            GradientDrawable.Orientation.BR_TL -> {
                gradientX0 = width
                gradientY0 = height
                gradientX1 = 0f
                gradientY1 = 0f
            }

            GradientDrawable.Orientation.BOTTOM_TOP -> {
                gradientX0 = width / 2
                gradientY0 = height
                gradientX1 = width / 2
                gradientY1 = 0f
            }

            GradientDrawable.Orientation.BL_TR -> {
                gradientX0 = 0f
                gradientY0 = height
                gradientX1 = width
                gradientY1 = 0f
            }

            GradientDrawable.Orientation.LEFT_RIGHT -> {
                gradientX0 = 0f
                gradientY0 = height / 2
                gradientX1 = width
                gradientY1 = height / 2
            }

            GradientDrawable.Orientation.TL_BR -> {
                gradientX0 = 0f
                gradientY0 = 0f
                gradientX1 = width
                gradientY1 = height
            }
        }

        // One color means a solid fill; more than one needs a position for each color to build a
        // gradient clamped at its ends; any other combination, including an empty array or
        // mismatched sizes, leaves the fill transparent.
        if (fillGradientColors.size == 1) {
            fillPaint.color = fillGradientColors[0]
        } else if (fillGradientColors.size > 1 && fillGradientColors.size == fillGradientPositions.size) {
            fillPaint.shader = LinearGradient(
                gradientX0,
                gradientY0,
                gradientX1,
                gradientY1,
                fillGradientColors,
                fillGradientPositions,
                Shader.TileMode.CLAMP
            )
        } else {
            fillPaint.color = Color.TRANSPARENT
        }

        // The stroke paint follows the same color rules as the fill, with its width copied from
        // the constructor value, qualified because the Paint property has the same name.
        strokePaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = this@GradientBorderDrawable.strokeWidth
            if (strokeGradientColors.size == 1) {
                color = strokeGradientColors[0]
            } else if (strokeGradientColors.size > 1 && strokeGradientColors.size == strokeGradientPositions.size) {
                shader = LinearGradient(
                    gradientX0,
                    gradientY0,
                    gradientX1,
                    gradientY1,
                    strokeGradientColors,
                    strokeGradientPositions,
                    Shader.TileMode.CLAMP
                )
            } else {
                color = Color.TRANSPARENT
            }
        }
    }

    override fun setAlpha(alpha: Int) {
        strokePaint.alpha = alpha
        fillPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        strokePaint.colorFilter = colorFilter
        fillPaint.colorFilter = colorFilter
    }
}
