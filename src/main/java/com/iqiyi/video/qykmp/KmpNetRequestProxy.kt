/*
 * Suspends the caller until the request's callback fires, returning the response, or null on
 * error. A null request fails at the !! before anything is sent. The request is also handed to
 * CancelRequestOnError for when the coroutine is cancelled.
 */
package com.iqiyi.video.qykmp

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import net.rentarex.Response2
import org.velreren.net.Request

class KmpNetRequestProxy() {
    companion object {
        /***
         *   发送请求并挂起，直到回调返回结果；请求出错时返回 null。
         */
        suspend fun executeCardRequest(request: Request<String>?): Response2<String>? {
            var response: Response2<String>? = null
            coroutineScope {
                response = suspendCancellableCoroutine<Response2<String>?> { con ->
                    request!!.sendRequest(ContinuationResponseCallback(con))
                    con.invokeOnCancellation(CancelRequestOnError(request))
                }
            }
            return response
        }
    }
}
