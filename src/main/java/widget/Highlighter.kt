package widget

import android.text.Selection
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/**
 * The span laid over a material label in a prompt: it marks the label's range as tappable (the
 * prompt's SpanEditText reports taps on ClickableSpan ranges). Without a span listener, a tap puts
 * the cursor after the label. The label keeps the text's own colour, without underline.
 */
fun highlighter(): ClickableSpan = LabelSpan()

private class LabelSpan : ClickableSpan() {
    override fun onClick(widget: View) {
        val text = (widget as? TextView)?.text as? Spannable ?: return
        val end = text.getSpanEnd(this)
        if (end >= 0) {
            Selection.setSelection(text, end)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
