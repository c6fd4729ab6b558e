/*
 * Keeps a process-wide list of listeners and notifies each of them whenever a CSS key is reported,
 * writing one error log per listener.
 */
package app.lookup

import com.velreren.qyui.utils.Logger2

/**
 * CSS 解析监控，通知已注册的监听器
 */
class CssParserMonitor {

    companion object {
        @JvmField
        val listeners = ArrayList<Listener>()

        @JvmStatic
        fun report(k: String?) {
            // One try block surrounds the whole loop, so an exception from a listener stops the
            // remaining listeners and is swallowed.
            try {
                for (listener in listeners) {
                    listener.onReport()
                    Logger2.error("ThemeCssParserMonitor", "$k is contained = ", false)
                }
            } catch (e: Exception) {
                // 忽略监听器抛出的异常
            }
        }
    }

    abstract class Listener {
        abstract fun onReport()
    }

}
