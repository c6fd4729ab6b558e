package com.iqiyi.nadou.publish.http.entity

import androidx.annotation.Keep

/**
 * One line of a generated dialogue script (parsed with Gson): who speaks it, its original text,
 * the user's text and the text last sent to speech, and where in the video it starts.
 * currentModifiedText is the text being edited on the page; it is not part of the script.
 */
@Keep
data class DialogueEntity(
    var characterName: List<String>? = null,
    var text: String? = "",
    var userText: String? = "",
    var ttsText: String? = "",
    var currentModifiedText: String? = null,
    var startTime: String? = null
) {
    /** The line's start in the video, in ms; a missing or unreadable start counts as 0. */
    fun longStartTime(): Long = startTime?.toLongOrNull() ?: 0L
}
