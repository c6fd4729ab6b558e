package com.iqiyi.muses.data.remote.requester

import com.google.gson.Gson
import com.iqiyi.muses.data.entity.MusesRequestBody
import com.iqiyi.muses.data.entity.MusesResponse
import java.lang.reflect.Type
import java.util.SortedMap
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.RequestBody

/**
 * A requester of the muses backend: each subclass adds its common (signed) params to a request's
 * params; the request goes to [host] + path, and the answer body is parsed with Gson into the
 * type the caller names.
 */
abstract class MusesRequester : HttpRequester() {

    abstract fun SortedMap<String, String>.appendCommonParams(
        path: String,
        method: String,
        requestBody: MusesRequestBody?
    )

    @JvmName("appendCommonParamsTo")
    fun appendCommonParams(
        params: SortedMap<String, String>,
        path: String,
        method: String,
        requestBody: MusesRequestBody? = null
    ) {
        params.appendCommonParams(path, method, requestBody)
    }

    /** Sends [params] as the query of [method] [path] (with [body] for a POST) and parses the answer as [type]. */
    suspend fun <T> callSuspend(
        type: Type,
        path: String,
        method: String,
        params: SortedMap<String, String>,
        body: RequestBody?
    ): T {
        val url = HttpUrl.Builder()
            .scheme(if (isHttps) "https" else "http")
            .host(host)
            .encodedPath(if (path.startsWith("/")) path else "/$path")
            .apply { params.forEach { (name, value) -> addQueryParameter(name, value) } }
            .build()
        val request = Request.Builder()
            .url(url)
            .method(method, body ?: if (method == "POST") RequestBody.create(null, ByteArray(0)) else null)
            .build()
        return callSuspend(request).use { response ->
            Gson().fromJson<T>(response.body?.string().orEmpty(), type)
                ?: throw IllegalStateException("empty answer of $path")
        }
    }

    companion object {
        /** A response's payload. */
        @JvmStatic
        fun <T> mapResponse(response: MusesResponse<T>): T? = response.data
    }
}
