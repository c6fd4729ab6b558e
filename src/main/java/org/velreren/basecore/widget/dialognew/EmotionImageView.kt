/*
 * An image view that resets its layout height whenever its size or drawable changes, so a bitmap
 * keeps its aspect ratio at the view's current width.
 */
package org.velreren.basecore.widget.dialognew

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class EmotionImageView constructor(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    /** 矫正高度  */
    fun adjustHeightToDrawable() {
        val drawable: Drawable? = drawable

        if (drawable is BitmapDrawable) {
            val drawableWidth: Int = drawable.bitmap.width
            val drawableHeight: Int = drawable.bitmap.height
            //按照比例去求目标高度
            val width: Int = width
            if (drawableWidth > 0 && drawableHeight > 0 && width > 0) {
                // A 400×200 bitmap in a 300 px wide view gives 300 / 400 × 200 = 150. Non-bitmap
                // drawables, a zero width or an empty bitmap leave the height untouched.
                val height = (width * 1F / drawableWidth * drawableHeight).toInt()
                if (layoutParams.height != height) {
                    layoutParams.height = height
                }
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        adjustHeightToDrawable()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        adjustHeightToDrawable()
    }
}
