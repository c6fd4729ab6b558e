/*
 * Runs theme-based AI dialogue generation for the publish screen and keeps the suggestion list and
 * input button in step with it. startGenerateDialogueByTheme registers a tag as running in
 * dialogueManager.taskStates and adds it to the adapter's tag sets. It then sends a
 * GenerateSpeakerScriptRequest whose callbacks are built with this coordinator. clearGeneratingTag
 * undoes that marking when a task ends. Both paths end in updateConcurrentLimitUi, so the
 * adapter's dimming and the prompt button's opacity follow the manager's concurrency limit.
 */
package com.iqiyi.evvolio.publish.dialogue

import com.iqiyi.nadou.publish.dialogue.DialoguePublishController
import com.iqiyi.nadou.publish.dialogue.DialogueScrollView
import com.iqiyi.nadou.publish.dialogue.AiSuggestAdapter
import com.iqiyi.nadou.publish.dialogue.ChangeDialoguePublishActivity
import com.iqiyi.nadou.publish.http.entity.DialogueEntity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.window.area.a_2
import publish.api.GenDialogueByThemeResponseData
import publish.api.GenerateSpeakerScriptRequest
import app.publish.ui.CallbackHolder
import com.iqiyi.nadou.publish.manager.AISuggestDialogueManager
import com.iqiyi.nadou.publish.manager.SendRequestBlock
import debug.DebugLog
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.basecore.widget.ToastUtils

