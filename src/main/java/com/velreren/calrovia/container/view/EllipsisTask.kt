/*
 * Runs one deferred UI step on its target: kind 0 hides a presenter's loading view, and any other
 * kind keeps an EllipsizeTextView's stored full text and its cut-off prefix (the hint) in step
 * with what the layout shows.
 */
package com.velreren.calrovia.container.view

import android.text.Layout
import android.text.TextUtils
import app.widget2.EllipsizeTextView

class EllipsisTask(
    private val target: Any,
    private val kind: Int // 0: hide the presenter's loading view, otherwise: ellipsize the text view
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                (target as ReactViewPresenter).reactView.hideLoading()
            }
            else -> {
                val tv = target as EllipsizeTextView
                val textData = tv.textData
                if (textData != null) {
                    val layout: Layout? = tv.layout
                    val current: CharSequence? = tv.text
                    // The stored text is refreshed from the shown text except when a hint exists,
                    // equals the shown text, and the stored text is non-empty, so a view already
                    // showing its shortened hint keeps the longer original.
                    if (textData.hint != null && textData.hint != current || TextUtils.isEmpty(textData.text) || textData.hint == null) {
                        textData.text = current ?: ""
                    }
                    if (layout != null) {
                        val ep: CharSequence? = layout.text
                        if (layout.lineCount >= tv.maxLines &&
                            !TextUtils.isEmpty(ep)
                        ) {
                            // i is the number of characters before the first ellipsis, so a layout
                            // text "Hello wor…" gives 9 and the hint becomes the first 9
                            // characters of the stored full text.
                            val i: Int = ep.toString().indexOf("…".toCharArray()[0])
                            if (i > 0) {
                                try {
                                    if (i != 0 || ep != textData.hint) {
                                        textData.hint = textData.text!!.subSequence(0, i)
                                        tv.setOptimizedEllipsisText(textData.hint)
                                    }
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
