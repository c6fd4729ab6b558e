package com.iqiyi.interact.wechat.setting.adapter

import android.widget.TextView
import app.chat.CallbackHolder

/**
 * Wires an approve request: the result marks the item approved, and the status shows a toast.
 */
class ApproveRequestConfigurer(
    private val adapter: JoinApplicationAdapter, private val position: Int, private val statusView: TextView
) : (CallbackHolder) -> Unit {
    override

    fun invoke(ch: CallbackHolder) {
        ch.resultCallback = ApproveSuccessCallback(adapter, position)
        ch.statusCallback = ToastResultCallback(statusView)
    }
}
