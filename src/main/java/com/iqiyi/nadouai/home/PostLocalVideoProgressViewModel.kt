/*
 * Keeps a list of upload rows in step with the publish module. Init seeds rows from the module's
 * current items and then registers a listener. The listener's status callbacks launch coroutines
 * in viewModelScope that update, mark or remove rows. Rows are replaced by id through updateItem
 * and removed after a delay through dismissItem, with dismissedIds blocking repeat removals of the
 * same id. Prepare signals and cancel toasts go out on two shared flows, and the listener is
 * removed in onCleared.
 */
package com.iqiyi.nadouai.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.iqiyi.evvolio.publish.api.event.PublishEvent.PublishStatusData
import debug.DebugLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.velreren.video.module.v2.ModuleManager
import evvolio.publish.module.PublishModuleApi
import evvolio.publish.module.PublishStatusListener

private const val TAG = "PostLocalVideo"

class PostLocalVideoProgressViewModel : ViewModel() {
    /**
     * Fetched by name at construction; the cast throws if the lookup gives null or another type,
     * so the view model cannot be built then.
     */
    val publishModule = ModuleManager.getModule("evvolioPublish", PublishModuleApi::class.java) as PublishModuleApi

    private val _uploadItems = MutableStateFlow(listOf<UploadProgressItem>())
    val uploadItems: StateFlow<List<UploadProgressItem>> = _uploadItems.asStateFlow()

    // 正在消失的条目 ID，防止重复发送消失命令
    private val _dismissedIds = MutableStateFlow(setOf<String>())
    val dismissedIds: StateFlow<Set<String>> = _dismissedIds.asStateFlow()

    /**
     * Neither shared flow replays or buffers, so an event emitted while nothing collects is
     * dropped.
     */
    private val _prepareEvents = MutableSharedFlow<Unit>()
    val prepareEventFlow = _prepareEvents.asSharedFlow()

    private val _toastEvents = MutableSharedFlow<String>()
    val toastFlow = _toastEvents.asSharedFlow()

    /**
     * Registered under the CoroutineExceptionHandler key, so coroutines launched with it log
     * failures instead of rethrowing them.
     */
    private val errorHandler = CoroutineErrorHandler(CoroutineExceptionHandler)

    private val publishObserver = object : PublishStatusListener {
        override fun onStatusChanged(data: PublishStatusData) {
            val statusData = data.eventData
            val id = statusData.publishId ?: return
            // Events whose publishType is not 1 are ignored before logging.
            if (statusData.publishType != 1) return
            val eventType = data.eventType
            DebugLog.debug(TAG, "VM onEvent: publishId:$id;eventType:$eventType;progress:{${statusData.uploadProgress}}")
            viewModelScope.launch(errorHandler) {
                when (data.eventType) {
                    PublishStatusData.EventType.PREPARE -> {
                        _prepareEvents.emit(Unit)
                        updateItem(id, statusData.cover, UploadState.UPLOADING, statusData.uploadProgress)
                    }
                    PublishStatusData.EventType.FAIL -> {
                        updateItem(id, statusData.cover, UploadState.FAILED, statusData.uploadProgress)
                    }
                    PublishStatusData.EventType.REQUEST, PublishStatusData.EventType.PROGRESS -> {
                        updateItem(id, statusData.cover, UploadState.UPLOADING, statusData.uploadProgress)
                    }
                    PublishStatusData.EventType.SUCCESS -> {
                        // Progress is forced to 100 whatever the event reports.
                        updateItem(id, statusData.cover, UploadState.SUCCESS, 100)

                        // The row shows success for 2 s, then dismissItem waits 1 s more, so it
                        // leaves about 3 s after the event.
                        viewModelScope.launch {
                            delay(2000)
                            dismissItem(id)
                        }
                    }
                    PublishStatusData.EventType.CANCEL -> {
                        _toastEvents.emit("已取消作品上传")
                        dismissItem(id)
                    }
                    else -> {}
                }
            }
        }
    }

    init {
        DebugLog.debug(TAG, "ViewModel init")
        for (item in publishModule.publishItems) {
            val state = when (item.state) {
                PublishStatusData.EventType.SUCCESS -> UploadState.SUCCESS
                PublishStatusData.EventType.FAIL -> UploadState.FAILED
                // Cancelled items are skipped, continuing the loop from inside the when.
                PublishStatusData.EventType.CANCEL -> continue
                else -> UploadState.UPLOADING
            }
            val id = item.publishId
            // If the module's list holds duplicate ids, only the first one seen is kept.
            if (uploadItems.value.any { it.id == id }) continue
            _uploadItems.update {
                it + UploadProgressItem(
                    id = id,
                    coverUrl = item.coverPath,
                    state = state,
                    progress = item.uploadProgress
                )
            }
        }
        // Added after seeding, so later events update the seeded rows by id rather than adding
        // duplicates.
        publishModule.addStatusListener(publishObserver)
    }

    override fun onCleared() {
        DebugLog.debug(TAG, "ViewModel onCleared")
        publishModule.removeStatusListener(publishObserver)
        super.onCleared()
    }

    class CoroutineErrorHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, e: Throwable) {
            DebugLog.error(TAG, "ViewModel coroutine crash: ${e.stackTraceToString()}")
        }
    }

    companion object {
        /**
         * Replaces the row with the same id, keeping its position, or appends a new one; e.g. rows
         * [A,B] and an event for B gives [A,B'], one for C gives [A,B,C].
         */
        fun PostLocalVideoProgressViewModel.updateItem(id: String, cover: String?, state: UploadState, progress: Int) {
            _uploadItems.update {
                val idx = it.indexOfFirst { item -> item.id == id }
                if (idx >= 0) {
                    it.toMutableList().apply { set(idx, UploadProgressItem(it[idx].id, cover, state, progress)) }
                } else {
                    it + UploadProgressItem(id, cover, state, progress)
                }
            }
        }

        fun PostLocalVideoProgressViewModel.dismissItem(id: String) {
            // A second dismiss for an id already waiting, such as CANCEL arriving within a SUCCESS
            // delay, returns here.
            if (_dismissedIds.value.contains(id)) return
            _dismissedIds.update { it + id }
            viewModelScope.launch(errorHandler) {
                delay(1000)
                _uploadItems.update { items -> items.filter { it.id != id } }
                // Clearing the id after removal lets the same id be dismissed again if it
                // reappears.
                _dismissedIds.update { it - id }
            }
        }
    }
}
