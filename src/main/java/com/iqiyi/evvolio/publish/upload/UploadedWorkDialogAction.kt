package com.iqiyi.evvolio.publish.upload

import android.app.Dialog
import androidx.compose.foundation.gestures.t2_2
import publish.api.DeleteWorkRequest

class UploadedWorkDialogAction(val activity: UploadedWorkPreviewActivity) : Function2<Dialog, Int, Unit> {
    /**
     * Dialog and button index are ignored; any call requests deletion of the activity's current
     * tvId.
     */
    override fun invoke(dialog: Dialog, i: Int) {
        DeleteWorkRequest(activity.tvId).requestGet(t2_2(activity, 2))
    }
}
