/*
 * Fills a CallbackHolder so that a successful response marks the application at `position` as
 * ignored, and status results go to a MultiActionCallback toast.
 */
package com.iqiyi.interact.wechat.setting.adapter

import android.widget.TextView
import app.chat.CallbackHolder
import app.chat.EmptyResponse2

class IgnoreRequestConfigurer(
    private val adapter: JoinApplicationAdapter, private val position: Int, private val statusView: TextView
) : (CallbackHolder<EmptyResponse2>) -> Unit {
    override

    fun invoke(ch: CallbackHolder<EmptyResponse2>) {
        ch.resultCallback = IgnoreSuccessCallback(adapter, position)
        ch.statusCallback = MultiActionCallback(statusView)
    }
}
