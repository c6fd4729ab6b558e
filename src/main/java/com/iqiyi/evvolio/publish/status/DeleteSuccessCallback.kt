/*
 * Callback for a delete request: it ignores the error and the data, shows a success toast and
 * closes the status activity.
 */
package com.iqiyi.evvolio.publish.status

import publish.api.DeleteWorkResponseData

import org.velreren.basecore.widget.ToastUtils

class DeleteSuccessCallback(@JvmField val activity: PublishStatusActivity) : Function2<String?, DeleteWorkResponseData, Unit> {
    override fun invoke(error: String?, data: DeleteWorkResponseData) {
        ToastUtils.defaultToast(activity, "删除成功")
        activity.finish()
    }
}
