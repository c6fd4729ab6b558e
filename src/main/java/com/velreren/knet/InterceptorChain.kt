/*
 * Passes a request through the interceptors in list order, with one chain object per position. It
 * then dispatches the request to DefaultHttpClient2 according to its method.
 */
package com.velreren.knet

/**
 * Interceptor chain
 */
internal class InterceptorChain(
    private val interceptors: List<Interceptor2>,
    private val index: Int,
    request: HttpRequest2,
    private val httpClient: DefaultHttpClient2,
) {

    suspend fun proceed(request: HttpRequest2): HttpResponse {
        val numInterceptors = interceptors.size
        // Past the last interceptor, or when there are none, the request goes to the client. A
        // POST without a body sends zero bytes.
        if (index >= numInterceptors) {
            return when (request.method) {
                HttpMethod.GET -> {
                    httpClient.get(request.url, request)
                }
                HttpMethod.POST -> {
                    httpClient.post(request.url, (request.body ?: RequestBody2.Bytes(ByteArray(0))), request)
                }
                else -> throw NotImplementedError("Method ${request.method} not implemented")
            }
        }
        val next = InterceptorChain(interceptors, index + 1, request, httpClient)
        return interceptors[index].intercept(next) as HttpResponse
    }
}
