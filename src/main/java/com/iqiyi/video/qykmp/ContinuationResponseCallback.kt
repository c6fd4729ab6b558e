/*
 * Bridges a callback-style request to a coroutine: a response resumes the suspended continuation
 * with it, and any HTTP error resumes it with null rather than an exception.
 */
package com.iqiyi.video.qykmp

import kotlinx.coroutines.CancellableContinuation
import netcallback.ResponseCallback
import net.rentarex.Response2
import org.velreren.net.exception.HttpException

class ContinuationResponseCallback(@JvmField val continuation: CancellableContinuation<Response2<String>?>) :
    ResponseCallback<String>() {
    override fun onResponse(response: Response2<String>) {
        continuation.resumeWith(Result.success(response))
    }

    override fun onErrorResponse(httpException: HttpException?) {
        continuation.resumeWith(Result.success(null))
    }
}
