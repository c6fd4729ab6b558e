/*
 * Paints a mask that covers the whole view with an optional color and an optional blur drawable,
 * then clears three rounded rectangles taken from the host (topRect, bottomRect and clipRect, each
 * using its radius) so that content behind shows through. The holes depend on setHostView being
 * called first. The inherited background setters do nothing, which leaves setColor and
 * setBlurBackground as the only way to fill the mask; both request a redraw.
 */
package org.velreren.basecard.v3.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

class HollowMaskViewV4 @JvmOverloads constructor(context: Context?, attrs: AttributeSet?) : View(context!!, attrs) {

    private var blurBackground: Drawable? = null

    private var color = 0

    /**
     * 镂空的View
     */
    private var hostView: HollowAnimViewV4? = null

    private var paint = Paint()

    init {
        // The offscreen hardware layer is what lets CLEAR turn pixels transparent within this view
        // rather than drawing black.
        setLayerType(LAYER_TYPE_HARDWARE, null)
        paint = Paint()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.reset()
        // Zero is treated as "no color", so a transparent color can't be applied as a fill.
        color.takeIf { it != 0 }?.let { canvas.drawColor(it) }
        blurBackground?.let {
            it.bounds = Rect(0, 0, width, height)
            it.draw(canvas)
        }
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        // Assigning a host does not request a redraw; the holes wait for the next invalidate.
        hostView?.let {
            canvas.drawRoundRect(it.topRect, it.radius, it.radius, paint)
            canvas.drawRoundRect(it.bottomRect, it.radius, it.radius, paint)
            canvas.drawRoundRect(it.clipRect, it.radius, it.radius, paint)
        }
    }

    override fun setBackgroundResource(resId: Int) {

    }

    override fun setBackground(background: Drawable?) {
    }

    override fun setBackgroundColor(color: Int) {
    }

    fun setBlurBackground(blurBackground: Drawable?) {
        this.blurBackground = blurBackground
        invalidate()
    }

    fun setColor(color: Int) {
        this.color = color
        invalidate()
    }

    fun setHostView(hostView: HollowAnimViewV4) {
        this.hostView = hostView
    }
}
