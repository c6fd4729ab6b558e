/*
 * Reports the result of a face-change operation, either as a toast or by switching
 * ChangeFaceActivity to its empty state.
 */
package com.iqiyi.interact.wechat.chat.view

import android.content.Context
import com.iqiyi.evvolio.publish.face.ChangeFaceActivity
import org.velreren.basecore.widget.ToastUtils

class ChangeFaceResultCallback(private val context: Context, private val mode: Int) : (Boolean, String, String) -> Unit {
    override fun invoke(success: Boolean, code: String, msg: String) {
        // Mode 0 toasts msg or a fixed retry text; any other mode ignores success and casts
        // context, so a different context throws.
        when (mode) {
            0 -> {
                if (success) {
                    ToastUtils.defaultToast(context, msg)
                } else {
                    ToastUtils.defaultToast(context, "操作失败，请重试")
                }

            }
            else -> {
                (context as ChangeFaceActivity).showEmptyState(true)
            }
        }
    }
}
