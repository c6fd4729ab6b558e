/*
 * Request status callback that toasts the server message when success is true and a fixed retry
 * prompt otherwise; code is ignored.
 */
package com.iqiyi.interact.wechat.setting.fragment

import org.velreren.basecore.widget.ToastUtils

class ModifyDescResultToast(
    val fragment: ModifyNameFragment
) : Function3<Boolean, String, String, Unit> {
    override fun invoke(success: Boolean, code: String, msg: String) {
        if (success) {
            ToastUtils.defaultToast(fragment.context, msg)
        } else {
            ToastUtils.defaultToast(fragment.context, "操作失败，请重试")
        }
    }
}
