/*
 * Works like a fixed four-hole version of a hollow overlay. onDraw fills backgroundColor unless it
 * is 0, then clears topLeftRect, topRightRect, bottomLeftRect and bottomRightRect with a CLEAR
 * xfermode. startSpacingAnimation finds anchorView's bounds relative to this view's parent and
 * copies them into the top-left or top-right rect, depending on useTopRects. It then drives an int
 * animator whose updates go to HollowAnimUpdater along with the anchor size and this view.
 * needClear short-circuits drawing to a transparent frame.
 */
package org.velreren.basecard.v3.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import chat.ui.HollowAnimUpdater
import debug.DebugLog

class HollowAnimViewV2(context: Context?, attrs: AttributeSet?) : View(context!!, attrs) {

    private var paint: Paint
    @JvmField var topLeftRect = RectF()
    @JvmField var topRightRect = RectF()
    @JvmField val bottomLeftRect = RectF()
    @JvmField val bottomRightRect = RectF()
    var slideOffset: Int = 0
    var pendingSpacing = 0
    private var backgroundColor: Int = 0
    var radius: Float = 0.0f
    @JvmField var useTopRects = true
    @JvmField var originRect = RectF()
    var anchorView: View? = null
    var markView: View? = null
    @JvmField val logTag = "HollowAnimViewV2"
    var needClear = false
    var mMatrix: Matrix? = null

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        paint = Paint()
        paint.style = Paint.Style.FILL
    }

    fun setColor(color: Int) {
        this.backgroundColor = color
    }

    fun startSpacingAnimation(isExpand: Boolean) {
        anchorView?.let {
            var top = it.top.toFloat() - ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
            var left = it.left.toFloat() - ((layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0)
            // Adds each ancestor's offset until reaching this view's parent, or until the chain
            // leaves View or reaches a parentless root.
            if (it.parent is View) {
                var parent = it.parent as View
                while (true) {
                    if (parent == this@HollowAnimViewV2.parent) {
                        break
                    }
                    top += parent.top.toFloat()
                    left += parent.left.toFloat()
                    if (parent.parent is View) {
                        parent = parent.parent as View
                        if (parent.parent == null) {
                            break
                        }
                    } else {
                        break
                    }
                }
            }
            val width = it.width
            val height = it.height
            originRect = RectF(left, top, left + width, top + height)
            // Only one of the two top rects is reset to the anchor bounds; the other keeps its
            // previous value.
            if (useTopRects) {
                topLeftRect = RectF(originRect)
            } else {
                topRightRect = RectF(originRect)
            }
            invalidate()
        }
        // Expanding runs for 400 ms and collapsing for 300 ms.
        val duration = if (isExpand) {
            400L
        } else {
            300L
        }
        val targetWidth = anchorView!!.width
        val targetHeight = anchorView!!.height
        // A zero-sized anchor starts no animation, though the rect copied above is still drawn.
        if (targetWidth == 0 || targetHeight == 0) {
            return
        }
        if (DebugLog.enabled) {
            DebugLog.info(
                    logTag,
                    "startSpacingAnim $useTopRects originRect=$originRect width=${getWidth()} height=${getHeight()}"
            )
        }
        val animator: ValueAnimator
        if (isExpand) {
            // The range covers slideOffset plus the anchor width; for example, offset 20 and width
            // 100 animate from 0 to 120 when expanding and from 120 to 0 when collapsing.
            animator = ValueAnimator.ofInt(0, slideOffset + targetWidth)
        } else {
            animator = ValueAnimator.ofInt(slideOffset + targetWidth, 0)
        }
        animator.setDuration(duration).addUpdateListener(
                HollowAnimUpdater(targetHeight, targetWidth, 1, this)
        )
        animator.start()
    }


    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // While needClear is set, neither the background nor any hole is drawn.
        if (needClear) {
            canvas.drawColor(Color.TRANSPARENT)
            return
        }
        // A color of 0 skips the fill, so only the cleared holes are painted.
        if (backgroundColor != 0) {
            canvas.drawColor(backgroundColor)
        }
        val xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        paint.xfermode = xfermode
        canvas.drawRoundRect(topLeftRect, radius, radius, paint)
        canvas.drawRoundRect(topRightRect, radius, radius, paint)
        canvas.drawRoundRect(bottomLeftRect, radius, radius, paint)
        canvas.drawRoundRect(bottomRightRect, radius, radius, paint)
    }

    /**
     * The background setters are ignored; setColor supplies the fill instead.
     */
    override fun setBackgroundColor(color: Int) {

    }

    override fun setBackgroundResource(resid: Int) {

    }

    override fun setBackground(background: Drawable?) {

    }

    companion object {
        const val NO_VALUE = 0

    }

}
