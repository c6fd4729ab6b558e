package com.iqiyi.evvolio.publish.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.chat.request.ClickDispatcher
import app.chat.request.LayoutRunnable

/**
 * A text that shows at most the lines given by its layout's maxLines, ending in an ellipsis when it
 * is longer; a tap on the shortened text shows all of it.
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    /** Set once the reader asked for the whole text; a new text starts collapsed again. */
    @JvmField
    var expanded = false

    /** The lines shown while collapsed; -1 (no maxLines in the layout) never shortens. */
    private val collapsedLines: Int = maxLines

    private var fullText: CharSequence = ""

    fun setExpandableText(text: CharSequence?) {
        fullText = text ?: ""
        expanded = false
        setText(fullText)
        // The line count is known only after the next layout pass.
        post(LayoutRunnable(this, 1))
    }

    companion object {

        /** Shows the whole text when expanded, else shortens it and lets a tap expand it. */
        @JvmStatic
        fun updateExpandState(view: ExpandableTextView) {
            if (view.expanded || view.collapsedLines < 0) {
                view.maxLines = Int.MAX_VALUE
                view.ellipsize = null
                view.setOnClickListener(null)
                view.isClickable = false
                view.text = view.fullText
                return
            }
            view.maxLines = view.collapsedLines
            view.ellipsize = TextUtils.TruncateAt.END
            view.text = view.fullText
            val layout = view.layout
            if (layout != null && layout.lineCount >= view.collapsedLines
                && layout.getEllipsisCount(view.collapsedLines - 1) > 0
            ) {
                view.setOnClickListener(ClickDispatcher(view, 1))
            } else {
                view.setOnClickListener(null)
                view.isClickable = false
            }
        }
    }
}
