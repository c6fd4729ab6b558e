/*
 * Suspending client contract: a POST that carries a body, and a GET.
 */
package com.velreren.knet

interface HttpClient2 {
    suspend fun post(url: String, body: RequestBody2, params: HttpRequest2): HttpResponse
    suspend fun get(url: String, params: HttpRequest2): HttpResponse
}
