/*
 * Fires off a request in a new coroutine on Dispatchers.Default and logs the outcome. The function
 * returns at once, and the result is only logged, never handed back.
 */
package com.iqiyi.video.kmp.module.CastModule.utils

import com.iqiyi.video.kmp.ServerImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.ErrorReporter
import model.Request

object RequestUtil {
    /**
     * Executes the request in a coroutine and logs the response or the error.
     */
    fun executeRequestAsync(
        request: Request
    ) {
        // Each call builds its own CoroutineScope, so the job has no owner that can cancel it or
        // wait for it.
        CoroutineScope(Dispatchers.Default).launch {
            try {
                val response = ServerImpl().executeRequest()
                ErrorReporter.log(
                    "DLNA",
                    "RequestUtil",
                    "executeRequestAsync # response: $response"
                )
            } catch (exception: Exception) {
                // Failures are logged instead of rethrown, so the caller never sees them.
                ErrorReporter.logException(
                    "DLNA",
                    "RequestUtil",
                    exception
                )
            }
        }
    }
}
