package com.iqiyi.interact.wechat.chat.view

import android.content.Context
import com.iqiyi.evvolio.publish.status.PublishStatusActivity
import org.velreren.basecore.widget.ToastUtils

/**
 * Mode 0 (the message withdraw requests' status) toasts msg on success and a fixed retry text on
 * failure. Any other mode shows a fixed failure toast whatever success is, and casts context to
 * PublishStatusActivity, which throws for any other context.
 */
class DeletePublishResultCallback(private val context: Context, private val mode: Int) : (Boolean, String, String) -> Unit {
    override fun invoke(success: Boolean, code: String, msg: String) {
        when (mode) {
            0 -> {
                if (success) {
                    ToastUtils.defaultToast(context, msg)
                } else {
                    ToastUtils.defaultToast(context, "操作失败，请重试")
                }

            }
            else -> {
                ToastUtils.defaultToast(context as PublishStatusActivity, "删除失败")
            }
        }
    }
}
