/*
 * Serializable holder for the video path and duration, both defaulting to empty.
 */
package com.iqiyi.evvolio.publish.dialogue.entity

import java.io.Serializable

data class ChangeDialoguePublishConfig(
    var videoPath: String? = "",
    var videoDuration: Long = 0L,
) : Serializable
