/*
 * Handles the reply to a stop request. It ignores the error and the data, cancels the pending
 * status poll on the activity's handler, and then asks for the status once right away, with
 * PublishStatusRequestBlock handling the reply.
 */
package com.iqiyi.evvolio.publish.status

import app.publish.ui.CallbackHolder
import publish.api.PublishStatusRequest
import publish.api.PublishStatusResponseData
import publish.api.StopAIResponseData

class PublishDataCallback(@JvmField val activity: PublishStatusActivity) : Function2<String?, StopAIResponseData, Unit> {
    override fun invoke(error: String?, data: StopAIResponseData) {
        // The scheduled poll is removed first so it cannot fire alongside this one-off query.
        // Nothing in this callback posts pollRunnable again.
        activity.mainHandler.removeCallbacks(activity.pollRunnable)
        val req = PublishStatusRequest(activity.publishId)
        @Suppress("UNCHECKED_CAST")
        req.requestGet(PublishStatusRequestBlock(activity, 0) as CallbackHolder<PublishStatusResponseData>.() -> Unit)
    }
}
