/*
 * Folds a comment's text to maxLines lines and ends it with a green, clickable "...展开" tail.
 * PreDrawFolder is meant to be added as a pre-draw listener. On its first pre-draw it removes
 * itself, measures the laid-out text and, if there are more than maxLines lines, finds a cut index
 * where the tail fits on the last kept line. It stores that index in meta as foldIndex and calls
 * foldText. Clicking the tail sets isExpand, restores the full text with unlimited lines and
 * switches the owner's bottom bar to its expanded style.
 */
package app.common2

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import app.social.MaskClickListener
import app.social.ImageBrowserBottomBar
import app.social.OwnerRef
import com.iqiyi.sns.photo.browser.R
import com.velreren.sns.emotionsdk.emotion.views.CenteredImageSpan
import debug.DebugLog
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecard.v3.data.element.Meta
import org.velreren.context.QyContext
import app.display.DensityUtils

/**
 * 评论折叠
 */
class CommentTextFolder(
    val meta: Meta,
    val listener: OwnerRef,
) {
    /**
     * PreDrawFolder sets this tag slot on the TextView to null each time it runs.
     */
    companion object{
        @JvmField
        val foldTagId = R.id.tag3
    }
    /** 折叠行数  */
    var maxLines = 5
    /** 展开字段的颜色  */
    var expandColor = 0
    /**
     * Holds the full comment text. It must be assigned before foldText or PreDrawFolder runs, or
     * reading it throws UninitializedPropertyAccessException.
     */
    lateinit var text:SpannableStringBuilder

    /**能容纳“...展开”的宽度  */
    var ellipsisWidth = 0f

    init {
        expandColor = QyContext.getAppContext().resources.getColor(org.velreren.context.R.color.base_green2_CLR)
    }

    /**
     * 折叠文字
     */
    fun foldText(index: Int, tv: TextView) {
        // An index outside the text leaves the TextView unchanged.
        if (index < 0 || index >= text.length) {
            return
        }
        text.apply {
            val foldText = SpannableStringBuilder()
            foldText.apply {
                // text here is the class field holding the full comment, so the click handler
                // below restores the whole comment.
                append(text.subSequence(0, index))
                append("...")
                append("展开")
                // The span covers only the two characters of 展开, so the dots are not clickable.
                // For example, index 40 builds a 45-character string, and the span runs from 43 to
                // 45.
                val start = length - 2
                val end = length
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        if (widget is TextView) {
                            meta.setValue("isExpand", "1")
                            widget.maxLines = Int.MAX_VALUE
                            widget.text = text
                            _expandStyle(listener)
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // Removes the underline that ClickableSpan draws by default, while the
                        // colour still comes from ForegroundColorSpan.
                        ds.isUnderlineText = false
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(expandColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            tv.text = foldText
        }
    }

    /**
     * Shows the shrink control, dims the mask and marks the content expanded. It then pads the
     * scroll view by 90dp, sends the view-full pingback and hands mask clicks to
     * MaskClickListener.
     */
    private fun _expandStyle(listener: OwnerRef){
        listener.bottomBar.apply {
            textShrink.visibility = View.VISIBLE
            mask.setBackgroundColor(
                Color.parseColor("#80000000")
            )
            mContentExpanded = true
            scrollView.setPadding(0, DensityUtils.dpToPx(90f),0,0)
            PingbackMaker.act(
                "20", "feed_pic_page", "view_pic", "view-full", ImageBrowserBottomBar.getCommonPingbackParamsOf(this)
            ).send()
            mask.setOnClickListener(MaskClickListener(this))
        }
    }

    /**
     * 预绘制后对内容进行处理
     *
     * @param textView TextView
     */
    inner class PreDrawFolder(private val textView: TextView) : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            textView.run{
                // The listener removes itself first, so each registration measures once. Every
                // path returns true, so the frame is still drawn.
                viewTreeObserver.removeOnPreDrawListener(this@PreDrawFolder)
                this.setTag(foldTagId, null)
                // Without a layout nothing is folded; the listener has already been removed by
                // this point.
                if (layout == null) return@run
                if (layout.lineCount <= maxLines) {            // 不够折叠的文字
                    // Text that already fits is marked expanded in meta.
                    meta.setValue("isExpand", "1")
                    return true
                }
                try {
                    val index = findFoldIndex(this)
                    index?.run {
                        meta.setValue("foldIndex", index.toString())
                        foldText(index, textView)
                    }
                } catch (e: RuntimeException) {
                    DebugLog.debugFormat("CommentTextFolder", e.message)
                    if (DebugLog.enabled) {
                        throw e
                    }
                }
            }
            return true
        }

        /**
         * Walks backward from three characters before the end of the last kept line. It returns
         * the first index where the line's free space plus the width from index to the line end
         * can hold the ellipsis. For example, with 10px free and a 60px ellipsis, it backs off
         * until the cut-off part measures at least 50px.
         */
        private fun findFoldIndex(tv:TextView): Int? {
            val old = tv.paint
            if (ellipsisWidth <= 0) {
                // Measured once with the view's own paint, then cached in the field.
                ellipsisWidth = old.measureText("...展开")
            }
            val freeWidth = (tv.width - tv.layout.getLineRight(maxLines - 1)).toInt()            // 取得最后一行的剩余空间
            val end = tv.layout.getLineEnd(maxLines - 1)            // 最后一行的最大索引
            var index = end - 3
            while (index >= 0) {
                val content = text
                // The width counts as 0 when the range check fails, for example when end equals
                // the text length on the final line.
                var nowWidth = if (index > -1 && index < content.length && end >= index && end < content.length) old.measureText(content, index, end) else 0f
                val spans = text.getSpans(index, end, Any::class.java) // 使用最后一个表情的大小来计算剩余空间（重要）
                // 重置表情的宽度
                if (freeWidth + nowWidth < ellipsisWidth && spans != null && spans.isNotEmpty()) {
                    for (i in spans.indices) {
                        val imageSpan: CenteredImageSpan = spans[i] as? CenteredImageSpan ?: continue
                        index = text.getSpanStart(imageSpan)
                        val spanEnd = text.getSpanEnd(imageSpan)
                        val spanContent = text
                        nowWidth = (
                                if (spanEnd > -1 && spanEnd < spanContent.length && end >= spanEnd && end < spanContent.length) {
                                    old.measureText(spanContent, spanEnd, end)
                                } else {
                                    0f
                                } + imageSpan.getSize(old, null, 0, 0, null)
                                )
                        break
                    }
                }
                if (freeWidth + nowWidth >= ellipsisWidth) {
                    return index
                }
                // If the space is still too small, the loop steps back one character and measures
                // again; index may already have jumped to an emoji start.
                index--
            }
            // Returns null when no index fits, and the caller then leaves the text unfolded.
            return null
        }
    }
}
