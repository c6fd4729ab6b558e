/*
 * Runs GET and POST calls through the org.velreren.net Request library and suspends the caller
 * until the library's callback answers. Each method fills a RequestBuilder with the URL, method,
 * params and headers. It then builds the request and awaits it. awaitResponse gives sendRequest a
 * ResponseCallback, which resumes the coroutine with the body or a NetworkException.
 */
package com.velreren.knet

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import org.velreren.net.Request
import passport.request.ByteArrayRequestBody

class DefaultHttpClient2 : HttpClient2 {

    private suspend fun Request<ByteArray>.awaitResponse(): HttpResponse {
        // No cancellation hook is registered here, so only ResponseCallback resumes this
        // continuation.
        return suspendCancellableCoroutine { cont: CancellableContinuation<HttpResponse> ->
            sendRequest(ResponseCallback(cont, this))
        }
    }

    override suspend fun post(url: String, body: RequestBody2, request: HttpRequest2): HttpResponse {
        return Request.RequestBuilder<ByteArray>().apply {
            this.url(url)
            method = Request.Method.POST
            // The request's params and headers are added to the builder's own.
            request.params?.let {
                paramMap.putAll(it)
            }

            // putAll lets values from the request replace builder entries that have the same key.
            request.headers?.let {
                headers.putAll(it)
            }

            this.body = ByteArrayRequestBody(body.contentType, null, body.bytes)
        }.build(ByteArray::class.java)!!
            .awaitResponse()
    }

    override suspend fun get(url: String, request: HttpRequest2): HttpResponse {
        return Request.RequestBuilder<ByteArray>().apply {
            this.url(url)
            method = Request.Method.GET
            request.params?.let {
                paramMap.putAll(it)
            }
            request.headers?.let {
                headers.putAll(it)
            }
        }.build(ByteArray::class.java)!!
            .awaitResponse()
    }
}
