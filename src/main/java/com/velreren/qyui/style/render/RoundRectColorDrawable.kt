package com.velreren.qyui.style.render

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build

/**
 * A color drawn as a rectangle with rounded corners: one radius for all corners, or four corners
 * given as x,y radius pairs (top left, top right, bottom right, bottom left). Its outline has the
 * same shape, so a view can clip to it.
 */
class RoundRectColorDrawable : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()
    private val rect = RectF()

    /** The radius of all corners in px; 0 when the corners are given one by one or are square. */
    var cornerRadius: Int = 0
        private set

    /** The corner radii as x,y pairs; null when one radius serves all corners. */
    var cornerRadii: FloatArray? = null
        private set

    val color: Int
        get() = paint.color

    /** Setting one radius drops the per-corner radii. */
    var radius: Int
        get() = cornerRadius
        set(value) {
            cornerRadius = value
            cornerRadii = null
            invalidateSelf()
        }

    /** Setting per-corner radii drops the single radius. */
    var radii: FloatArray?
        get() = cornerRadii
        set(value) {
            cornerRadii = value
            if (value != null) {
                cornerRadius = 0
            }
            invalidateSelf()
        }

    fun setColor(color: Int) {
        paint.color = color
        invalidateSelf()
    }

    private fun buildPath() {
        rect.set(bounds)
        path.reset()
        val corners = cornerRadii
        if (corners != null && !hasInvalidRadii(corners)) {
            path.addRoundRect(rect, corners, Path.Direction.CW)
        } else {
            val r = cornerRadius.toFloat()
            path.addRoundRect(rect, r, r, Path.Direction.CW)
        }
    }

    override fun draw(canvas: Canvas) {
        buildPath()
        canvas.drawPath(path, paint)
    }

    override fun getOutline(outline: Outline) {
        val corners = cornerRadii
        if (corners == null || hasInvalidRadii(corners)) {
            outline.setRoundRect(bounds, cornerRadius.toFloat())
        } else {
            buildPath()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                outline.setPath(path)
            } else {
                @Suppress("DEPRECATION")
                outline.setConvexPath(path)
            }
        }
        outline.alpha = paint.alpha / 255f
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Drawable")
    override fun getOpacity(): Int {
        return when (paint.alpha) {
            0 -> PixelFormat.TRANSPARENT
            255 -> if (cornerRadius == 0 && hasInvalidRadii(cornerRadii)) PixelFormat.OPAQUE else PixelFormat.TRANSLUCENT
            else -> PixelFormat.TRANSLUCENT
        }
    }

    companion object {
        /** True when the radii round no corner: none given, not four x,y pairs, or all 0. */
        @JvmStatic
        fun hasInvalidRadii(radii: FloatArray?): Boolean {
            return radii == null || radii.size != 8 || radii.all { it == 0f }
        }
    }
}
