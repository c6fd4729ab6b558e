/*
 * Builds a plain string from an editable, replacing the text under each CenteredImageSpan with
 * that text passed through MentionPatterns.withAtPrefix and wrapped in triple angle brackets.
 */
package com.iqiyi.evvolio.publish.generate

import android.text.Editable
import android.text.SpannableStringBuilder

import com.iqiyi.evvolio.publish.view.CenteredImageSpan

object AliasTextFormatter {
    fun replaceSpansWithAliases(editable: Editable?): String {
        // A null editable yields an empty string.
        if (editable == null) {
            return ""
        }

        // The copy is edited, so the caller's editable keeps its text and spans.
        val builder = SpannableStringBuilder(editable)

        // Replace from the end so the offsets of earlier spans stay valid.
        val sorted: List<Triple<CenteredImageSpan, Int, Int>> = builder
            .getSpans(0, builder.length, CenteredImageSpan::class.java)
            .mapNotNull { it: CenteredImageSpan ->
                val start = builder.getSpanStart(it)
                val end = builder.getSpanEnd(it)
                // Only spans with 0 <= start < end are kept, so a span at 4..4 is skipped.
                if (start in 0..<end) Triple(it, start, end) else null
            }
            .sortedByDescending { it.second }

        sorted.forEach { (_, start, end) ->
            val alias: String = MentionPatterns.withAtPrefix(
                builder.subSequence(start, end).toString()
            )
            builder.replace(start, end, "<<<${alias}>>>")
        }
        return builder.toString()
    }
}
