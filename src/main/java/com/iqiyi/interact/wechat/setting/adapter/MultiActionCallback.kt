/*
 * Shows a toast with the given message on success, or a fixed retry-failure message otherwise;
 * resultCode is never read.
 */
package com.iqiyi.interact.wechat.setting.adapter

import android.widget.TextView
import org.velreren.basecore.widget.ToastUtils

class MultiActionCallback(private val textView: TextView) : (Boolean, String, String) -> Unit {
    override

    fun invoke(isSuccess: Boolean, resultCode: String, msgText: String) {
        if (isSuccess) {
            // The TextView is used only as a source of a Context.
            ToastUtils.defaultToast(textView.context, msgText)
        } else {
            ToastUtils.defaultToast(textView.context, "操作失败，请重试")
        }
    }
}
