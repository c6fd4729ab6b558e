/*
 * When an announcement update finishes, closes the loading dialog, then toasts msg on success or a
 * "failed, please retry" text on failure. code is ignored.
 */
package com.iqiyi.interact.wechat.setting.fragment

import org.velreren.basecore.widget.ToastUtils

class AnnouncementUpdateCallback(private val fragment: ModifyAnnouncementFragment) :
    Function3<Boolean, String, String, Unit> {

    override fun invoke(success: Boolean, code: String, msg: String) {
        // 关闭等待弹窗
        fragment.loadingDialog?.dismiss()
        if (success) {
            ToastUtils.defaultToast(fragment.getContext(), msg)
        } else {
            ToastUtils.defaultToast(fragment.getContext(), "操作失败，请重试")
        }
    }
}
