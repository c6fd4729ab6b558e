package com.velreren.knet

import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import network.ResponseListener
import org.velreren.net.Request
import org.velreren.net.exception.HttpException

class ResponseCallback(
    private val continuation: CancellableContinuation<HttpResponse>,
    private val request: Request<ByteArray>
) : ResponseListener<ByteArray> {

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

    override fun onResponse(response: ByteArray) {
        // The request hands on the body alone, so the response carries no headers. If the
        // coroutine was already cancelled, the response goes to CancelHandler instead.
        continuation.resume(value = SimpleHttpResponse(emptyMap(), response), onCancellation = CancelHandler)
    }
}
