/*
 * A Runnable that shows a default toast when type is 0 and does nothing for any other type.
 */
package com.iqiyi.interact.wechat.view

import android.content.Context

import org.velreren.basecore.widget.ToastUtils

class ImPushInitTask(
    @JvmField val context: Context,
    @JvmField val type: Int
) : Runnable {
    
    override fun run() {
        when (type) {
            0 -> {
                ToastUtils.defaultToast(this.context, "")
            }
        }
    }
}
