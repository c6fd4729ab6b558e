package com.iqiyi.interact.wechat.setting.adapter

import android.widget.TextView
import app.chat.CallbackHolder

/**
 * Same as ApproveRequestConfigurer, except the result callback marks the item ignored.
 */
class IgnoreRequestConfigurer(
    private val adapter: JoinApplicationAdapter, private val position: Int, private val statusView: TextView
) : (CallbackHolder) -> Unit {
    override

    fun invoke(ch: CallbackHolder) {
        ch.resultCallback = IgnoreSuccessCallback(adapter, position)
        ch.statusCallback = MultiActionCallback(statusView)
    }
}
