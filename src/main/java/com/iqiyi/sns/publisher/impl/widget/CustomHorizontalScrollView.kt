/*
 * Turns a short tap into a click on listener while recording where and when each touch began, and
 * returns true only for ACTION_DOWN so that later events of the same gesture reach this view.
 */
package com.iqiyi.sns.publisher.impl.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView
import kotlin.math.abs

class CustomHorizontalScrollView @JvmOverloads constructor(context: Context, attrSet: AttributeSet?)
    : HorizontalScrollView(context, attrSet) {
    private var downX = 0f
    private var downY = 0f
    private var downTime: Long = 0
    var listener: View.OnClickListener? = null

    // A short tap with little movement is reported to the listener as a click.
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                downTime = System.currentTimeMillis()
                // Returning true on ACTION_DOWN makes this view the touch target, so the matching
                // ACTION_UP is delivered here.
                return true
            }
            MotionEvent.ACTION_UP -> {
                val upX = event.rawX
                val upY = event.rawY
                // Raw screen coordinates are used, so scrolling doesn't matter; e.g. down
                // (100,50), up (115,60) after 80 ms clicks, after 120 ms doesn't.
                if (abs(upY - downY) < 20 && abs(upX - downX) < 20 && System.currentTimeMillis() - downTime < 100) {
                    listener?.onClick(this)
                }
            }
        }
        return false
    }
}
