/*
 * Shows a toast built from a custom inflated layout: the message goes into its text view, the
 * corners are clipped to a 30f radius, and the given gravity and vertical offset are applied.
 */
package com.iqiyi.evvolio.publish.util

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.iqiyi.evvolio.publish.R
import debug.DebugLog
import text.ViewUtils2

object ToastUtil {

    fun showToast(context: Context?, content: String?, isLong: Boolean, gravity: Int, offsetY: Int) {
        // A null context or an empty message shows nothing.
        if (context == null || content.isNullOrEmpty()) {
            return
        }
        try {
            val toast = Toast(context)

            // 使用 LayoutInflater 创建自定义视图
            val toastView = LayoutInflater.from(context).inflate(R.layout.view_nd_publish_toast, null)
            val tvContent: TextView = toastView.findViewById(R.id.text)
            tvContent.text = content
            ViewUtils2.clipToRoundedCorners(30f, toastView)
            // 设置吐司视图
            toast.view = toastView
            toast.duration = if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
            toast.setGravity(gravity, 0, offsetY)
            toast.show()
        } catch (e: Exception) {
            // Inflation or display failures are logged rather than thrown, so a failed toast does
            // not reach the caller.
            DebugLog.error("CMPUiTips", "showToast error: ${e.message}")
        }
    }
}