class AiSuggestDialogueCoordinator(
    @JvmField val activity: ChangeDialoguePublishActivity,
    val host: DialoguePublishController,
    @JvmField val views: ViewRefs
) {
    /**
     * Every use of these views in this class goes through a safe call, so a missing view is
     * skipped rather than failing.
     */
    data class ViewRefs(
        val aiSuggestLayout: View?,
        val aiSuggestRv: RecyclerView?,
        val btnInputPrompt: View?,
        val contentTitle: TextView?,
        val btnRefresh: View?,
        val tvRefreshSuggestion: TextView?,
        val aiSuggestionLoading: QiyiDraweeView?,
        val dialogueScrollView: DialogueScrollView?
    )

    /**
     * Null until assigned from outside; while null, every tag-set and dimming update is skipped.
     */
    var adapter: AiSuggestAdapter? = null
    val dialogueManager = AISuggestDialogueManager()
    /**
     * Keyed by tag id in insertion order; this class only removes entries, when a tag that is not
     * running starts a new task.
     */
    val pendingThemes = linkedMapOf<String, List<DialogueEntity>>()

    /**
     * A running task is stopped and its script id cleared, but its state is removed only when no
     * cached dialogue JSON is left, so a task that produced a result keeps its cache.
     */
    fun clearGeneratingTag(tagId: String) {
        dialogueManager.taskStates[tagId]?.let { state ->
            if (state.isRunning) {
                state.isRunning = false
                state.isUserInputTask = false
                state.speakerScriptId = null
                if (state.cachedDialogueJson.isNullOrBlank()) {
                    dialogueManager.taskStates.remove(tagId)
                }
            }
        }
        adapter?.let {
            if (tagId.isBlank()) return@let
            DebugLog.debug("AiSuggestAdapter", "clearGeneratingTagId, tagId=$tagId")
            val removedApproved = it.approvedWords.remove(tagId)
            val removedValid = it.validWords.remove(tagId)
            // The adapter is rebound only if a set really changed, so a second clear for the same
            // tag causes no redraw.
            if (removedApproved || removedValid) {
                it.notifyDataSetChanged()
            }
        }
        updateConcurrentLimitUi()
    }

    /**
     * INVISIBLE rather than GONE keeps the scroll view's layout space while the loading animation
     * shows.
     */
    fun setLoadingState(show: Boolean) {
        views.aiSuggestionLoading?.visibility = if (show) View.VISIBLE else View.GONE
        views.dialogueScrollView?.visibility = if (show) View.INVISIBLE else View.VISIBLE
    }

    /**
     * The adapter is rebound only when its dimmed flag flips; the prompt button drops to 0.3 alpha
     * while limited.
     */
    fun updateConcurrentLimitUi() {
        val limited = dialogueManager.isAtConcurrencyLimit()
        adapter?.let {
            if (it.dimmed != limited) {
                it.dimmed = limited
                DebugLog.debug("AiSuggestAdapter", "setConcurrentLimitReached=$limited")
                it.notifyDataSetChanged()
            }
        }
        views.btnInputPrompt?.alpha = if (limited) 0.3f else 1.0f
    }

    /**
     * For example, themeForRequest "  " trims to empty, so text " rain " is used and gives "rain".
     */
    fun resolveThemeForRequest(item: AiSuggestItemEntity): String {
        return item.themeForRequest?.trim().takeUnless { it.isNullOrEmpty() } ?: item.text.trim()
    }

    /**
     * A tag that is already running skips the limit check and keeps its state, so a repeat call
     * only sends another request. fromUserInput is also passed on as completePrompt and
     * removeItem.
     */
    fun startGenerateDialogueByTheme(
        tagId: String,
        rawTheme: String?,
        fromUserInput: Boolean,
        showLoading: Boolean = true,
        isUserInputTask: Boolean = fromUserInput
    ) {
        val theme = rawTheme?.trim().orEmpty()
        if (theme.isEmpty()) {
            DebugLog.debug("AiSuggestDialogueCoordinator", "startGenerateDialogueByTheme ignored, empty theme")
            return
        }
        // Only a new tag is refused at the limit; the toast says at most three generations may run
        // at once.
        if (!dialogueManager.isTaskRunning(tagId) && dialogueManager.isAtConcurrencyLimit()) {
            ToastUtils.defaultToast(activity, "最多同时进行3段台词生产，请稍后再试")
            return
        }
        if (!dialogueManager.isTaskRunning(tagId)) {
            pendingThemes.remove(tagId)
        }

        DebugLog.debug(
            "AiSuggestDialogueCoordinator",
            "startGenerateDialogueByTheme, tagId=$tagId, theme=$theme, fromUserInput=$fromUserInput"
        )
        if (!dialogueManager.isTaskRunning(tagId)) {
            val state = dialogueManager.taskStates.getOrPut(tagId) { AISuggestDialogueManager.TaskState() }
            // An existing state already flagged as running keeps its fields.
            if (!state.isRunning) {
                state.isRunning = true
                state.isUserInputTask = isUserInputTask
                state.speakerScriptId = null
            }
            // This runs before the request is sent, so the new task can already move the UI into
            // the limited state.
            updateConcurrentLimitUi()
            adapter?.let {
                if (tagId.isBlank()) return@let
                DebugLog.debug("AiSuggestAdapter", "setGeneratingTagId, tagId=$tagId, showLoading=$showLoading")
                it.approvedWords.add(tagId)
                // With showLoading false the tag is taken out of validWords, even if an earlier
                // call added it.
                if (showLoading) it.validWords.add(tagId) else it.validWords.remove(tagId)
                it.notifyDataSetChanged()
            }
        }

        DebugLog.debug(
            "AISuggestDialogueManager",
            "generateDialogueByTheme start, theme=$theme, qipuId=${dialogueManager.lastQuery}"
        )

        // The request sends the trimmed theme with dialogueManager.lastQuery. The cast turns the
        // callback bundle into the receiver lambda that requestGet takes.
        @Suppress("UNCHECKED_CAST")
        GenerateSpeakerScriptRequest(theme, dialogueManager.lastQuery).requestGet(
            SendRequestBlock(
                ThemeGenerateSuccessCallback(
                    tagId = tagId,
                    theme = theme,
                    coordinator = this
                ),
                AiStageOrMessageCallback(0, this, tagId),
                dialogueManager,
                ThemeGenerateResultCallback(
                    tagId = tagId,
                    coordinator = this,
                    completePrompt = fromUserInput,
                    userInput = theme
                ),
                a_2(1, tagId, theme),
                ThemeGenerateFailCallback(
                    tagId = tagId,
                    coordinator = this,
                    removeItem = fromUserInput
                )
            ) as CallbackHolder<GenDialogueByThemeResponseData>.() -> Unit
        )
    }
}
