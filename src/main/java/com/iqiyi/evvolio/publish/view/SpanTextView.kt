/*
 * Records each touch point in onTouchEvent, then uses it in performClick to find the character
 * under the finger through the text Layout and call the last ClickableSpan covering it. If no span
 * is found, or the lookup fails while DebugLog.enabled is false, the ordinary view click runs.
 */
package com.iqiyi.evvolio.publish.view

import android.content.Context
import android.graphics.PointF
import android.text.Layout
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import debug.DebugLog

/**
 * 通过记录最后一次触摸点来分发 ClickableSpan 点击
 */
class SpanTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * One reused point, overwritten by every event, so performClick reads the latest event,
     * normally the ACTION_UP that led to the click.
     */
    private val lastTouchPoint = PointF()

    @Override
    override fun performClick(): Boolean {
        var span: ClickableSpan? = null
        try {
            val touchPoint = lastTouchPoint
            if (touchPoint != null) {
                val text = text
                if (text is Spanned) {
                    //获取触摸点在TextView中的坐标
                    var x = touchPoint.x.toInt()
                    var y = touchPoint.y.toInt()
                    //View的坐标转换成相对于TextView的坐标
                    x -= this.totalPaddingLeft
                    y -= this.totalPaddingTop
                    //加上水平方向和垂直方向的偏移量
                    x += this.scrollX
                    y += this.scrollY
                    // x and y are now in layout coordinates: a touch at x = 50 with
                    // totalPaddingLeft 16 (padding plus compound drawables) and scrollX 0 becomes
                    // x = 34.
                    val layout: Layout? = this.layout
                    if (layout != null) {
                        //当前TextView的行
                        val line = layout.getLineForVertical(y)
                        //通过layout 获取点击位置正确的偏移值
                        val off = layout.getOffsetForHorizontal(line, x.toFloat())
                        // Keeps the span lookup from using an offset past the end of the text.
                        if (off <= text.length) {
                            //获取文本中包含该偏移值的所有ClickableSpan，如果有多个就取最后一个
                            val spans =
                                text.getSpans(off, off, ClickableSpan::class.java)
                            if (spans.isNotEmpty()) {
                                span = spans.last()
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Lookup failures are rethrown only when DebugLog.enabled; otherwise no span is found
            // and the normal click path runs.
            if (DebugLog.enabled) {
                throw e
            }
        }
        // onClick is outside the try, so exceptions from a span's handler propagate whatever
        // DebugLog.enabled is.
        span?.onClick(this)
        // Returning true when a span took the click skips the normal click listener.
        return span != null || super.performClick()
    }

    init {
        // Clickable, so the framework's onTouchEvent handling calls performClick on release.
        isClickable = true
    }

    @Override
    override fun onTouchEvent(event: MotionEvent): Boolean {
        lastTouchPoint.set(event.x, event.y)
        // Stored before delegating, because super.onTouchEvent is what triggers performClick on
        // release.
        return super.onTouchEvent(event)
    }
}
