/*
 * Handles a failed theme-based dialogue generation. It logs the code p2 and message p3, reports
 * the FAILED stage with no script id, passes only the message to the error callback, and finally
 * calls onFinished; the Boolean p1 is not used.
 */
package com.iqiyi.evvolio.publish.manager

import com.iqiyi.nadou.publish.manager.AISuggestDialogueManager
import androidx.window.area.a_2
import com.iqiyi.evvolio.publish.dialogue.AiStageOrMessageCallback
import com.iqiyi.evvolio.publish.dialogue.ThemeGenerateFailCallback
import debug.DebugLog

internal class GenerateDialogueFailureAction(
    private val progressListener: AiStageOrMessageCallback,
    private val errorCallback: ThemeGenerateFailCallback,
    private val onFinished: a_2
) : Function3<Boolean, String, String, Unit> {
    override fun invoke(p1: Boolean, p2: String, p3: String) {
        DebugLog.debug(
            "AISuggestDialogueManager",
            "generateDialogueByTheme fail, code=$p2, msg=$p3"
        )
        // FAILED reaches the progress listener before the error callback runs, and onFinished is
        // always called last.
        this@GenerateDialogueFailureAction.progressListener.invoke(AISuggestDialogueManager.ProgressStage.FAILED, null)
        this@GenerateDialogueFailureAction.errorCallback.invoke(p3)
        this@GenerateDialogueFailureAction.onFinished.invoke()
    }
}
