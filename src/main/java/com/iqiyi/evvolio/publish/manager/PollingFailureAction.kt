/*
 * Ends a polling run with an error. It sets the shared flag, cancels and unregisters the pending
 * GENERATING_SCRIPT runnable, reports FAILED with the script id, forwards the message and then
 * calls onFinished. It is called directly when the script id is blank, and PollingTask also
 * receives it for query errors.
 */
package com.iqiyi.evvolio.publish.manager

import com.iqiyi.nadou.publish.manager.AISuggestDialogueManager
import androidx.window.area.a_2
import com.iqiyi.evvolio.publish.dialogue.AiStageOrMessageCallback
import com.iqiyi.evvolio.publish.dialogue.ThemeGenerateFailCallback
import kotlin.jvm.internal.Ref

/**
 * 轮询 - 失败回调
 */
internal class PollingFailureAction(
    private val stageChanged: Ref.BooleanRef,
    private val manager: AISuggestDialogueManager,
    private val advanceStageRunnable: GeneratingScriptStageRunnable,
    private val progressListener: AiStageOrMessageCallback,
    private val speakerScriptId: String?,
    private val errorCallback: ThemeGenerateFailCallback,
    private val onFinished: a_2
) : Function1<String?, Unit> {
    override fun invoke(s: String?) {
        // Setting the flag first means the stage runnable skips its report even if the removal
        // below misses it.
        this@PollingFailureAction.stageChanged.element = true
        this@PollingFailureAction.manager.mainHandler.removeCallbacks(this@PollingFailureAction.advanceStageRunnable)
        this@PollingFailureAction.manager.pendingTagIds.remove(this@PollingFailureAction.advanceStageRunnable)
        this@PollingFailureAction.progressListener.invoke(AISuggestDialogueManager.ProgressStage.FAILED, this@PollingFailureAction.speakerScriptId)
        this@PollingFailureAction.errorCallback.invoke(s)
        this@PollingFailureAction.onFinished.invoke()
    }
}
