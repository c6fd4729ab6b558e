package com.iqiyi.evvolio.publish.manager

import com.iqiyi.evvolio.publish.util.CloudUploader
import com.iqiyi.sdk.cloud.upload.api.entity.UploadResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import logging.Logger
import org.velreren.context.QyContext
import java.util.concurrent.ConcurrentHashMap

/**
 * Queues cloud uploads of picked materials under caller-chosen keys and lets the publish step wait
 * for the ones it needs. Uploads run in the manager's own scope; the owner cancels it when done.
 */
class FileUploadManager {

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val tasks = ConcurrentHashMap<String, Deferred<TaskResult>>()

    sealed class TaskResult(val uploadKey: String) {
        class Success(uploadKey: String, val result: UploadResult) : TaskResult(uploadKey)
        class Failure(uploadKey: String) : TaskResult(uploadKey)
    }

    /** items holds the results that arrived in time; allTerminal is false when some did not. */
    data class AwaitResult(
        val allTerminal: Boolean,
        val allSuccessful: Boolean,
        val items: List<TaskResult>
    )

    /** Starts uploading path under uploadKey; onDone gets the key and whether the upload worked. */
    fun upload(path: String, isVideo: Boolean, uploadKey: String, onDone: (String, Boolean) -> Unit) {
        log("upload key=$uploadKey isVideo=$isVideo")
        tasks[uploadKey] = scope.async {
            val result = CloudUploader.upload(QyContext.getAppContext(), filePath = path, isVideo = isVideo)
            val task = if (result == null || result.fileID.isNullOrEmpty()) {
                TaskResult.Failure(uploadKey)
            } else {
                TaskResult.Success(uploadKey, result)
            }
            log("upload done key=$uploadKey success=${task is TaskResult.Success}")
            withContext(Dispatchers.Main) { onDone(uploadKey, task is TaskResult.Success) }
            task
        }
    }

    /** Waits up to timeoutMs in all for the uploads queued under keys (unknown keys are skipped). */
    suspend fun awaitTasksByKeys(keys: Set<String>, timeoutMs: Long): AwaitResult {
        val waiting = keys.mapNotNull { tasks[it] }
        withTimeoutOrNull(timeoutMs) {
            waiting.forEach { it.join() }
        }
        val items = waiting.filter { it.isCompleted && !it.isCancelled }.map { it.getCompleted() }
        return AwaitResult(
            allTerminal = items.size == keys.size,
            allSuccessful = items.size == keys.size && items.all { it is TaskResult.Success },
            items = items
        )
    }

    companion object {
        private const val TAG = "FileUploadManager"

        @JvmStatic
        fun log(message: String) {
            Logger.d(TAG, message)
        }
    }
}
