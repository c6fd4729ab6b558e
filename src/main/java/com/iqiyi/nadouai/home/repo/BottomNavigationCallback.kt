/*
 * Adapts a callback network listener to a suspended coroutine for NavigationData. The caller waits
 * on the continuation, and this listener resumes it with the data on success, or with null on an
 * HTTP error or any failed response.
 */
package com.iqiyi.nadouai.home.repo

import com.iqiyi.nadouai.comp.network.response.entity.ResponseEntity
import com.iqiyi.nadouai.home.bean.NavigationData
import debug.DebugLog
import kotlinx.coroutines.CancellableContinuation
import network.ResponseListener
import org.velreren.net.exception.HttpException
import kotlin.coroutines.resume

class BottomNavigationCallback(
    val continuation: CancellableContinuation<NavigationData?>
) : ResponseListener<Any?> {

    override fun onErrorResponse(error: HttpException) {
        DebugLog.error("MainRepo", "get updateBottomData net err: ${error.message}")
        // isActive is false once the caller was cancelled or the continuation has already resumed,
        // so this check avoids a second resume.
        if (continuation.isActive) {
        	continuation.resume(null)
        }
    }

    override fun onResponse(obj: Any?) {
        val backend: ResponseEntity<*>? = obj as ResponseEntity<*>?
        val result: NavigationData? = backend?.data as NavigationData?
        DebugLog.debug("MainRepo", "start updateBottomData by onResponse: api.example/home/er/bottom_navigation_info")
        val isSuccess = backend?.code == "A00000"
        // Success needs exactly code A00000 plus non-null data, so code A00000 with null data
        // still resumes with null.
        if (isSuccess && result != null) {
            DebugLog.debug("MainRepo", "get updateBottomData net tabs=${result.tabs.size} version=${result.version}")
            if (continuation.isActive) {
            	continuation.resume(result)
            }
        } else {
            DebugLog.warn("MainRepo", "get updateBottomData net err: code=${backend?.code}, data=${result}")
            if (continuation.isActive) {
            	continuation.resume(null)
            }
        }
    }
}
