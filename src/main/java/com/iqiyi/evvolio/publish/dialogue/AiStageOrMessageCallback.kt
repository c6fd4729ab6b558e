/*
 * Routes a two-argument callback to one of two unrelated handlers, chosen by the kind fixed at
 * construction. With KIND_AI_STAGE it applies an AI progress stage to the coordinator's title,
 * refresh button and loading state, but only while the callback's tag is still the selected one in
 * the dialogue manager. Any other kind treats the second argument as a message page response. It
 * appends at most the first 20 messages at once and hands the rest to the auto-replay task. The
 * casts are unchecked, so arguments that do not match kind throw ClassCastException on invoke.
 */
package com.iqiyi.evvolio.publish.dialogue

import android.view.View
import app.chat.SpectatorMsgResponse
import com.iqiyi.nadou.publish.manager.AISuggestDialogueManager
import debug.DebugLog
import app.chat.request.MessageJumpController

/**
 * 根据 [kind] 分别处理两类回调：
 * - [KIND_AI_STAGE]：[first] 为 [AiSuggestDialogueCoordinator]，
 *   [second] 为 tagId，[o1] 为 ProgressStage。
 * - 其他：[first] 为 [MessageJumpController]，
 *   [second] 为 [MessageJumpController.AutoReplayTask]，
 *   [o2] 为 消息分页数据响应对象。
 */
class AiStageOrMessageCallback(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : (Any?, Any?) -> Unit {
    override fun invoke(o1: Any?, o2: Any?) {
        if (kind == KIND_AI_STAGE) {
            val coordinator = first as AiSuggestDialogueCoordinator
            val tagId = second as String
            val stage = o1 as AISuggestDialogueManager.ProgressStage
            val taskStatus = o2 as String?
            if (coordinator.dialogueManager.currentTagId != tagId) {
                DebugLog.debug(
                    "AiSuggestDialogueCoordinator",
                    "ai stage ignored, selectedTagId=${coordinator.dialogueManager.currentTagId}, callbackTagId=$tagId"
                )
                return
            }
            val title = stage.defaultTitle()
            DebugLog.debug("AiSuggestDialogueCoordinator", "ai stage changed, tagId=$tagId, stage=$stage, title=$title")

            val views = coordinator.views
            val contentTitle = views.contentTitle
            val tvRefreshSuggestion = views.tvRefreshSuggestion
            val btnRefresh = views.btnRefresh
            contentTitle?.text = stage.defaultTitle()
            when (stage) {
                // Both in-progress stages hide the refresh button and show the loading state while
                // generation runs.
                AISuggestDialogueManager.ProgressStage.PARSING_THEME,
                AISuggestDialogueManager.ProgressStage.GENERATING_SCRIPT -> {
                    btnRefresh?.visibility = View.GONE
                    coordinator.setLoadingState(true)
                }
                // On completion the button comes back with the refresh label and loading is
                // cleared.
                AISuggestDialogueManager.ProgressStage.COMPLETED -> {
                    btnRefresh?.visibility = View.VISIBLE
                    tvRefreshSuggestion?.text = "换一换"
                    coordinator.setLoadingState(false)
                }
                // On failure the button comes back with the retry label instead of the refresh
                // label.
                AISuggestDialogueManager.ProgressStage.FAILED -> {
                    btnRefresh?.visibility = View.VISIBLE
                    tvRefreshSuggestion?.text = "重试"
                    coordinator.setLoadingState(true)
                }
            }
        } else {
            // Any kind other than KIND_AI_STAGE lands here, so the constructor must have been
            // given a controller and a replay task.
            val controller = first as MessageJumpController
            val replayTask = second as MessageJumpController.AutoReplayTask
            val actorId = o1 as String?
            val data = o2 as SpectatorMsgResponse
            // A null page or an empty message list does nothing, and the view is not refreshed.
            data.data?.let { pageData ->
                if (pageData.messages.isNotEmpty()) {
                    // Example: 20 messages are all appended at once; 35 messages append indices 0
                    // to 19 and leave the 15 at indices 20 to 34 for replay.
                    if (pageData.messages.size <= 20) {
                        controller.adapter.appendItems(pageData.messages)
                        controller.messageView.refresh()
                    } else {
                        controller.adapter.appendItems(pageData.messages.subList(0, 20))
                        controller.messageView.refresh()
                        // subList returns a view of the response's list, not a separate copy.
                        replayTask.messages = pageData.messages.subList(20, pageData.messages.size)
                        // The remainder is always assigned, but replayNext is only started when no
                        // replay is running; the flag is set first, so it is already true during
                        // that call.
                        if (!replayTask.isRunning) {
                            replayTask.isRunning = true
                            replayTask.replayNext()
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Only this value selects the AI-stage branch; every other Int selects the message branch.
         */
        const val KIND_AI_STAGE = 0
    }
}
