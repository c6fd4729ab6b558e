package com.iqiyi.evvolio.publish.upload

import android.app.Dialog
import com.iqiyi.interact.wechat.setting.fragment.GroupDescActionHandler
import com.iqiyi.interact.wechat.setting.fragment.ResultToastHandler
import publish.api.DeleteWorkRequest

class UploadedWorkDialogAction(val activity: UploadedWorkPreviewActivity) : Function2<Dialog, Int, Unit> {
    /**
     * Dialog and button index are ignored; any call requests deletion of the activity's current
     * tvId.
     */
    override fun invoke(dialog: Dialog, i: Int) {
        // Deleted by qipuId (the tvId); id left blank (mask 2). Success toasts and closes the screen,
        // failure toasts (kind 1 of both handlers).
        DeleteWorkRequest(activity.tvId, "", 2).requestGet {
            onValue = { msg, response -> GroupDescActionHandler(activity, 1).invoke(msg, response) }
            onStatus = { isHttpSuccess, code, msg -> ResultToastHandler(activity, 1).invoke(isHttpSuccess, code, msg) }
        }
    }
}
