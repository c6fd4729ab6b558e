package com.iqiyi.evvolio.publish.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import org.velreren.context.QyContext

/**
 * 轻量文本组件：在 [baseText] 后追加省略号，作为进度提示。
 *
 * 动画逻辑用自管 [Handler] 每秒刷新一次，离开窗口时停止。
 *
 * 包名差异：特定包名下省略号按 ".", "..", "..." 循环；其他包名固定显示 "..."。
 */
class ProgressTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var animating = false
    private var baseText = ""

    val animHandler = Handler(Looper.getMainLooper())
    var dotIndex = 0

    private inner class ProgressTicker : Runnable {
        override fun run() {
            // The ticker stops itself once animating is cleared or the text is empty. It is not
            // reposted.
            if (!animating) return
            if (baseText.length <= 0) return
            updateDots()
            animHandler.postDelayed(this, 1000)
        }
    }

    val animRunnable: Runnable = ProgressTicker()

    /**
     * 设置基础文本：文本变化时立即刷新显示，并在动画未运行时启动点动画。
     */
    fun setBaseText(text: String) {
        if (text != baseText) {
            baseText = text
            updateDots()
            // Posting only when not already animating keeps a single ticker, so the rate never
            // doubles.
            if (!animating && baseText.length > 0) {
                animating = true
                animHandler.post(animRunnable)
            }
        }
    }

    /** 根据包名写入 [baseText] + 省略号到 TextView，并推进动画帧。 */
    private fun updateDots() {
        if (baseText.length == 0) {
            return
        }
        if (QyContext.getAppContext().getPackageName() == "com.iqiyi.nadouai") {
            val dots = when (dotIndex) {
                0 -> "."
                1 -> ".."
                2 -> "..."
                else -> ""
            }
            setText(baseText + dots)
            // The index cycles 0, 1, 2, 0, so the display goes ".", "..", "...", ".".
            dotIndex = (dotIndex + 1) % 3
            return
        }
        // Other packages always show a fixed "..." and keep the index at 0.
        dotIndex = 0
        setText(baseText + "...")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animating = false
        animHandler.removeCallbacks(animRunnable)
        // After detaching, show the bare base text and restart the dots from "." next time.
        if (baseText.length > 0) {
            dotIndex = 0
            setText(baseText)
        }
    }

    fun getBaseText(): String {
        return baseText
    }
}
