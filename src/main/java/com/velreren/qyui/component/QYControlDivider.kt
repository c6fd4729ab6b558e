/*
 * Draws a single line through the middle of the view: horizontal across the full width for
 * orientation 0, vertical across the full height for orientation 1, and nothing for other values.
 * The color is the theme's primary line color resolved for the current mode, or its static color
 * in static mode. Tokens come from applyModeStyle or else the default theme. setQyMode recomputes
 * the color and requests a redraw.
 */
package com.velreren.qyui.component

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import cmp.style.css.ModeStyleAttr
import com.velreren.qyui.component.attr.QYCTextMode
import com.velreren.qyui.style.unit.Sizing
import target.AvatarAttributeTarget
import ui.style.DefaultTheme
import ui.style.StyleTokens

class QYControlDivider constructor(context: Context, attrs: AttributeSet?) : View(context, attrs),
    AvatarAttributeTarget {

    private var orientation = 0

    private var mode = 2

    private var token: StyleTokens? = null
    /**
     * The paint is built during construction, while mode is 2 and no token has been applied, so
     * the first color is the default theme's line color for mode 2; the stroke is one pixel as
     * measured by Sizing.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = getPaintColor()
        style = Paint.Style.FILL
        strokeWidth = Sizing.obtain("1px").size.toFloat()
        isAntiAlias = true
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
    }

    private var staticMode = false

    init {
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.QYControlDivider)
            orientation = ta.getInt(R.styleable.QYControlDivider_qyOrientation, 0)
            ta.recycle()
        }
    }

    fun setQyMode(qyMode: Int) {
        mode = qyMode
        paint.color = getPaintColor()
        postInvalidate()
    }

    fun setQyVersion(version: Int) {
    }

    fun setSizes(size: Int) {

    }

    fun setQyOrientation(orientation: Int) {
        this.orientation = orientation
    }

    fun setQyStatic(qyStatic: Boolean) {
        staticMode = qyStatic
    }

    private fun getPaintColor(): Int {
        // A mode with no matching QYCTextMode key falls back to BOTH.
        var color = this.getToken().aliColorLinePrimary.resolveColor(QYCTextMode.entries.find { mode == it.key } ?: QYCTextMode.BOTH)
        if (staticMode) {
            color = this.getToken().aliColorLinePrimary.staticColor!!
        }
        return color
    }

    private fun getToken(): StyleTokens {
        return this.token ?: DefaultTheme.INSTANCE
    }

    override fun applyModeStyle(data: ModeStyleAttr?) {
        data?.token?.run {
            this@QYControlDivider.token = this
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        if (orientation == 0) {
            // Integer halving puts the line at y 2 when the height is 5.
            canvas.drawLine(0F, (height / 2).toFloat(), width.toFloat(), (height / 2).toFloat(), paint)
        }
        if (orientation == 1) {
            canvas.drawLine((width / 2).toFloat(), 0f, (width / 2).toFloat(), height.toFloat(), paint)
        }
    }
}
