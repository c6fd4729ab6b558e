/*
 * Delivers the result of a user page header request to a waiting coroutine. The continuation
 * resumes with UserPageHeaderData when the response code is A00000 and data is present, and with
 * null otherwise, including on HTTP errors.
 */
package com.iqiyi.nadouai.home.repo

import com.iqiyi.nadouai.comp.network.response.entity.ResponseEntity
import com.iqiyi.nadouai.home.bean.UserPageHeaderData
import debug.DebugLog
import kotlinx.coroutines.CancellableContinuation
import network.ResponseListener
import org.velreren.net.exception.HttpException
import kotlin.coroutines.resume

class UserPageHeaderCallback(
    val continuation: CancellableContinuation<UserPageHeaderData?>
) : ResponseListener<Any?> {

    override fun onErrorResponse(error: HttpException) {
        DebugLog.error("MainRepo", "get getUserPageHeaderInfo net err: ${error.message}")
        // Checking isActive first skips resuming after cancellation or after an earlier resume of
        // the same continuation.
        if (continuation.isActive) {
        	continuation.resume(null)
        }
    }

    override fun onResponse(obj: Any?) {
        val backend: ResponseEntity<*>? = obj as ResponseEntity<*>?
        val result: UserPageHeaderData? = backend?.data as UserPageHeaderData?
        DebugLog.debug("MainRepo", "getUserPageHeaderInfo onResponse: code=${backend?.code}")
        val isSuccess = backend?.code == "A00000"
        if (isSuccess && result != null) {
            DebugLog.debug("MainRepo", "get getUserPageHeaderInfo success: userId=${result.userId}, userName=${result.userName}")
            if (continuation.isActive) {
            	continuation.resume(result)
            }
        } else {
            // The failure log carries the backend message, which is null when the response itself
            // was null.
            DebugLog.warn("MainRepo", "get getUserPageHeaderInfo err: code=${backend?.code}, message=${backend?.message}")
            if (continuation.isActive) {
            	continuation.resume(null)
            }
        }
    }
}
