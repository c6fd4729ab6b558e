/*
 * A Drawable that paints a rounded rectangle with a solid or gradient stroke around a solid or
 * gradient fill. onBoundsChange builds both paints from the current width, height and orientation,
 * and draw only uses them, so drawing before bounds are assigned uses paints still in their
 * default state. setAlpha and setColorFilter always change both paints together.
 */
package app.effects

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
  private val strokeGradientColors: IntArray = intArrayOf(),
  private val strokeGradientPositions: FloatArray = floatArrayOf(),

  private val fillGradientColors: IntArray = intArrayOf(),
  private val fillGradientPositions: FloatArray = floatArrayOf(),

  private val radius: Float = 0f,
  private val strokeWidth: Float = 0f,
  private val orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
) : Drawable() {

  /**
   * The stroke paint only becomes a STROKE paint with the given width inside onBoundsChange.
   */
  private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

  override fun draw(canvas: Canvas) {
    // The stroke is centered on the path, so inset by half its width to keep it inside the bounds.
    val outerRect = RectF(
      bounds.left + strokeWidth / 2f,
      bounds.top + strokeWidth / 2f,
      bounds.right - strokeWidth / 2f,
      bounds.bottom - strokeWidth / 2f
    )
    canvas.drawRoundRect(outerRect, radius, radius, strokePaint)

    // This rect sits a full stroke width inside the bounds, at the stroke's inner edge, so the
    // fill does not cover the stroke.
    val innerRect = RectF(
      bounds.left + strokeWidth,
      bounds.top + strokeWidth,
      bounds.right - strokeWidth,
      bounds.bottom - strokeWidth
    )
    // The corner radius shrinks by half the stroke width to follow the stroke's inner curve; for
    // example, radius 14 with stroke 4 gives 12.
    canvas.drawRoundRect(innerRect, radius - strokeWidth / 2f, radius - strokeWidth / 2f, fillPaint)
  }

  override fun setAlpha(alpha: Int) {
    strokePaint.alpha = alpha
    fillPaint.alpha = alpha
  }

  override fun setColorFilter(colorFilter: ColorFilter?) {
    strokePaint.colorFilter = colorFilter
    fillPaint.colorFilter = colorFilter
  }

  override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

  override fun onBoundsChange(bounds: Rect) {
    super.onBoundsChange(bounds)
    val w = bounds.width().toFloat()
    val h = bounds.height().toFloat()
    // The gradient endpoints use only width and height, measured from (0,0). On a 100x40 box,
    // TL_BR runs from (0,0) to (100,40) and LEFT_RIGHT runs from (0,20) to (100,20).
    val (x0, y0, x1, y1) = when (orientation) {
      GradientDrawable.Orientation.TR_BL -> floatArrayOf(w, 0f, 0f, h)
      GradientDrawable.Orientation.RIGHT_LEFT -> floatArrayOf(w, h / 2f, 0f, h / 2f)
      GradientDrawable.Orientation.BR_TL -> floatArrayOf(w, h, 0f, 0f)
      GradientDrawable.Orientation.BOTTOM_TOP -> floatArrayOf(w / 2f, h, w / 2f, 0f)
      GradientDrawable.Orientation.BL_TR -> floatArrayOf(0f, h, w, 0f)
      GradientDrawable.Orientation.LEFT_RIGHT -> floatArrayOf(0f, h / 2f, w, h / 2f)
      GradientDrawable.Orientation.TL_BR -> floatArrayOf(0f, 0f, w, h)
      GradientDrawable.Orientation.TOP_BOTTOM -> floatArrayOf(w / 2f, 0f, w / 2f, h)
    }

    // One color gives a solid paint. Two or more colors become a LinearGradient only when the
    // positions array has the same size. Anything else, including an empty array or mismatched
    // sizes, makes the paint transparent.
    if (fillGradientColors.size == 1) {
      fillPaint.color = fillGradientColors[0]
    } else if (fillGradientColors.size > 1 && fillGradientColors.size == fillGradientPositions.size) {
      fillPaint.shader = LinearGradient(
        x0,
        y0,
        x1,
        y1,
        fillGradientColors,
        fillGradientPositions,
        Shader.TileMode.CLAMP
      )
    } else {
      fillPaint.color = Color.TRANSPARENT
    }

    // The stroke style and width are applied again on every bounds change, not at construction.
    strokePaint.style = Paint.Style.STROKE
    strokePaint.strokeWidth = strokeWidth
    // The stroke colors follow the same one, many or none rule as the fill.
    if (strokeGradientColors.size == 1) {
      strokePaint.color = strokeGradientColors[0]
    } else if (strokeGradientColors.size > 1 && strokeGradientColors.size == strokeGradientPositions.size) {
      strokePaint.shader = LinearGradient(
        x0,
        y0,
        x1,
        y1,
        strokeGradientColors,
        strokeGradientPositions,
        Shader.TileMode.CLAMP
      )
    } else {
      strokePaint.color = Color.TRANSPARENT
    }
  }
}
