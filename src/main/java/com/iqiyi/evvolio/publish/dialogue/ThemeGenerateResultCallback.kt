/*
 * Handles the final result of one tag's theme generation. It clears the generating mark and parses
 * the speaker script from the response. When the script has dialogue lines, it caches them as JSON
 * in the tag's task state, where a later keyword tap reuses them. For a prompt-input task, it
 * rewrites the adapter item with the theme the response returned. The host shows the dialogues,
 * and pendingThemes gets a snapshot, only while this tag is still the current one.
 */
package com.iqiyi.evvolio.publish.dialogue

import com.google.gson.Gson
import com.iqiyi.evvolio.publish.http.entity.response.QueryGenDialogueResultEntity
import com.iqiyi.nadou.publish.manager.AISuggestDialogueManager
import debug.DebugLog

class ThemeGenerateResultCallback(
    private val tagId: String,
    private val coordinator: AiSuggestDialogueCoordinator,
    private val completePrompt: Boolean,
    private val userInput: String
) : (QueryGenDialogueResultEntity) -> Unit {

    override fun invoke(response: QueryGenDialogueResultEntity) {
        DebugLog.debug("AiSuggestDialogueCoordinator", "generateDialogueByTheme result callback, tagId=$tagId, status=${response.status}")
        val dialogueHandler = coordinator.dialogueManager
        val host = coordinator.host
        coordinator.clearGeneratingTag(tagId)
        val aiSpeakerScript = response.parseAiSpeakerScript()
        // A null dialogue list is treated as empty, so nothing is cached and the host is not
        // updated.
        val parsedDialogues = aiSpeakerScript.dialogue ?: emptyList()
        DebugLog.debug("AiSuggestDialogueCoordinator", "parsed aiSpeakerScript, dialogueCount=${parsedDialogues.size}, theme=${aiSpeakerScript.theme}")

        var messageText: String? = null
        if (parsedDialogues.isNotEmpty()) {
            messageText = Gson().toJson(parsedDialogues)
            // getOrPut creates a TaskState for the tag when none exists, so the JSON is always
            // stored.
            dialogueHandler.taskStates.getOrPut(tagId) { AISuggestDialogueManager.TaskState() }
                .cachedDialogueJson = messageText
            DebugLog.debug("AiSuggestDialogueCoordinator", "cache dialogues for tagId=$tagId")
        }

        if (completePrompt) {
            val apiTheme = aiSpeakerScript.theme
            DebugLog.debug("AiSuggestDialogueCoordinator", "complete prompt item, userInput=$userInput, apiTheme=$apiTheme, tagId=$tagId")
            coordinator.adapter?.let { adapter ->
                val items = adapter.items
                val index = items.indexOfFirst { it.id == tagId && it.isFromInput }
                if (index < 0) {
                    DebugLog.debug("AiSuggestAdapter", "completePromptInputItem ignored, no item id=$tagId")
                } else {
                    var display = userInput.trim()
                    val trimmedTheme = apiTheme?.trim().orEmpty()
                    // 接口返回的主题为空时退回用户输入
                    val themeText = if (trimmedTheme.isEmpty()) display else trimmedTheme
                    if (themeText.isEmpty()) {
                        DebugLog.debug("AiSuggestAdapter", "completePromptInputItem ignored, empty theme")
                    } else {
                        if (trimmedTheme.isNotEmpty()) {
                            display = trimmedTheme
                        }
                        val oldItem = items[index]
                        // A new entity replaces the old one but keeps its id and isFromInput, so
                        // later lookups by id and input origin still find it.
                        items[index] = AiSuggestItemEntity(oldItem.id, display, oldItem.isFromInput, themeText)
                        adapter.notifyItemChanged(index)
                        DebugLog.debug("AiSuggestAdapter", "completePromptInputItem id=$tagId display=$display")
                    }
                }
            }
        }

        val tagIdNow = dialogueHandler.currentTagId
        // Results for a tag the user has moved off, or results with no dialogues, are not shown
        // here; a cached result is shown on the tag's next tap.
        if (tagIdNow != tagId || messageText == null) return

        host.showMessage(messageText)
        host.refreshPublishState()
        // The snapshot is taken after showMessage, so it holds the dialogues the host just built
        // from the JSON.
        coordinator.pendingThemes[tagId] =
            host.toDialogueList(host.activity.dialogues)
        host.resetPlayback()
    }
}
