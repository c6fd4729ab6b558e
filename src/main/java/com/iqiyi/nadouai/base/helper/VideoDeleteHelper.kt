package com.iqiyi.nadouai.base.helper

import app.feedback.router.DeleteVideoCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object VideoDeleteHelper {

    data class ApiResult(
        val success: Boolean,
        val code: String,
        val message: String,
        val followCount: Int? = null,
    )

    /**
     * Only "A00000" counts as success here. ApiCodeMessages.successCodes also accepts "0".
     */
    val successCodes: Set<String> = setOf("A00000")
    val codeMessages: Map<String, String> = mapOf(
        "A00000" to "操作成功"
    )

    /**
     * 删除视频作业
     *
     * @param jobId 作业ID
     * @param callback 结果回调，使用 DeleteVideoCallback
     */
    fun deleteVideo(
        jobId: String,
        callback: DeleteVideoCallback
    ) {
        /**
         * Each call creates a new scope on the main dispatcher, so deleteVideo returns before
         * deleteVideoJob runs.
         */
        CoroutineScope(Dispatchers.Main).launch {
            deleteVideoJob("", jobId, "main", callback)
        }
    }

}
