/*
 * Resumes a suspended TopNavigationData request from network callbacks. A response with code
 * A00000 and non-null data passes the parsed data on, while an HTTP error, another code, null data
 * or a null response resumes the caller with null.
 */
package com.iqiyi.nadouai.home.repo

import com.iqiyi.nadouai.comp.network.response.entity.ResponseEntity
import com.iqiyi.nadouai.home.bean.TopNavigationData
import debug.DebugLog
import kotlinx.coroutines.CancellableContinuation
import network.ResponseListener
import org.velreren.net.exception.HttpException
import kotlin.coroutines.resume

class TopNavigationCallback(
    val continuation: CancellableContinuation<TopNavigationData?>
) : ResponseListener<Any?> {

    override fun onErrorResponse(error: HttpException) {
        DebugLog.error("MainRepo", "get updateChannelData net err: ${error.message}")
        if (continuation.isActive) {
        	continuation.resume(null)
        }
    }

    override fun onResponse(obj: Any?) {
        // These casts accept null or the expected type. A response or data of another type would
        // throw ClassCastException inside this callback.
        val backend: ResponseEntity<*>? = obj as ResponseEntity<*>?
        val result: TopNavigationData? = backend?.data as TopNavigationData?
        DebugLog.debug("MainRepo", "start updateChannelData by onResponse: api.example/home/er/top_navigation_info")
        val isSuccess = backend?.code == "A00000"
        if (isSuccess && result != null) {
            DebugLog.debug("MainRepo", "get updateChannelData net channels=${result.tabs.size} version=${result.version}")
            // Guarded by isActive, so a cancelled or already resumed continuation is not resumed
            // again.
            if (continuation.isActive) {
            	continuation.resume(result)
            }
        } else {
            DebugLog.warn("MainRepo", "get updateChannelData net err: code=${backend?.code}, data=${result}")
            if (continuation.isActive) {
            	continuation.resume(null)
            }
        }
    }
}
