/*
 * Toasts a failed or finished call by kind. With 0, target is a ModifyGroupDescFragment, and
 * success shows p3 while failure shows a retry text. With any other kind, target is an
 * UploadedWorkPreviewActivity and "delete failed" is shown regardless of the arguments.
 */
package com.iqiyi.interact.wechat.setting.fragment

import com.iqiyi.evvolio.publish.upload.UploadedWorkPreviewActivity
import org.velreren.basecore.widget.ToastUtils

class ResultToastHandler(val target: Any, val kind: Int) :
    Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val fragment = target as ModifyGroupDescFragment
                val success = p1 as Boolean
                // The cast only enforces the type, and a null p2 throws here. Its value is unused.
                p2 as String
                val msg = p3 as String
                if (success) {
                    ToastUtils.defaultToast(fragment.context, msg)
                } else {
                    ToastUtils.defaultToast(fragment.context, "操作失败，请重试")
                }
            }
            else -> {
                val activity = target as UploadedWorkPreviewActivity
                p1 as Boolean
                p2 as String?
                p3 as String
                ToastUtils.defaultToast(activity, "删除失败")
            }
        }
        return Unit
    }
}
