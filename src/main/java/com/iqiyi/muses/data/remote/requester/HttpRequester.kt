/*
 * Runs OkHttp calls from coroutines for subclasses that supply a host. The init block builds one
 * client per instance. It adds a basic-level logging interceptor in debug builds or when
 * releaseLogEnabled is true, and a trace interceptor when APM tracing is sampled. callSuspend
 * enqueues a request and resumes the caller with the response, or with the IO error or a failed
 * status check. paramsOf and putWhenAbsent help subclasses assemble sorted string parameters.
 */
package com.iqiyi.muses.data.remote.requester

import com.iqiyi.muses.base.MusesBaseConfig
import com.iqiyi.muses.data.remote.intercepter.LoggingInterceptor
import com.iqiyi.muses.data.remote.intercepter.TraceInterceptor
import com.iqiyi.muses.utils.debug
import com.iqiyi.muses.utils.warn
import java.io.IOException
import java.util.SortedMap
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

abstract class HttpRequester {

	private val okHttpClient: OkHttpClient
	abstract val host: String
	open val releaseLogEnabled: Boolean = false
	/**
	 * When configCallback or its isAppDebug is null, this defaults to true.
	 */
	val isHttps: Boolean

	init {
		okHttpClient = OkHttpClient.Builder()
				.apply {
					if (MusesBaseConfig.isAppDebug || releaseLogEnabled) {
						addInterceptor(LoggingInterceptor(RequesterLogger()).apply {
							level = LoggingInterceptor.Level.BASIC
						})
					}
					if (MusesBaseConfig.isApmTraceSampled) {
						addInterceptor(TraceInterceptor())
					}
				}
				.build()

		// HTTPS unless the host app reports a debug build
		isHttps = MusesBaseConfig.configCallback?.isAppDebug?.not() ?: true
	}

	/**
	 * OkHttp counts only codes 200..299 as successful; any other code throws
	 * IllegalStateException, e.g. "HTTP code: 404".
	 */
	protected fun checkHttpSuccess(response: Response) {
		val httpCode = response.code
		check(response.isSuccessful) { "HTTP code: $httpCode" }
	}

	suspend fun callSuspend(request: Request): Response {
		return suspendCoroutine { cont ->
			okHttpClient.newCall(request)
					.enqueue(object : Callback {

						override fun onFailure(call: Call, e: IOException) {
							cont.resumeWithException(e)
						}

						override fun onResponse(call: Call, response: Response) {
							// This runs on OkHttp's callback thread; a failed status check is
							// caught and reaches the coroutine as an exception instead of a
							// response.
							runCatching {
								checkHttpSuccess(response)
								cont.resume(response)
							}
									.onFailure(cont::resumeWithException)
						}
					})
		}
	}

	/**
	 * Nulls become empty strings and keys come out sorted; with duplicate keys the last pair wins,
	 * so paramsOf("b" to 2, "a" to null) gives {a=, b=2}.
	 */
	fun paramsOf(vararg pairs: Pair<String, Any?>): SortedMap<String, String> {
		return pairs
				.map { pair ->
					pair.first to (pair.second?.toString() ?: "")
				}
				.toMap(sortedMapOf())
	}

	fun MutableMap<String, String>.putWhenAbsent(
			name: String,
			value: String
	) {
		// Keys the caller already set stay untouched, so preset parameters win over defaults.
		if (!containsKey(name)) put(name, value)
	}

	class RequesterLogger : LoggingInterceptor.Logger {
		override fun v(reqId: String, message: String) {
			debug("HttpRequester", "[$reqId] $message")
		}

		override fun w(reqId: String, message: String, tr: Throwable) {
			warn("HttpRequester", "[$reqId] $message", tr)
		}
	}

	companion object {
		const val HTTP_METHOD_GET = "GET"
		const val HTTP_METHOD_POST = "POST"
	}
}
