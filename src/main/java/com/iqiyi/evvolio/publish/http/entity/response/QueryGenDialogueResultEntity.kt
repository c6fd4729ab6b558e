package com.iqiyi.evvolio.publish.http.entity.response

import androidx.annotation.Keep
import com.google.gson.Gson
import com.iqiyi.nadou.publish.http.entity.DialogueEntity

/**
 * Result of a dialogue generation job. status "1": done, "2": failed; aiSpeakerScript is the
 * generated script as a JSON string.
 */
@Keep
data class QueryGenDialogueResultEntity(
    var status: String? = "",
    var aiSpeakerScript: String? = ""
) {

    /** The script's theme and its dialogues. */
    @Keep
    data class AiSpeakerScript(
        var theme: String? = "",
        var dialogue: List<DialogueEntity>? = null
    )

    /** The parsed script; an empty one when there is none or it is not valid JSON. */
    fun parseAiSpeakerScript(): AiSpeakerScript {
        if (aiSpeakerScript.isNullOrBlank()) {
            return AiSpeakerScript()
        }
        return runCatching { Gson().fromJson(aiSpeakerScript, AiSpeakerScript::class.java) }
            .getOrNull() ?: AiSpeakerScript()
    }
}
