/*
 * Fills a CallbackHolder so that a successful response marks the application at `position` as
 * approved, and every status result shows a toast through `statusView`'s context.
 */
package com.iqiyi.interact.wechat.setting.adapter

import android.widget.TextView
import app.chat.CallbackHolder
import app.chat.EmptyResponse2

class ApproveRequestConfigurer(
    private val adapter: JoinApplicationAdapter, private val position: Int, private val statusView: TextView
) : (CallbackHolder<EmptyResponse2>) -> Unit {
    override

    fun invoke(ch: CallbackHolder<EmptyResponse2>) {
        ch.resultCallback = ApproveSuccessCallback(adapter, position)
        ch.statusCallback = ToastResultCallback(statusView)
    }
}
