/*
 * Handles a successful generation request by starting the result-polling flow. It passes the
 * returned script id to the id callback and reports PARSING_THEME. It then schedules a 500 ms
 * GENERATING_SCRIPT stage update and builds the polling success and failure actions, which share
 * one flag with that update. Finally it either fails at once for a blank id or posts the first
 * PollingTask. Every runnable it schedules is also added to manager.pendingTagIds.
 */
package com.iqiyi.evvolio.publish.manager

import com.iqiyi.nadou.publish.manager.AISuggestDialogueManager
import androidx.window.area.a_2
import com.iqiyi.evvolio.publish.dialogue.AiStageOrMessageCallback
import com.iqiyi.evvolio.publish.dialogue.ThemeGenerateFailCallback
import com.iqiyi.evvolio.publish.dialogue.ThemeGenerateResultCallback
import com.iqiyi.evvolio.publish.dialogue.ThemeGenerateSuccessCallback
import publish.api.GenDialogueByThemeResponseData
import debug.DebugLog
import kotlin.jvm.internal.Ref

internal class GenerateDialogueSuccessAction(
    private val onScriptIdReady: ThemeGenerateSuccessCallback,
    private val progressListener: AiStageOrMessageCallback,
    private val manager: AISuggestDialogueManager,
    private val resultCallback: ThemeGenerateResultCallback,
    private val onFinished: a_2,
    private val onError: ThemeGenerateFailCallback
) : Function2<String?, GenDialogueByThemeResponseData, Unit> {
    override fun invoke(p1: String?, p2: GenDialogueByThemeResponseData) {
        val data = p2.data
        // data may be null, so the id may be null; it is still handed to both callbacks.
        val speakerScriptId = data?.speakerScriptId
        DebugLog.debug(
            "AISuggestDialogueManager",
            "generateDialogueByTheme success, speakerScriptId=$speakerScriptId"
        )
        this@GenerateDialogueSuccessAction.onScriptIdReady.invoke(speakerScriptId)
        this@GenerateDialogueSuccessAction.progressListener.invoke(
            AISuggestDialogueManager.ProgressStage.PARSING_THEME,
            speakerScriptId
        )
        // The polling success and failure actions set this to true, which keeps the delayed stage
        // runnable from reporting GENERATING_SCRIPT once polling has ended.
        val stageChanged = Ref.BooleanRef()
        val advanceStageRunnable = GeneratingScriptStageRunnable(
            stageChanged,
            this@GenerateDialogueSuccessAction.progressListener,
            speakerScriptId
        )
        this@GenerateDialogueSuccessAction.manager.mainHandler.run {
            // The runnable is tracked in pendingTagIds as well as posted, and both polling actions
            // remove it from the list and from the handler.
            this@GenerateDialogueSuccessAction.manager.pendingTagIds.add(advanceStageRunnable)
            postDelayed(advanceStageRunnable, 500L)
        }
        this@GenerateDialogueSuccessAction.manager.mainHandler.run {
            // Reads the same id from p2 again, so it always equals speakerScriptId.
            val polledResultId = p2.data?.speakerScriptId
            val queryViewModel = PollingSuccessAction(
                stageChanged,
                this@GenerateDialogueSuccessAction.manager,
                advanceStageRunnable,
                this@GenerateDialogueSuccessAction.progressListener,
                speakerScriptId,
                this@GenerateDialogueSuccessAction.resultCallback,
                this@GenerateDialogueSuccessAction.onFinished
            )
            val onPollingError = PollingFailureAction(
                stageChanged,
                this@GenerateDialogueSuccessAction.manager,
                advanceStageRunnable,
                this@GenerateDialogueSuccessAction.progressListener,
                speakerScriptId,
                this@GenerateDialogueSuccessAction.onError,
                this@GenerateDialogueSuccessAction.onFinished
            )
            // A null, empty or whitespace-only id stops here through the failure action. That
            // action sets the flag, cancels the 500 ms runnable and reports FAILED, and no query
            // is sent.
            if (polledResultId.isNullOrBlank()) {
                DebugLog.debug(
                    "AISuggestDialogueManager",
                    "startPolling abort, speakerScriptId is blank"
                )
                onPollingError.invoke("生成任务id为空")
                // Because run is inline, this returns from invoke itself, not just from the
                // lambda.
                return
            }
            DebugLog.debug(
                "AISuggestDialogueManager",
                "startPolling begin, speakerScriptId=$polledResultId"
            )
            // PollingTask queues itself again every second. PollingResultHandler, which the task
            // builds from queryViewModel, removes it when a result arrives.
            val pollingRunnable = PollingTask(
                this@GenerateDialogueSuccessAction.manager,
                polledResultId,
                queryViewModel,
                onPollingError
            )
            this@GenerateDialogueSuccessAction.manager.pendingTagIds.add(pollingRunnable)
            // Posted without delay, so the first query is sent before the 500 ms stage update is
            // due.
            post(pollingRunnable)
        }
    }
}
