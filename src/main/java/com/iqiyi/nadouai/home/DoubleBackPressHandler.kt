/*
 * Back-press handler that exits the app when back is pressed twice within two seconds and shows a
 * hint toast on the first press. matches returns true in both branches, so this handler claims
 * every back press that reaches it.
 */
package com.iqiyi.nadouai.home

import android.os.Process
import android.widget.Toast
import app.backpress.PrioritizedItem
import ui.base.BaseActivity
import debug.DebugLog
import org.velreren.basecore.widget.ToastUtils

/**
 * 双击返回
 */
class DoubleBackPressHandler : PrioritizedItem {
    var lastBackPressTime = 0L
    var toast: Toast? = null
    override fun getPriority(): Int = 10000

    override fun getName(): String = "DoubleBackPressHandler"

    override fun matches(activity: BaseActivity): Boolean {
        val currentTime = System.currentTimeMillis()
        // E.g. presses at 1000 ms and 2500 ms: 1500 < 2000, so the activity finishes and the
        // process is killed. A second press at 3500 ms instead resets the time and shows the toast
        // again.
        return if (currentTime - lastBackPressTime < 2000) {
            // 两次返回间隔小于2秒，退出应用
            DebugLog.debug("DoubleBackPressHandler", "Double back press detected, finishing activity")
            toast?.cancel()
            activity.finish()
            Process.killProcess(Process.myPid())
            true
        } else {
            // 第一次返回，显示提示
            lastBackPressTime = currentTime
            toast?.cancel()
            toast = ToastUtils.makeText(activity, "再按一次退出", Toast.LENGTH_LONG)
            toast?.show()
            DebugLog.debug("DoubleBackPressHandler", "First back press, showing toast")
            true
        }
    }

    /**
     * Clears the time so that a later first press is not read as a second one.
     */
    override fun release() {
        toast?.cancel()
        toast = null
        lastBackPressTime = 0
    }
}
