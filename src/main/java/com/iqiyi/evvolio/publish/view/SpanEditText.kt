/*
 * An EditText that sends taps on ClickableSpans to a callback while keeping normal editing.
 * onTouchEvent records every touch position. performClick, which default touch handling triggers
 * on a tap, maps that position into text-layout coordinates and collects the ClickableSpans within
 * one character of the touched offset. It keeps the first span whose horizontal extent, narrowed
 * by 6dp on each side, contains the touch. On a hit it calls onSpanClick, or span.onClick when no
 * callback is set, and returns true without the default click. Otherwise it defers to
 * super.performClick.
 */
package com.iqiyi.evvolio.publish.view

import android.content.Context
import android.graphics.PointF
import android.text.Layout
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import debug.DebugLog
import app.display.DensityUtils
import kotlin.jvm.JvmOverloads

/**
 * SpanEditText
 * - 支持内嵌 ClickableSpan 的点击回调
 * - 保留 EditText 的默认输入行为
 */
class SpanEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Holds view coordinates from the latest touch event. It is written by onTouchEvent and read
     * by performClick.
     */
    private val lastTouchPoint = PointF()

    /**
     * span 点击回调：回传被点击的 ClickableSpan 以及其文本范围
     */
    var onSpanClick: ((ClickableSpan, Int, Int) -> Unit)? = null

    init {
        // 确保 ACTION_UP 事件可以触发 performClick
        isClickable = true
    }

    /**
     * Only the horizontal position is tested, on the line already found by the caller, and that
     * line must lie within the span's lines.
     */
    private fun isPointWithinSpan(
        layout: Layout,
        pointTouchX: Float,
        line: Int,
        spanStart: Int,
        spanEnd: Int
    ): Boolean {
        val startLine = layout.getLineForOffset(spanStart)
        // Using spanEnd - 1 stops a span that ends at a line break from counting the following
        // line as its own.
        val endLine = layout.getLineForOffset((spanEnd - 1).coerceAtLeast(spanStart))
        if (line < startLine || line > endLine) {
            return false
        }
        // For example, at a density where 6dp is 12px, a single-line span drawn from x 100 to 200
        // accepts touches from 112 to 188.
        val horizontalPadding = DensityUtils.dpToPx(context, 6f).toFloat()
        val spanLeft: Float
        val spanRight: Float
        when {
            startLine == endLine -> {
                val x1 = layout.getPrimaryHorizontal(spanStart)
                val x2 = layout.getPrimaryHorizontal(spanEnd)
                spanLeft = minOf(x1, x2) + horizontalPadding
                spanRight = maxOf(x1, x2) - horizontalPadding
            }
            line == startLine -> {
                val startLeft = layout.getPrimaryHorizontal(spanStart)
                spanLeft = startLeft + horizontalPadding
                spanRight = layout.getLineRight(startLine) - horizontalPadding
            }
            line == endLine -> {
                spanLeft = layout.getLineLeft(line) + horizontalPadding
                spanRight = layout.getPrimaryHorizontal(spanEnd) - horizontalPadding
            }
            else -> {
                spanLeft = layout.getLineLeft(line) + horizontalPadding
                spanRight = layout.getLineRight(line) - horizontalPadding
            }
        }
        // A span narrower than twice the padding can never be hit.
        return spanRight > spanLeft && preferBetween(pointTouchX, spanLeft, spanRight)
    }

    private data class SpanHit(
        val span: ClickableSpan,
        val start: Int,
        val end: Int
    )

    /**
     * Every event is recorded before the default handling, so performClick sees the position of
     * the tap that triggered it.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        lastTouchPoint.set(x, y)

        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        val pointTouchX = lastTouchPoint.x
        val pointTouchY = lastTouchPoint.y

        // Any exception is rethrown when DebugLog.enabled is set. Otherwise it is treated as no
        // hit.
        val hit = try {
            run {
                val content = text ?: return@run null
                // Removing the total padding and adding the scroll turns view coordinates into
                // layout coordinates.
                val textX = pointTouchX.toInt() - totalPaddingLeft
                val textY = pointTouchY.toInt() - totalPaddingTop

                val scrolledX = textX + scrollX
                val scrolledY = textY + scrollY

                val layout = layout ?: return@run null
                val approximateLine = layout.getLineForVertical(scrolledY)
                val touchX = scrolledX.toFloat()
                val approximateOffset = layout.getOffsetForHorizontal(approximateLine, touchX)
                if (approximateOffset > content.length) return@run null

                // The one-character window catches a span whether the offset landed just before,
                // inside or just after it.
                val from = (approximateOffset - 1).coerceAtLeast(0)
                val to = (approximateOffset + 1).coerceAtMost(content.length)
                // The last span that getSpans returns is tested first, and the first one that
                // passes wins.
                content.getSpans(from, to, ClickableSpan::class.java)
                    .reversed()
                    .firstNotNullOfOrNull { span ->
                        val start = content.getSpanStart(span)
                        val end = content.getSpanEnd(span)
                        if (start >= 0 && start < end && isPointWithinSpan(
                                layout,
                                touchX,
                                approximateLine,
                                start,
                                end
                            )
                        ) {
                            SpanHit(span, start, end)
                        } else {
                            null
                        }
                    }
            }
        } catch (error: Exception) {
            if (DebugLog.enabled) throw error
            null
        }

        val span = hit?.span
        val start = hit?.start ?: -1
        val end = hit?.end ?: -1
        // With no span hit, the default click behavior runs.
        return if (span != null && start >= 0 && end > start) {
            val listener = onSpanClick
            if (listener != null) {
                listener.invoke(span, start, end)
            } else {
                span.onClick(this)
            }
            true
        } else {
            super.performClick()
        }
    }

    /**
     * Both bounds are inclusive.
     */
    private fun preferBetween(value: Float, start: Float, end: Float) = value >= start && value <= end

}
