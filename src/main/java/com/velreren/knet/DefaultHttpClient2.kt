package com.velreren.knet

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import org.velreren.net.Request
import passport.request.ByteArrayRequestBody

class DefaultHttpClient2 : HttpClient2 {

    /**
     * Suspends until ResponseCallback resumes with a response or a NetworkException.
     */
    private suspend fun Request<ByteArray>.awaitResponse(): HttpResponse2 {
        return suspendCancellableCoroutine { cont: CancellableContinuation<HttpResponse2> ->
            sendRequest(ResponseCallback(cont, this))
        }
    }

    override suspend fun post(url: String, body: RequestBody2, request: HttpRequest2): HttpResponse2 {
        // build may return null; the !! turns that into a NullPointerException.
        return Request.RequestBuilder<ByteArray>().apply {
            this.url(url)
            method = Request.Method.POST
            // Null params or headers leave the builder's own values untouched.
            request.params?.let {
                params = it
            }

            request.headers?.let {
                headers = it
            }

            // Content type and bytes are taken from the RequestBody2 unchanged.
            this.body = ByteArrayRequestBody(body.contentType, null, body.bytes)
        }.build(ByteArray::class.java)!!
            .awaitResponse()
    }

    override suspend fun get(url: String, request: HttpRequest2): HttpResponse2 {
        return Request.RequestBuilder<ByteArray>().apply {
            this.url(url)
            method = Request.Method.GET
            request.params?.let {
                params = it
            }
            request.headers?.let {
                headers = it
            }
        }.build(ByteArray::class.java)!!
            .awaitResponse()
    }
}
