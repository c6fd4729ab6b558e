package com.iqiyi.video.kmp.module.CastModule.utils

import debug.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.ErrorReporter

object JobManagerUtils {
    /**
     * Runs [runnable] in a coroutine, logging the thread name and tag when debugging is enabled.
     */
    fun postRunnableToThread(
        threadName: String,
        tag: String,
        runnable: () -> Unit
    ) {
        // Each call creates a new scope on the Default pool, so these jobs cannot be cancelled
        // together. threadName appears only in the debug log.
        CoroutineScope(Dispatchers.Default).launch {
            if (DebugLog.enabled) {
                ErrorReporter.logDebug(
                    "DLNA",
                    "JobManagerUtils",
                    " executing runnable on $threadName with tag: $tag"
                )
            }
            runnable()
        }
    }
}
