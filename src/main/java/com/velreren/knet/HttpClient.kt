/*
 * Suspending function that reads NetLazyHolder.lazyInstance and then builds its outcome as a
 * Result through runCatching and recoverCatching.
 */
package com.velreren.knet

/**
 * Network suspending request
 */
suspend fun requestResult(): Result<HttpResponse> {
    NetLazyHolder.lazyInstance
    return runCatching {
        val url = ""
        val method = HttpMethod.GET
        val headers = mutableMapOf<String, String>()
        val params = mutableMapOf<String, String>()

        throw NullPointerException()
    }.recoverCatching { throw it }
}
