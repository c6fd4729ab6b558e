package com.iqiyi.nadou.publish.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The dialogue line editor: an EditText that draws a dashed underline under each of its text
 * lines, in the colour set with setDashColor (the dialogue adapter dims it for unselected rows).
 */
class DashedUnderlineEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val lineBounds = Rect()
    private val dashPath = Path()
    private val dashPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = density
        pathEffect = DashPathEffect(floatArrayOf(4 * density, 2 * density), 0f)
    }

    fun setDashColor(color: Int) {
        dashPaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        dashPath.reset()
        val lines = maxOf(lineCount, 1)
        for (i in 0 until lines) {
            val baseline = getLineBounds(i, lineBounds)
            val y = baseline + dashPaint.strokeWidth * 3
            dashPath.moveTo(lineBounds.left.toFloat(), y)
            dashPath.lineTo(lineBounds.right.toFloat(), y)
        }
        canvas.drawPath(dashPath, dashPaint)
    }
}
