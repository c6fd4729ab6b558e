package com.iqiyi.nadou.publish.dialogue

import app.publish.ui.CallbackHolder
import publish.api.TriggerAIResponseData

/**
 * The success handler, which carries the desk id, goes into onValue; the result handler goes into
 * onStatus.
 */
class PublishRequestConfigurer(
    private val activity: ChangeDialoguePublishActivity,
    private val selectedDeskId: String,
) : (CallbackHolder<TriggerAIResponseData>) -> Unit {
    override fun invoke(builder: CallbackHolder<TriggerAIResponseData>) {
        builder.onValue = PublishSuccessCallback(activity, selectedDeskId)
        builder.onStatus = PublishResultCallback(activity)
    }
}
