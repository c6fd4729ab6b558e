/*
 * Handles a finished query. It logs the status and passes the entity to the polling success
 * action. It then stops the poll loop by removing the PollingTask from the main handler queue and
 * from pendingTagIds.
 */
package com.iqiyi.evvolio.publish.manager

import com.iqiyi.nadou.publish.manager.AISuggestDialogueManager
import com.iqiyi.evvolio.publish.http.entity.response.QueryGenDialogueResultEntity
import debug.DebugLog

internal class PollingResultHandler(
    private val speakerScriptId: String,
    private val successCallback: PollingSuccessAction,
    private val manager: AISuggestDialogueManager,
    private val pollingTask: PollingTask
) : Function1<QueryGenDialogueResultEntity, Unit> {
    override fun invoke(p1: QueryGenDialogueResultEntity) {
        DebugLog.debug(
            "AISuggestDialogueManager",
            "polling completed, status=${p1.status}, speakerScriptId=${this@PollingResultHandler.speakerScriptId}"
        )
        this@PollingResultHandler.successCallback.invoke(p1)
        // PollingTask queues its next run each time it runs, so without this removal the query
        // would keep firing every second after the result.
        this@PollingResultHandler.manager.mainHandler.removeCallbacks(
            this@PollingResultHandler.pollingTask
        )
        this@PollingResultHandler.manager.pendingTagIds.remove(
            this@PollingResultHandler.pollingTask
        )
    }
}
