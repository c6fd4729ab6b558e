package com.iqiyi.evvolio.publish.generate

import android.text.Spanned
import com.iqiyi.evvolio.publish.view.CenteredImageSpan

/**
 * Turns the prompt being edited into the text sent with a request: every material label (the
 * "@alias" text under a CenteredImageSpan) is written as a <<<alias>>> mention, the form
 * WorkDetailCallback turns back into labels when a work is re-edited. Other text stays as typed.
 */
internal object PromptConverter {
    fun toRequestPrompt(text: CharSequence?): String {
        if (text == null) return ""
        if (text !is Spanned) return text.toString()
        val spans = text.getSpans(0, text.length, CenteredImageSpan::class.java)
            .filter { text.getSpanStart(it) >= 0 }
            .sortedBy { text.getSpanStart(it) }
        val out = StringBuilder()
        var cursor = 0
        for (span in spans) {
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            // A span overlapping one already written is skipped.
            if (start < cursor || end <= start) continue
            out.append(text, cursor, start)
            out.append("<<<").append(AliasNormalizer.normalize(text.subSequence(start, end).toString())).append(">>>")
            cursor = end
        }
        out.append(text, cursor, text.length)
        return out.toString()
    }
}
