package com.iqiyi.evvolio.publish.status

import publish.api.PublishStatusRequest
import publish.api.StopAIResponseData

import kotlin.jvm.functions.Function2

/**
 * Called after a stop request with its error and data; neither value is read.
 */
class PublishDataCallback(@JvmField val activity: PublishStatusActivity) : Function2<String?, StopAIResponseData, Unit> {
    override fun invoke(error: String?, data: StopAIResponseData) {
        // Drops the pending poll and sends one immediate request; pollRunnable is not reposted
        // here.
        activity.mainHandler.removeCallbacks(activity.pollRunnable)
        val req = PublishStatusRequest(activity.publishId)
        req.requestGet(PublishStatusRequestBlock(activity, 0))
    }
}
