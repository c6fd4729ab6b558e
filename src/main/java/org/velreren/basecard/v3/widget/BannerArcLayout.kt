/*
 * Draws a white, filled, curved band across the bottom edge of a RelativeLayout, on top of its
 * children. The path is rebuilt only in onSizeChanged, from the view size and an arc height read
 * from the arcHeight attribute. dispatchDraw then paints that path after the children, so content
 * near the bottom edge is covered by the curve.
 */
package org.velreren.basecard.v3.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.velreren.qyui.screen.ScreenHelper
import org.velreren.card.v3.R

/**
 * 底部绘制弧形的布局，继承自RelativeLayout
 */
class BannerArcLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val arcHeight: Float
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path: Path


    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.BannerArcLayout)
        // Falls back to 10 scaled by density when the attribute is absent; the typed array is
        // recycled straight after reading.
        arcHeight = array.getDimension(R.styleable.BannerArcLayout_arcHeight, ScreenHelper.scaleByDensity(10.0f))
        array.recycle()
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        path = Path()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Drawn after super so the white fill lies over the children rather than under them.
        canvas.drawPath(path, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        //绘制底部弧形部分
        path.reset()
        path.moveTo(0f, height - arcHeight)
        // Both ends sit at height - arcHeight, with the control point at height + arcHeight; for
        // example, height 200 and arcHeight 10 give ends at y 190 and the control at y 210, so the
        // curve reaches y 200 at the middle.
        path.quadTo((width / 2).toFloat(), height + arcHeight, width.toFloat(), height - arcHeight)
        //往下多绘制些高度充满周围
        path.lineTo(width.toFloat(), height + 10f)
        path.lineTo(0f, height + 10f)
        path.close()
    }
}
