package com.velreren.qyui.component

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import app.badge.ImageBadgeManager
import app.badge.ItemData2
import com.velreren.qyui.widget.QYCBaseDraweeView

/**
 * The card image view: a drawee view that draws its badges (marks) over the image and lets them
 * take taps. Its XML attributes (qyRatio, qyShape, qyScaleType) are not read: their value formats
 * appear nowhere in the tree.
 */
open class QYControlImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : QYCBaseDraweeView(context, attrs) {

    val badgeManager = ImageBadgeManager(this)

    /**
     * Replaces all marks: content (top start), medial, corner (top end) and bottom; null clears
     * that slot.
     */
    fun setMarks(content: ItemData2?, medial: ItemData2?, corner: ItemData2?, bottom: ItemData2?) {
        badgeManager.bindBadges(this, content, medial, corner, bottom)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        badgeManager.drawBadges(canvas)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A badge with its own callback takes the tap; otherwise the view handles it.
        return badgeManager.dispatchTouch(event, false) || super.onTouchEvent(event)
    }
}
