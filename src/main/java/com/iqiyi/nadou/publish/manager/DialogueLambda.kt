package com.iqiyi.nadou.publish.manager

import com.iqiyi.evvolio.message.base.BaseResponseData
import com.iqiyi.evvolio.publish.http.entity.response.QueryGenDialogueResultEntity
import com.iqiyi.evvolio.publish.manager.PollingResultHandler
import com.iqiyi.evvolio.publish.manager.SuggestPollingFailureCallback
import debug.DebugLog

// Two-argument callbacks sharing one class; kind selects the body.
class DialogueLambda(private val kind: Int, private val primary: Any, private val secondary: Any) : Function2<Any?, Any?, Unit> {
    /**
     * Kind 0 handles a dialogue query result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Unit = when (kind) {
    0 -> {
        val audioPanel = primary as PollingResultHandler
        val agreeListener = secondary as SuggestPollingFailureCallback
        // The result arrives in p2. p1 is not used.
        val response = p2 as BaseResponseData<QueryGenDialogueResultEntity>
        val data = response.data
        // With null data neither the success nor the failure callback fires.
        if (data != null) {
            DebugLog.debug("AISuggestDialogueManager", "queryGenDialogueResult success, status=${data.status}, script=${data.aiSpeakerScript}")
            // Status "1" with a blank script does nothing. Statuses other than "1" and "2" are
            // also ignored.
            when (data.status) {
                "1" -> {
                    if (!data.aiSpeakerScript.isNullOrBlank()) {
                        audioPanel.invoke(data)
                    }
                }
                "2" -> {
                    // 生成失败
                    DebugLog.debug("AISuggestDialogueManager", "queryGenDialogueResult business fail, status=2")
                    // The failure callback always receives this fixed message, not the server's.
                    agreeListener.invoke("主题词解析失败")
                }
            }
        }
        Unit
    }
    // The Compose branch of the merged lambda (a themed share panel, through a shrunk library
    // lambda) is dropped: no caller builds this class with another kind.
    else -> throw IllegalStateException("DialogueLambda has no body for kind $kind")
}
}
