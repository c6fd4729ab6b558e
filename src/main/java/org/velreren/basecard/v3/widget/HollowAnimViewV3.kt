/*
 * A FrameLayout that stacks two full-size HollowMaskViewV3 children, each given this view as its
 * host. The upper child is kept as blurView and starts fully transparent. setBlurBackground
 * forwards a drawable only to that upper child; radius is always 0, and setColor does nothing.
 */
package org.velreren.basecard.v3.widget

import android.content.Context
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout

class HollowAnimViewV3(context: Context?, attrs: AttributeSet?) : FrameLayout(context!!, attrs) {

    private val blurView: HollowMaskViewV3?
    val radius: Float
        get() = 0.0f
    val topRect = RectF()
    val bottomRect = RectF()
    val clipRect = RectF()

    init {
        val view = HollowMaskViewV3(context, null)
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        view.setHostView(this)
        // 上层的模糊视图，初始透明
        val maskView = HollowMaskViewV3(context, null)
        blurView = maskView
        // Alpha 0 keeps the blur layer invisible until its alpha is raised.
        maskView.alpha = 0f
        addView(maskView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        maskView.setHostView(this)
    }

    fun setBlurBackground(drawable: Drawable) {
        blurView?.let { vw ->
            vw.setBlurBackground(drawable)
        }
    }

    fun setColor(backgroundColor: Int) {

    }
}
