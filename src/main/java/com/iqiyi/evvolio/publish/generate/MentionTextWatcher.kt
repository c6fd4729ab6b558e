/*
 * Watches the prompt editor for two jobs. As text is inserted, an '@' anywhere in the new text
 * records its position on the activity and opens the material picker. After each change it
 * refreshes the counter and the publish button, and sends the first-edit pingback once. It then
 * resets the padding of every image span. Programmatic edits made while the activity's
 * isUpdatingSpan flag is set skip the picker trigger, but they still run the after-change work.
 */
package com.iqiyi.evvolio.publish.generate

import android.text.Editable
import android.text.TextWatcher
import app.display.DensityUtils
import com.iqiyi.evvolio.publish.view.CenteredImageSpan
import org.velreren.android.pingback.biz.PingbackMaker

internal class MentionTextWatcher(
    val activity: GenerateVideoActivity,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Deletions report count 0 and so never open the picker.
        if (activity.isUpdatingSpan || count <= 0 || s == null) return
        // The end is clamped to the text length, and a negative or empty range is rejected before
        // subSequence could throw.
        val end = (start + count).coerceAtMost(s.length)
        if (start !in 0 until end) return
        val inserted = s.subSequence(start, end).toString()
        if (!inserted.contains('@')) return
        // The index is absolute in the whole text: typing "x@y" at position 2 records 3.
        activity.atTriggerIndex = start + inserted.indexOf('@')
        activity.showMaterialPicker(null)
    }

    override fun afterTextChanged(s: Editable?) {
        s ?: return
        activity.updateTextCounter(s)
        activity.updatePublishButton()
        // hasReEditData works as a once-only latch, so the text pingback is sent on the first edit
        // only.
        if (!activity.hasReEditData) {
            activity.hasReEditData = true
            PingbackMaker.act("20", "basic_create", "basic_create", "text", null).send()
        }
        if (s.isNotEmpty() && s.getSpans(0, s.length, CenteredImageSpan::class.java).isNotEmpty()) {
            val basePaddingPx = DensityUtils.dpToPxWithContext(activity, 6f)
            val gapPaddingPx = DensityUtils.dpToPxWithContext(activity, 2f)
            val continuousGapPaddingPx = DensityUtils.dpToPxWithContext(activity, 3f)

            val spans = s.getSpans(0, s.length, CenteredImageSpan::class.java)
                .sortedWith(kotlin.Comparator { first, second ->
                    val startDiff = s.getSpanStart(first).compareTo(s.getSpanStart(second))
                    if (startDiff != 0) {
                        startDiff
                    } else {
                        s.getSpanEnd(first).compareTo(s.getSpanEnd(second))
                    }
                })

            // Every span is reset to the 6dp base on every pass, so spans that were adjacent
            // earlier do not keep their tighter padding after they are separated.
            spans.forEach { span ->
                span.setLeftPadding(basePaddingPx)
                span.setRightPadding(basePaddingPx)
            }

            // Spans that touch each other get tighter padding between them.
            for (index in 0 until spans.lastIndex) {
                val current = spans[index]
                val next = spans[index + 1]
                // Adjacency means one span ends exactly where the next starts, with no character
                // between them; the sort by start and then end makes each pair neighbours in text
                // order.
                if (s.getSpanEnd(current) == s.getSpanStart(next)) {
                    current.setRightPadding(gapPaddingPx)
                    next.setLeftPadding(continuousGapPaddingPx)
                }
            }

            val spanTextView = activity.editText ?: return
            val layout = spanTextView.layout
            // Before the first layout pass there is no Layout, so the line-start adjustment is
            // deferred with post and re-reads editText at that point.
            if (layout == null) {
                spanTextView.post {
                    activity.editText?.layout?.let { activity.resetLineStartSpanPadding(it, s) }
                }
                return
            }
            activity.resetLineStartSpanPadding(layout, s)
        }
    }
}
