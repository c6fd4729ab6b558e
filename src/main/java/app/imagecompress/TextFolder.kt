package app.imagecompress

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.iqiyi.interact.wechat.chat.adapter.viewholder.FoldActionCallback
import com.iqiyi.sns.photo.browser.R
import com.velreren.sns.emotionsdk.emotion.views.CenteredImageSpan
import debug.DebugLog

/**
 * Folds a long chat text message after maxLines lines into "...展开"; tapping "展开" shows the whole
 * text. The fold state is kept in meta (the message's txtFoldData: "isExpand", "foldIndex") so a
 * rebound row folds at once, as the comment folder (app.common2.CommentTextFolder) does.
 */
class TextFolder {
    companion object {
        /** View tag under which a TextView keeps its pending FoldPreDrawListener. */
        @JvmField
        val foldTagId = R.id.tag3
    }

    /** Lines shown while folded. */
    var maxLines = 5

    /** The message's fold state. */
    var meta: HashMap<String, Any?>? = null

    /** Colour of "展开". */
    var foldColor = 0

    /** Told when the user expands the text. */
    var foldListener: FoldActionCallback? = null

    /** The full text, restored on expand; set before foldText or the pre-draw listener runs. */
    lateinit var text: SpannableStringBuilder

    /** Width that "...展开" needs. */
    var ellipsisWidth = 0f

    /**
     * Shows text[0, index) followed by "...展开"; an index outside the text leaves the view as it is.
     */
    fun foldText(index: Int, tv: TextView) {
        if (index < 0 || index >= text.length) {
            return
        }
        val full = text
        val folded = SpannableStringBuilder()
        folded.append(full.subSequence(0, index))
        folded.append("...")
        folded.append("展开")
        val start = folded.length - 2
        val end = folded.length
        folded.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (widget is TextView) {
                    meta?.put("isExpand", "1")
                    widget.maxLines = Int.MAX_VALUE
                    widget.text = full
                    meta?.let { foldListener?.onFold(widget, it) }
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        folded.setSpan(ForegroundColorSpan(foldColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv.text = folded
    }

    /**
     * Finds the fold index once the TextView is laid out, stores it in meta and folds; text that fits
     * in maxLines is marked expanded.
     */
    inner class FoldPreDrawListener(private val textView: TextView) : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            textView.viewTreeObserver.removeOnPreDrawListener(this)
            textView.setTag(foldTagId, null)
            val layout = textView.layout ?: return true
            if (layout.lineCount <= maxLines) {
                meta?.put("isExpand", "1")
                return true
            }
            try {
                val index = findFoldIndex(textView)
                if (index != null) {
                    meta?.put("foldIndex", index.toString())
                    foldText(index, textView)
                }
            } catch (e: RuntimeException) {
                DebugLog.debugFormat("TextFolder", e.message)
                if (DebugLog.enabled) {
                    throw e
                }
            }
            return true
        }

        private fun findFoldIndex(tv: TextView): Int? {
            val paint = tv.paint
            if (ellipsisWidth <= 0) {
                ellipsisWidth = paint.measureText("...展开")
            }
            // Free space right of the last shown line; the cut walks back from its end until the
            // dropped width plus that space holds the ellipsis.
            val freeWidth = (tv.width - tv.layout.getLineRight(maxLines - 1)).toInt()
            val end = tv.layout.getLineEnd(maxLines - 1)
            var index = end - 3
            while (index >= 0) {
                val content = text
                var nowWidth = if (index < content.length && end >= index && end < content.length) paint.measureText(content, index, end) else 0f
                val spans = content.getSpans(index, end, Any::class.java)
                // An emoji span counts with its drawn size.
                if (freeWidth + nowWidth < ellipsisWidth && spans != null && spans.isNotEmpty()) {
                    for (span in spans) {
                        val imageSpan = span as? CenteredImageSpan ?: continue
                        index = content.getSpanStart(imageSpan)
                        val spanEnd = content.getSpanEnd(imageSpan)
                        nowWidth = (if (spanEnd > -1 && spanEnd < content.length && end >= spanEnd && end < content.length) {
                            paint.measureText(content, spanEnd, end)
                        } else {
                            0f
                        }) + imageSpan.getSize(paint, null, 0, 0, null)
                        break
                    }
                }
                if (freeWidth + nowWidth >= ellipsisWidth) {
                    return index
                }
                index--
            }
            return null
        }
    }
}
