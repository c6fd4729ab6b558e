/*
 * Paints a speech-bubble shape: a rounded body across the top of the bounds and a small triangle
 * pointing down from its bottom edge. Gradient stops are computed once in init. onBoundsChange
 * builds the horizontal shader and the body rectangle, so the body is skipped until bounds are
 * set. draw paints the body and then the arrow with softened corners, and finally clears the
 * shader and path effect from the shared paint.
 */
package com.iqiyi.interact.wechat.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.CornerPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

import app.display.DensityUtils

/**
 * Rounded rectangle filled with a horizontal gradient, with a downward arrow below it.
 */
class ArrowGradientDrawable(
    context: Context,
    @JvmField val colors: IntArray,
    @JvmField val cornerRadius: Int,
    @JvmField val arrowWidth: Int,
    @JvmField val offsetX: Int
) : Drawable() {
    
    @JvmField val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    @JvmField val bounds = RectF()
    @JvmField val path = Path()
    @JvmField val arrowHeight = DensityUtils.dpToPxWithContext(context, 6f)
    @JvmField val edgeOffset = DensityUtils.dpToPxWithContext(context, 1f)
    @JvmField val cornerEffect = CornerPathEffect(DensityUtils.dpToPxWithContext(context, 2f).toFloat())
    @JvmField var shader: LinearGradient? = null
    @JvmField var roundRect: RectF? = null
    /**
     * These are the gradient stop offsets. Index 0 keeps its default of 0.
     */
    @JvmField val positions: FloatArray = FloatArray(colors.size)
    
    init {
        paint.style = Paint.Style.FILL
        // A single color uses a plain paint color and never gets a shader. An empty array sets
        // neither, so the paint keeps its default color.
        if (colors.size == 1) {
            paint.color = colors[0]
        } else if (colors.size > 0) {
            // Spread the gradient stops evenly between 0 and 1
            val step = 1.0f / (colors.size - 1)
            // With three colors the step is 0.5, which gives stops 0, 0.5 and 1.
            for (i in 1 until colors.size) {
                positions[i] = positions[i - 1] + step
            }
        }
    }
    
    override fun draw(canvas: Canvas) {
        val width = bounds.width()
        val height = bounds.height()
        
        if (shader != null) {
            paint.shader = shader
        }
        
        roundRect?.let {
            canvas.drawRoundRect(it, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
        }
        
        val arrowWidthFloat = arrowWidth.toFloat()
        val offsetXFloat = offsetX.toFloat()
        // The arrow starts edgeOffset above the body's bottom, which sits at height - arrowHeight,
        // so the triangle overlaps the rectangle.
        val arrowTop = height - arrowHeight - edgeOffset
        
        // The base is centered and then shifted left by offsetX. For example, width 100,
        // arrowWidth 20 and offsetX 10 give a base from x 30 to 50 with the tip at 40.
        path.moveTo((width - arrowWidthFloat) / 2 - offsetXFloat, arrowTop)
        path.lineTo(width / 2 - offsetXFloat, height)
        path.lineTo((width + arrowWidthFloat) / 2 - offsetXFloat, arrowTop)
        path.close()
        
        paint.pathEffect = cornerEffect
        canvas.drawPath(path, paint)
        // The reset keeps the next draw from appending to this triangle.
        path.reset()
        
        // Clearing these stops the corner effect from reaching the next draw's body.
        paint.pathEffect = null
        paint.shader = null
    }
    
    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }
    
    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }
    
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return -1
    }
    
    public override fun onBoundsChange(bounds: Rect) {
        this.bounds.set(bounds)
        if (colors.size > 1) {
            shader = LinearGradient(
                0f, 0f, bounds.width().toFloat(), 0f, colors, positions, Shader.TileMode.CLAMP
            )
        }
        // The body height leaves out the bottom arrowHeight strip for the triangle.
        roundRect = RectF(0f, 0f, bounds.width().toFloat(), bounds.height().toFloat() - arrowHeight)
        this.invalidateSelf()
    }
}
