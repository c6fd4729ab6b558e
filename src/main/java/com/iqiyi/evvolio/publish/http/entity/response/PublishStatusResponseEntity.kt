package com.iqiyi.evvolio.publish.http.entity.response

import androidx.annotation.Keep

/**
 * State of one creation job. status: "1" pending, "2" generating, "3" success, "4" fail,
 * "5" stopped; publishType is the create type the job was started with.
 */
@Keep
data class PublishStatusResponseEntity(
    var id: String? = "",
    var qipuId: String? = "",
    var status: String? = "",
    var publishType: String? = "",
    var failReason: String? = "",
    var videoDescription: String? = "",
    var yunpanExpired: Boolean? = false,
    var jobInfo: JobInfo? = null
) {
    /** progress in percent while generating. */
    @Keep
    data class JobInfo(
        var progress: String? = ""
    )
}
