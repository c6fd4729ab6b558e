/*
 * Delayed step that moves the reported progress to GENERATING_SCRIPT with the script id, but only
 * while the shared flag is still false. The polling success and failure actions set that flag, so
 * once polling has ended this runnable reports nothing, even if it is still queued.
 */
package com.iqiyi.evvolio.publish.manager

import com.iqiyi.nadou.publish.manager.AISuggestDialogueManager
import com.iqiyi.evvolio.publish.dialogue.AiStageOrMessageCallback
import debug.DebugLog
import kotlin.jvm.internal.Ref

internal class GeneratingScriptStageRunnable(
    private val stageChanged: Ref.BooleanRef,
    private val progressListener: AiStageOrMessageCallback,
    private val speakerScriptId: String?
) : Runnable {
    override fun run() {
        if (!this@GeneratingScriptStageRunnable.stageChanged.element) {
            DebugLog.debug("AISuggestDialogueManager", "stage changed to GENERATING_SCRIPT")
            this@GeneratingScriptStageRunnable.progressListener.invoke(
                AISuggestDialogueManager.ProgressStage.GENERATING_SCRIPT,
                this@GeneratingScriptStageRunnable.speakerScriptId
            )
        }
    }
}
