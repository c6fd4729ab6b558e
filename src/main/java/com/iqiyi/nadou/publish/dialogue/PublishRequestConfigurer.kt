package com.iqiyi.nadou.publish.dialogue

import app.publish.ui.CallbackHolder

/**
 * The success handler, which carries the desk id, goes into value; the result handler goes into
 * callBack.
 */
class PublishRequestConfigurer(
    private val activity: ChangeDialoguePublishActivity,
    private val selectedDeskId: String,
) : (CallbackHolder) -> Unit {
    override fun invoke(builder: CallbackHolder) {
        builder.value = PublishSuccessCallback(activity, selectedDeskId)
        builder.callBack = PublishResultCallback(activity)
    }
}
