/*
 * Stores the returned speaker script id on the tag's task state, but only when that state exists
 * and is marked running. An id for a missing or finished task is discarded.
 */
package com.iqiyi.evvolio.publish.dialogue

import debug.DebugLog

class ThemeGenerateSuccessCallback(
    private val tagId: String,
    private val theme: String,
    private val coordinator: AiSuggestDialogueCoordinator
) : (String?) -> Unit {

    override fun invoke(speakerScriptId: String?) {
        DebugLog.debug("AiSuggestDialogueCoordinator", "generateDialogueByTheme success callback, tagId=$tagId, theme=$theme, speakerScriptId=$speakerScriptId")
        val dialogueHandler = coordinator.dialogueManager
        val state = dialogueHandler.taskStates[tagId]
        if (state?.isRunning == true) {
            state.speakerScriptId = speakerScriptId
        }
    }
}
