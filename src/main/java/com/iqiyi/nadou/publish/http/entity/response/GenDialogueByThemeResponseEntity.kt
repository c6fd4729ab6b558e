package com.iqiyi.nadou.publish.http.entity.response

import androidx.annotation.Keep

/**
 * Reply of the generate-speaker-script request: id of the script, polled for the result.
 */
@Keep
data class GenDialogueByThemeResponseEntity(
    var speakerScriptId: String? = ""
)
