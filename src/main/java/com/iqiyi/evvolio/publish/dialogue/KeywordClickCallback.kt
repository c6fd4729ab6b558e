/*
 * Handles a tap on an AI suggestion keyword. It resolves the theme to send and refuses to start
 * new work when the manager is at its concurrency limit. Otherwise it selects and scrolls to the
 * item and makes its tag current. What follows depends on the tag's state in dialogueManager: a
 * running task shows the generating state, and cached dialogue JSON is reapplied to the host
 * without a request. In any other case, a new generation is started through the coordinator.
 */
package com.iqiyi.evvolio.publish.dialogue

import android.view.View
import com.iqiyi.nadou.publish.manager.AISuggestDialogueManager
import debug.DebugLog
import org.velreren.basecore.widget.ToastUtils

class KeywordClickCallback(
    private val coordinator: AiSuggestDialogueCoordinator
) : (Int, AiSuggestItemEntity) -> Unit {

    override fun invoke(position: Int, item: AiSuggestItemEntity) {
        val views = coordinator.views
        val btnRefresh = views.btnRefresh
        val contentTitle = views.contentTitle

        val clickedTagId = item.id
        val themeForApi = coordinator.resolveThemeForRequest(item)
        DebugLog.debug("AiSuggestDialogueCoordinator", "onKeywordClick, position=$position, display=${item.text}, themeForApi=$themeForApi, tagId=$clickedTagId")

        val dialogueHandler = coordinator.dialogueManager
        val taskState = dialogueHandler.taskStates[clickedTagId]
        val cachedDialogues = taskState?.cachedDialogueJson
        val isTaskRunning = dialogueHandler.isTaskRunning(clickedTagId)

        // Blocking applies only when the tap would start a new request; a running task or a cached
        // result needs no new slot, so those taps pass even at the limit.
        val needBlockBcAtConcurrencyLimit =
            !isTaskRunning && cachedDialogues.isNullOrBlank() && dialogueHandler.isAtConcurrencyLimit()
        if (needBlockBcAtConcurrencyLimit) {
            ToastUtils.defaultToast(coordinator.activity, "最多同时进行3段台词生产，请稍后再试")
            return
        }

        // The scroll is posted to the RecyclerView's message queue, so it runs after this handler
        // returns.
        views.aiSuggestRv?.post(ScrollToPositionRunnable(coordinator, position))

        coordinator.adapter?.setSelectedPosition(position)
        // This is set before the branches, so stage callbacks for this tag pass their current-tag
        // check and the cached branch reads the clicked tag.
        dialogueHandler.currentTagId = clickedTagId

        when {
            isTaskRunning -> {
                DebugLog.debug("AiSuggestDialogueCoordinator", "tag task already running, themeForApi=$themeForApi")
                contentTitle?.text = AISuggestDialogueManager.ProgressStage.GENERATING_SCRIPT.defaultTitle()
                btnRefresh?.visibility = View.GONE
                coordinator.setLoadingState(true)
            }
            !cachedDialogues.isNullOrBlank() -> {
                DebugLog.debug("AiSuggestDialogueCoordinator", "reuse cached dialogues for tag, themeForApi=$themeForApi")

                val host = coordinator.host
                val tagId = dialogueHandler.currentTagId
                // A snapshot already stored for this tag takes priority over the raw cached JSON.
                // On the first reuse, the JSON is shown via showMessage and the host's resulting
                // dialogue list is saved as the snapshot.
                val pending = tagId?.let { coordinator.pendingThemes[it] }
                if (!pending.isNullOrEmpty()) {
                    host.applySnapshot(pending)
                } else {
                    host.showMessage(cachedDialogues)
                    if (tagId != null) {
                        coordinator.pendingThemes[tagId] =
                            host.toDialogueList(host.activity.dialogues)
                    }
                }
                // Publish state and playback are reset after either path so they match the
                // dialogues now shown.
                host.refreshPublishState()
                host.resetPlayback()

                contentTitle?.text = AISuggestDialogueManager.ProgressStage.COMPLETED.defaultTitle()
                btnRefresh?.visibility = View.VISIBLE
                views.tvRefreshSuggestion?.text = "换一换"
                coordinator.setLoadingState(false)
            }
            else -> coordinator.startGenerateDialogueByTheme(clickedTagId, themeForApi, false, isUserInputTask = item.isFromInput)
        }
    }
}
