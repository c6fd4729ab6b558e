/*
 * Draws one rounded rectangle in three passes over a shared RectF: a stroke paint carrying a
 * shadow layer, then the fill, then the outline stroke on top. The rectangle is computed only in
 * onSizeChanged, inset so the outer half of the stroke and the shadow blur stay inside the view.
 * Values start as code defaults, ssv_ attributes override them, and init copies them into the
 * paints. Each setter updates a field and its paint, then redraws.
 */
package com.iqiyi.evvolio.publish.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import app.display.DensityUtils
import app.graphics.ColorUtils2
import com.iqiyi.evvolio.publish.R

class StrokeShadowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Its colour is set to transparent in init, so what it adds comes from its shadow layer.
     */
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bounds = RectF()

    private var cornerRadius = 0f
    private var strokeWidth = 0f
    private var strokeColor = 0
    private var shadowColor = 0
    private var shadowRadius = 0f
    private var fillColor = 0


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 先画阴影
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, shadowPaint)

        // 再画填充
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint)

        // 最后画描边
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, strokePaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // 描边和阴影会向外扩散，所以 bounds 需要向内收一部分
        val inset = strokeWidth / 2f + shadowRadius

        // With the defaults (1 dp stroke, 4 dp shadow), the inset is 0.5 + 4 = 4.5 dp. At density
        // 2, a 100 x 40 px view without padding gets bounds (9, 9, 91, 31).
        bounds.set(
            paddingLeft + inset,
            paddingTop + inset,
            w - paddingRight - inset,
            h - paddingBottom - inset
        )
    }

    fun setFillColorInt(@ColorInt color: Int) {
        fillColor = color
        fillPaint.color = color
        invalidate()
    }

    fun setStrokeColorInt(@ColorInt color: Int) {
        strokeColor = color
        strokePaint.color = color
        invalidate()
    }

    fun setShadowColorInt(@ColorInt color: Int) {
        shadowColor = color
        // Reuses the current shadowRadius, so only the shadow colour changes.
        shadowPaint.setShadowLayer(shadowRadius, 0f, 0f, color)
        invalidate()
    }

    fun setCornerRadiusDp(dp: Float) {
        // Setters take dp and convert to pixels here; XML values already arrive in pixels through
        // getDimension.
        cornerRadius = DensityUtils.dpToPxFloat(context, dp)
        invalidate()
    }

    fun setStrokeWidthDp(dp: Float) {
        strokeWidth = DensityUtils.dpToPxFloat(context, dp)
        strokePaint.strokeWidth = strokeWidth
        invalidate()
    }

    /**
     * Runs after the paint fields exist. Code defaults come first, then the software layer type,
     * because shadow layers on shapes are not drawn with hardware acceleration on older Android
     * versions. Attributes then override the defaults, and the paints are configured from the
     * final values.
     */
    init {
        cornerRadius = DensityUtils.dpToPxFloat(context, 4f)
        strokeWidth = DensityUtils.dpToPxFloat(context, 1f)
        strokeColor = Color.WHITE
        shadowColor = ColorUtils2.parseColorOrDefault(Color.TRANSPARENT, "#CCFFFFFF")
        shadowRadius = DensityUtils.dpToPxFloat(context, 4f)
        fillColor = ColorUtils2.parseColorOrDefault(Color.TRANSPARENT, "#202226")
        // 阴影需要这个
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        // 赋值
        val a = context.obtainStyledAttributes(attrs, R.styleable.StrokeShadowView)
        // Each attribute falls back to the default assigned just above, so XML overrides only the
        // values it sets.
        cornerRadius =
            a.getDimension(R.styleable.StrokeShadowView_ssv_cornerRadius, cornerRadius)
        strokeWidth =
            a.getDimension(R.styleable.StrokeShadowView_ssv_strokeWidth, strokeWidth)
        strokeColor = a.getColor(R.styleable.StrokeShadowView_ssv_strokeColor, strokeColor)
        shadowColor = a.getColor(R.styleable.StrokeShadowView_ssv_shadowColor, shadowColor)
        shadowRadius =
            a.getDimension(R.styleable.StrokeShadowView_ssv_shadowRadius, shadowRadius)
        fillColor = a.getColor(R.styleable.StrokeShadowView_ssv_fillColor, fillColor)
        a.recycle()


        fillPaint.apply {
            style = Paint.Style.FILL
            color = fillColor
        }

        strokePaint.apply {
            style = Paint.Style.STROKE
            // Qualified with the view label because inside apply the bare name resolves to the
            // Paint's own strokeWidth.
            strokeWidth = this@StrokeShadowView.strokeWidth
            color = strokeColor
        }
        shadowPaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = this@StrokeShadowView.strokeWidth
            color = Color.TRANSPARENT
            setShadowLayer(shadowRadius, 0f, 0f, shadowColor)
        }
    }
}
