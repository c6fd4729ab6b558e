/*
 * Shortens a title to two lines with a trailing ellipsis and shows an expand control when the text
 * needs more room. bindExpandableText caps the view at three lines and measures its text with a
 * StaticLayout built from the view's own paint and spacing. When more than two lines result, it
 * cuts fullDescText near the end of the second line, appends "..." and hands the full text to an
 * ExpandToggleListener.
 */
package video.cover

import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import app.util.LayoutUtils
import debug.DebugLog

object TextViewExpandHelper {
    @JvmStatic
    fun bindExpandableText(
        scrollView: ScrollView?,
        titleView: TextView?,
        expandView: TextView?,
        titleSpace: Int,
        fullDescText: String,
    ) {
        val showLines = 2

        // With no view or no text there is nothing to measure, so the expand control is hidden.
        if (titleView == null || fullDescText.isEmpty()) {
            DebugLog.debug(
                "TextViewExpandHelper",
                "Invalid parameters: titleView=$titleView, textLength=${fullDescText.length}, showLines=$showLines"
            )
            expandView?.visibility = View.GONE
            return
        }

        scrollView?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT

        // On API 23 and above, setMaxLines caps the measured layout at these three lines, which is
        // enough to tell whether the text exceeds two.
        titleView.maxLines = 3
        DebugLog.debug("TextViewExpandHelper", "titleSpace=$titleSpace, showLines=$showLines")

        val availableWidth = titleSpace - titleView.compoundPaddingLeft - titleView.compoundPaddingRight
        val layout: StaticLayout? = if (Build.VERSION.SDK_INT >= 23) {
            val builder = LayoutUtils.setLtrDirection(
                StaticLayout.Builder.obtain(titleView.text, 0, titleView.text.length, titleView.paint, availableWidth)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL),
            )
                .setLineSpacing(titleView.lineSpacingExtra, titleView.lineSpacingMultiplier)
                .setIncludePad(titleView.includeFontPadding)
                .setBreakStrategy(titleView.breakStrategy)
                .setHyphenationFrequency(titleView.hyphenationFrequency)
                .setMaxLines(if (titleView.maxLines == -1) Int.MAX_VALUE else titleView.maxLines)
            if (Build.VERSION.SDK_INT >= 26) {
                builder.setJustificationMode(titleView.justificationMode)
            }
            if (titleView.ellipsize != null && titleView.keyListener == null) {
                builder.setEllipsize(titleView.ellipsize).setEllipsizedWidth(availableWidth)
            }
            builder.build()
        } else {
            StaticLayout(
                titleView.text,
                0,
                titleView.text.length,
                titleView.paint,
                availableWidth,
                Layout.Alignment.ALIGN_NORMAL,
                titleView.lineSpacingMultiplier,
                titleView.lineSpacingExtra,
                titleView.includeFontPadding,
                titleView.ellipsize,
                availableWidth
            )
        }

        if (layout == null) {
            DebugLog.debug("TextViewExpandHelper", "Failed to get StaticLayout")
            expandView?.visibility = View.GONE
            return
        }

        val lineCount = layout.lineCount
        DebugLog.debug("TextViewExpandHelper", "lineCount=$lineCount")

        if (lineCount > showLines) {
            val showLineNum = showLines
            // Index of the last shown line, clamped to the layout's range, so with lineCount 3 it
            // is 1.
            val lastLine = (showLineNum - 1).coerceAtMost(lineCount - 1).coerceAtLeast(0)
            val lineEnd = layout.getLineEnd(lastLine)

            // 计算需要去掉的额外字数（英文字母/数字算1个字符，其他字符算2个字符）
            var extraChars = 0
            // Walks back from lineEnd - 1, counting ASCII letters and digits as 1 and every other
            // character as 2, and stops once the total reaches 6. A tail of "abcdef" removes 6
            // characters, three CJK characters remove 3, and "ab中文" removes 4 (2+2+1+1).
            if (lineEnd > 0 && fullDescText.isNotEmpty()) {
                var pos = (lineEnd.coerceAtMost(fullDescText.length) - 1)
                var extraLen = 0
                loop@ while (pos > -1) {
                    if (pos >= 0 && pos < fullDescText.length) {
                        val ch = fullDescText[pos]
                        val charLen = when {
                            ch in '0'..'9' || ch in 'A'..'Z' || ch in 'a'..'z' -> 1
                            else -> 2
                        }
                        extraLen += charLen
                        extraChars++
                        if (extraLen >= 6) break@loop
                    }
                    pos--
                }
            }

            // lineEnd comes from the view's laid-out text but is used as a cut point in
            // fullDescText.
            val lastIndex = lineEnd - extraChars
            DebugLog.debug(
                "TextViewExpandHelper",
                "lineEnd=$lineEnd, realSubCount=$extraChars, lastIndex=$lastIndex"
            )

            // A cut inside the text shows fullDescText up to lastIndex plus "..." and makes the
            // expand control visible with a fixed label.
            if (lastIndex > 0 && lastIndex <= fullDescText.length) {
                val truncatedText = fullDescText.substring(0, lastIndex) + "..."
                titleView.text = truncatedText
                expandView?.visibility = View.VISIBLE
                expandView?.text = "展开"
                DebugLog.debug("TextViewExpandHelper", "显示展开按钮")
            } else {
                // When the cut is out of range, the view falls back to two lines with an end
                // ellipsis, and the expand control's visibility is left unchanged.
                titleView.maxLines = 2
                titleView.ellipsize = TextUtils.TruncateAt.END
            }

            // The listener is attached in both cases and receives the full text and the measured
            // line count.
            expandView?.setOnClickListener(
                ExpandToggleListener(
                    titleView,
                    expandView,
                    scrollView,
                    titleSpace,
                    fullDescText,
                    lineCount
                )
            )
        } else {
            // Text that fits in two lines needs no toggle, so the control is hidden and any old
            // listener is removed.
            expandView?.visibility = View.GONE
            expandView?.setOnClickListener(null)
        }
    }
}
