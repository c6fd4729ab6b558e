package com.iqiyi.nadou.publish.http.entity.response

import androidx.annotation.Keep

/**
 * Reply of the trigger-AI request: id of the creation job that was started, and the work and
 * video task it made.
 */
@Keep
data class TriggerAIResponseEntity(
    var id: String? = "",
    var workId: String? = null,
    var videoTaskId: String? = null
)
