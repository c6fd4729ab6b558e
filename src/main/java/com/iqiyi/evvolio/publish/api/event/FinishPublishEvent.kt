package com.iqiyi.evvolio.publish.api.event

/**
 * Posted on the event bus when a face-swap publish has been accepted: the template, the started
 * work and video task, and where the page was opened from. Fields are never null (empty instead).
 */
data class FinishPublishEvent(
    val templateTvId: String,
    val workId: String,
    val videoTaskId: String,
    val sourceId: String,
    val createType: String,
    val fromType: String
)
