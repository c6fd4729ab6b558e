/*
 * Back-press handler that closes the swipe edge view while it is shown. Otherwise it returns false
 * and lets the press go on to other handlers.
 */
package com.iqiyi.nadouai.home

import app.backpress.PrioritizedItem
import ui.base.BaseActivity
import debug.DebugLog

class EdgeViewBackPressHandler(val edgeView: SwipeManager?) : PrioritizedItem {
    override fun getPriority(): Int = 500

    override fun getName(): String = EdgeViewBackPressHandler::class.java.simpleName

    override fun matches(activity: BaseActivity): Boolean {
        // 处理边缘栏返回
        val edgeView = edgeView
        // A null edge view never claims the press.
        if (edgeView != null && edgeView.isShown) {
            DebugLog.debug("EdgeViewBackPressHandler", "Edge view is shown, close it")
            edgeView.close() // 关闭边缘栏
            return true
        }
        return false
    }

    override fun release() {
    }
}
