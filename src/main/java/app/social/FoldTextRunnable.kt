package app.social

import android.text.SpannableStringBuilder
import app.common2.CommentTextFolder
import org.velreren.basecard.v3.data.element.Meta

/**
 * Folds the bar's post text to its two lines with a "...展开" tail before it is next drawn; a text
 * that fits is left whole. Tapping the tail expands it (CommentTextFolder).
 */
class FoldTextRunnable(private val meta: Meta, private val bottomBar: ImageBrowserBottomBar) : Runnable {
    override fun run() {
        val textView = bottomBar.textDetail
        val folder = CommentTextFolder(meta, OwnerRef(bottomBar))
        folder.maxLines = 2
        folder.text = SpannableStringBuilder(textView.text ?: "")
        folder.PreDrawFolder(textView).also {
            textView.viewTreeObserver.addOnPreDrawListener(it)
            // PreDrawFolder clears this tag when it runs.
            textView.setTag(CommentTextFolder.foldTagId, it)
        }
    }
}
