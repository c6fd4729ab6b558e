/*
 * A ClickableSpan that does nothing on click and skips super's underline and link color.
 */
package app.effects

import android.text.style.ClickableSpan

/**
 * 自定义空操作ClickableSpan，用于去除链接点击事件
 */
class NoOpClickSpan : ClickableSpan() {
    override fun onClick(widget: android.view.View) {
        // 不执行任何操作
    }

    override fun updateDrawState(ds: android.text.TextPaint) {
        // 不改变文本样式
    }
}
