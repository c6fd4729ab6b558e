package com.velreren.knet

import callback.BaseHttpCallback
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import org.velreren.net.Request
import org.velreren.net.exception.HttpException

class ResponseCallback(
    private val continuation: CancellableContinuation<HttpResponse2>,
    private val request: Request<ByteArray>
) : BaseHttpCallback<ByteArray>() {

    /**
     * Wraps the failure with the request's own error code as NetworkException.
     */
    override fun onErrorResponse(error: HttpException) {
        continuation.resumeWithException(
            NetworkException(
                errCode = request.errorCode,
                message = error.message,
                cause = error
            )
        )
    }

    override fun onResponse(response: ByteArray, responseHeaders: Map<String, List<String>>) {
        // If the coroutine was already cancelled, the response goes to CancelHandler instead.
        continuation.resume(value = SimpleHttpResponse(responseHeaders, response), onCancellation = CancelHandler)
    }
}
