/*
 * Wires a publish request's callbacks for one publish task. onValue gets a PublishSuccessAction
 * and onStatus gets a PublishFailureAction, both built from the same publishId, videoPath and
 * uploadKey.
 */
package com.iqiyi.evvolio.publish.upload

import app.publish.ui.CallbackHolder
import publish.api.PublishDataResponseData

class PublishRequestInitializer(
    val publishId: String, // 发布任务的唯一ID
    val videoPath: String?,
    val uploadKey: String
) : Function1<CallbackHolder<PublishDataResponseData>, Unit> {
    override fun invoke(callbackHolder: CallbackHolder<PublishDataResponseData>) {
        callbackHolder.onValue = PublishSuccessAction(publishId, videoPath, uploadKey)
        callbackHolder.onStatus = PublishFailureAction(publishId, videoPath, uploadKey)
    }
}
