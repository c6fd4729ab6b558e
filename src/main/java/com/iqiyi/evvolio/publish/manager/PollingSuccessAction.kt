/*
 * Ends a polling run with a result. Like the failure action, it sets the shared flag and cancels
 * the pending GENERATING_SCRIPT runnable. It then reports COMPLETED with the script id, hands the
 * query entity to the result callback and calls onFinished. It does not stop the poll loop itself;
 * PollingResultHandler removes the PollingTask after calling it.
 */
package com.iqiyi.evvolio.publish.manager

import com.iqiyi.nadou.publish.manager.AISuggestDialogueManager
import androidx.window.area.a_2
import com.iqiyi.evvolio.publish.dialogue.AiStageOrMessageCallback
import com.iqiyi.evvolio.publish.dialogue.ThemeGenerateResultCallback
import kotlin.jvm.internal.Ref

/**
 * 轮询 - 成功回调
 */
internal class PollingSuccessAction(
    private val stageChanged: Ref.BooleanRef,
    private val manager: AISuggestDialogueManager,
    private val advanceStageRunnable: GeneratingScriptStageRunnable,
    private val progressListener: AiStageOrMessageCallback,
    private val speakerScriptId: String?,
    private val resultCallback: ThemeGenerateResultCallback,
    private val onFinished: a_2
) : Function1<com.iqiyi.evvolio.publish.http.entity.response.QueryGenDialogueResultEntity, Unit> {
    override fun invoke(queryGenDialogueResultEntity: com.iqiyi.evvolio.publish.http.entity.response.QueryGenDialogueResultEntity) {
        // The flag keeps the 500 ms stage runnable from reporting GENERATING_SCRIPT after
        // COMPLETED, for example when a result arrives at 300 ms.
        this@PollingSuccessAction.stageChanged.element = true
        this@PollingSuccessAction.manager.mainHandler.removeCallbacks(this@PollingSuccessAction.advanceStageRunnable)
        this@PollingSuccessAction.manager.pendingTagIds.remove(this@PollingSuccessAction.advanceStageRunnable)
        this@PollingSuccessAction.progressListener.invoke(
            AISuggestDialogueManager.ProgressStage.COMPLETED,
            this@PollingSuccessAction.speakerScriptId
        )
        // The entity is forwarded whatever its status, because PollingResultHandler calls this for
        // every result it receives.
        this@PollingSuccessAction.resultCallback.invoke(queryGenDialogueResultEntity)
        this@PollingSuccessAction.onFinished.invoke()
    }
}
