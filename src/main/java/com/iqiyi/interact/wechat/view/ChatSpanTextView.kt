/*
 * A text view built on ChatFontSizeTextView that records where each touch lands and, on a click,
 * maps that point to a character offset to find a ClickableSpan. onTouchEvent must store the point
 * before performClick runs, because the click reads only the stored coordinates.
 */
package com.iqiyi.interact.wechat.view

import android.content.Context
import android.graphics.PointF
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent

class ChatSpanTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ChatFontSizeTextView(context, attrs, defStyleAttr) {

    init {
        isClickable = true
    }

    private val lastTouchPoint = PointF()

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        lastTouchPoint.set(x, y)
        return super.onTouchEvent(event)
    }

    // Dispatches the click to the ClickableSpan under the last touch point, if any.
    override fun performClick(): Boolean {
        var span: ClickableSpan? = null
        lastTouchPoint?.let label@{
            try {
                val text = this.text
                if (text !is Spanned) return@label
                var x = it.x.toInt()
                var y = it.y.toInt()
                // Converts view coordinates to layout coordinates by removing padding and adding
                // scroll, so the offset lookup matches the drawn text.
                x -= totalPaddingLeft
                y -= totalPaddingTop
                x += scrollX
                y += scrollY
                val layout = layout ?: return@label
                val line = layout.getLineForVertical(y)
                val off = layout.getOffsetForHorizontal(line, x.toFloat())
                if (off > text.length) return@label
                val spans = text.getSpans(off, off, ClickableSpan::class.java)
                span = if (spans.isNotEmpty()) {
                    // When several clickable spans overlap at the offset, the last one returned is
                    // used.
                    spans.last()
                } else {
                    null
                }
            } catch (e: Exception) {
                // Lookup errors are rethrown only when debug logging is on; otherwise they fall
                // through to the default click handling.
                if (debug.DebugLog.enabled) {
                    throw e
                }
            }
        }
        span?.onClick(this)
        // A found span counts as handled, so the default click handling runs only when no span was
        // found.
        return span != null || super.performClick()
    }
}
