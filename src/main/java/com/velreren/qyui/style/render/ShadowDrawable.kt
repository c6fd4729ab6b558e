/*
 * Draws a rounded-rectangle stroke that casts a shadow and, when the drawShadow flag is set, a
 * filled rounded rectangle inside it. Both rectangles are computed in onBoundsChange and only
 * drawn in draw, so nothing shows until the drawable has bounds.
 */
package com.velreren.qyui.style.render

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

class ShadowDrawable(builder: ShadowParams) : Drawable() {
    private val strokePaint: Paint
    private val fillPaint: Paint
    private val shadowRadius: Float
    private val strokeWidth: Float
    private val cornerRadius: Float
    private val hasFill: Boolean
    private val innerBounds: RectF = RectF()
    private val outerBounds: RectF = RectF()

    init {
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        shadowRadius = builder.shadowSize
        val shadowColor: Int = builder.shadowColor
        val strokeColor: Int = builder.strokeColor
        strokeWidth = builder.strokeWidth
        cornerRadius = builder.cornerRadius
        val fillColor: Int = builder.fillColor
        val shadowDy: Float = builder.offsetY
        hasFill = builder.drawShadow
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = strokeWidth
        fillPaint.style = Paint.Style.FILL
        strokePaint.color = strokeColor
        // The shadow has no horizontal offset and is set on the stroke paint, so only the stroke
        // casts it.
        strokePaint.setShadowLayer(shadowRadius, 0f, shadowDy, shadowColor)
        fillPaint.color = fillColor
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRoundRect(innerBounds, cornerRadius, cornerRadius, strokePaint)
        if (hasFill) {
            canvas.drawRoundRect(outerBounds, cornerRadius, cornerRadius, fillPaint)
        }
    }

    override fun setAlpha(i: Int) {
        strokePaint.alpha = i
        fillPaint.alpha = i
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }


    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        val rect = Rect(bounds)
        // Example: bounds 0,0,100,100 with shadow 4 and stroke 2 give a stroke rectangle of
        // 6,6,94,94, leaving room for the shadow, and a fill rectangle of 8,8,92,92 inside it. The
        // float sums are truncated to Int.
        rect.inset((shadowRadius + strokeWidth).toInt(), (shadowRadius + strokeWidth).toInt())
        innerBounds.set(rect)
        rect.inset(strokeWidth.toInt(), strokeWidth.toInt())
        outerBounds.set(rect)
    }
}
