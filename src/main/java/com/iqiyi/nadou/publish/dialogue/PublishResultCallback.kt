/*
 * Handles the status of the publish request. For one specific code with an alert requested, it
 * shows a one-button message dialog, disables publishing and dismisses the progress dialog. Any
 * other outcome gives the progress dialog a timeout with a failure message.
 */
package com.iqiyi.nadou.publish.dialogue

import app.ui.dialog.DialogBuilder

class PublishResultCallback(
    private val activity: ChangeDialoguePublishActivity,
) : (Boolean, String, String) -> Unit {
    override fun invoke(shouldAlert: Boolean, code: String, msg: String) {
        if (shouldAlert && code == "S00001") {
            DialogBuilder(activity).apply {
                message = msg
                buttonText = "我知道了"
                config = null
                mode = 1
            }.build().show()
            activity.sendDisabled = true
            activity.updatePublishButtonState()
            activity.progressDialog?.dismiss()
            return
        }
        activity.progressDialog?.showWithTimeout("创作失败")
    }
}
