/*
 * Lists the DASH and LIVE request kinds, each paired with a thread name.
 */
package com.iqiyi.video.kmp.module.CastModule.request

interface CastRequest {
    enum class RequestType(
        val threadName: String
    ) {
        DASH("CastDashRequest"),
        LIVE("CastLiveRequest")
    }
}
