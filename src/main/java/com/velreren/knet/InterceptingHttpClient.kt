/*
 * Writes the URL, and for POST the body, onto the caller's HttpRequest2. It then runs the request
 * through the shared interceptors and ends at DefaultHttpClient2.
 */
package com.velreren.knet

import kotlin.collections.toList

internal class InterceptingHttpClient(
    private val delegate: DefaultHttpClient2
) : HttpClient2 {

    companion object {
        /**
         * Shared by all instances; each call works on a toList copy, so edits made during a call
         * leave it unchanged.
         */
        val interceptors = mutableListOf<Interceptor2>()
    }

    override suspend fun post(url: String, body: RequestBody2, params: HttpRequest2): HttpResponse {
        params.apply {
            this.url = url
            this.body = body
        }
        return InterceptorChain(interceptors.toList(), 0, params, delegate).proceed(params)
    }

    override suspend fun get(url: String, params: HttpRequest2): HttpResponse {
        params.url = url
        return InterceptorChain(interceptors.toList(), 0, params, delegate).proceed(params)
    }
}
