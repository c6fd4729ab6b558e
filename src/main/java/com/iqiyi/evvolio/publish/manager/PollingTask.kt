/*
 * Performs one polling step. Each run builds a result handler and an error callback bound to this
 * task, sends a speaker-script query for the id, and schedules itself again after 1000 ms. The
 * loop goes on until this task is removed from the main handler, as PollingResultHandler does when
 * a result arrives.
 */
package com.iqiyi.evvolio.publish.manager

import com.iqiyi.nadou.publish.manager.AISuggestDialogueManager
import debug.DebugLog
import publish.api.SpeakerScriptInfoRequest

/**
 * 轮询任务
 */
internal class PollingTask(
    private val manager: AISuggestDialogueManager,
    private val speakerScriptId: String,
    private val successCallback: PollingSuccessAction,
    private val failureCallback: PollingFailureAction
) : Runnable {
    override fun run() {
        val onResult = PollingResultHandler(
            this@PollingTask.speakerScriptId,
            this@PollingTask.successCallback,
            this@PollingTask.manager,
            this@PollingTask
        )
        val onError = SuggestPollingFailureCallback(
            this@PollingTask.speakerScriptId,
            this@PollingTask.manager,
            this@PollingTask,
            this@PollingTask.failureCallback
        )
        DebugLog.debug(
            "AISuggestDialogueManager",
            "queryGenDialogueResult request, speakerScriptId=${this@PollingTask.speakerScriptId}"
        )
        SpeakerScriptInfoRequest(this@PollingTask.speakerScriptId)
            .requestGet(QueryRequestConfigurer(onResult, onError))
        // The task is rescheduled on every run, without waiting for this request's outcome.
        this@PollingTask.manager.mainHandler.postDelayed(this, 1000L)
    }
}
