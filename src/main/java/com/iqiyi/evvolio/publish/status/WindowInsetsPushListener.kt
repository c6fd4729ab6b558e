/*
 * Acts in two roles for unrelated callers. As a window-insets listener, it makes
 * PublishStatusActivity's title bar reach under the status bar. As a vivo push action listener, it
 * broadcasts the push registration id to the app's own package once push is enabled. Each role
 * casts owner to the type it needs, either the activity or a Context.
 */
package com.iqiyi.evvolio.publish.status

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.iqiyi.pushservice.PushType
import com.vivo.push.IPushActionListener
import com.vivo.push.PushClient
import app.zaldaza.AppLog
import app.display.DensityUtils

class WindowInsetsPushListener(@JvmField val owner: Any?) : OnApplyWindowInsetsListener, IPushActionListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val activity = owner as PublishStatusActivity
        val insetsCompat = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Only the top padding changes. Left, right and bottom padding keep their current values.
        activity.titleBar?.let { titleBar ->
            titleBar.setPadding(
                titleBar.paddingLeft,
                insetsCompat.top,
                titleBar.paddingRight,
                titleBar.paddingBottom
            )
        }
        activity.titleBar?.let { titleBar ->
            val params = titleBar.layoutParams
            // The height is the top inset plus 40dp. For example, a 24px inset at 3x density gives
            // 24 + 120 = 144px.
            params.height = insetsCompat.top + DensityUtils.dpToPxWithContext(activity, 40f)
            titleBar.layoutParams = params
        }
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }

    override fun onStateChanged(state: Int) {
        val context = owner as Context
        // State 0 means enabling push succeeded. Any other value is logged as an error.
        if (state == 0) {
            AppLog.logInfo("VivoPushServiceManager", "打开vivo push成功")
            val vivoToken = PushClient.getInstance(context).regId
            val intent = Intent().apply {
                action = "com.iqiyi.pushsdk.TOKEN_MSG"
                putExtra("msg", vivoToken)
                putExtra("type", PushType.VIVO_PUSH.value().toString())
                // Limits delivery to receivers inside this app's own package.
                setPackage(context.packageName)
            }
            context.sendBroadcast(intent)
            return
        }
        AppLog.logError("VivoPushServiceManager", "打开vivo push异常[$state]")
    }
}
