/*
 * A text span that draws its characters with a shader from a LinearGradientFactory. The shader is
 * built on each draw and spans the measured text width and the line's top to bottom. getSize fills
 * the font metrics and reports the plain measured width, so layout is the same as for unstyled
 * text.
 */
package app.effects

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import android.text.style.ReplacementSpan

class GradientTextSpan(
  shaderFactory: LinearGradientFactory,
) : ReplacementSpan() {

  private val shaderFactory: LinearGradientFactory? = shaderFactory

  override fun getSize(
    paint: Paint,
    text: CharSequence,
    start: Int,
    end: Int,
    fm: Paint.FontMetricsInt?,
  ): Int {
    paint.getFontMetricsInt(fm)
    return paint.measureText(text, start, end).toInt()
  }

  override fun draw(
    canvas: Canvas,
    text: CharSequence,
    start: Int,
    end: Int,
    x: Float,
    top: Int,
    y: Int,
    bottom: Int,
    paint: Paint,
  ) {
    // The paint's shader is swapped in only for this drawText and restored afterwards, so later
    // text drawn with the same paint keeps its own shader.
    val textPaint = if (paint is TextPaint) paint else TextPaint(paint)
    val measuredWidth = textPaint.measureText(text, start, end)
    val previousShader = textPaint.shader
    textPaint.shader = shaderFactory?.invoke(
      x,
      top.toFloat(),
      x + measuredWidth,
      bottom.toFloat(),
    ) as Shader?
    canvas.drawText(text, start, end, x, y.toFloat(), textPaint)
    textPaint.shader = previousShader
  }
}
