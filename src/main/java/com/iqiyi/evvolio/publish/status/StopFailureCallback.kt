/*
 * Failure callback for a stop request: it ignores the flag, code and message and only shows a
 * stop-failed toast.
 */
package com.iqiyi.evvolio.publish.status

import org.velreren.basecore.widget.ToastUtils

class StopFailureCallback(@JvmField val activity: PublishStatusActivity) : Function3<Boolean, String, String, Unit> {
    override fun invoke(success: Boolean, code: String, msg: String) {
        ToastUtils.defaultToast(activity, "终止失败")
    }
}
