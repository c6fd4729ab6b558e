/*
 * Adds B3 tracing headers to every outgoing request. Each call builds a 32-hex-digit trace id from
 * three parts: a 16-digit slice of a seeded Murmur3 128-bit hash of the app's QiyiId, the current
 * time in milliseconds, and a counter in the companion shared by all instances. The span id is the
 * last 16 digits of the trace id, and the sampled flag comes from MusesBaseConfig.
 */
package com.iqiyi.muses.data.remote.intercepter

import com.iqiyi.muses.base.MusesBaseConfig
import okhttp3.Interceptor
import okhttp3.Response
import org.velreren.context.QyContext
import com.google.common.hash.Hashing
import java.nio.charset.Charset
import java.util.Locale

class TraceInterceptor : Interceptor {
    companion object {
        private const val HEADER_KEY_TRACE_ID = "X-B3-TraceId"
        private const val HEADER_KEY_SPAN_ID = "X-B3-SpanId"
        private const val HEADER_KEY_SAMPLED = "X-B3-Sampled"

        /**
         * Starts at 0 in each process and goes up by one for every intercepted request, across all
         * instances.
         */
        private var sequence = 0

        private fun getSequence() = sequence++
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // [前16位] QiyiId 哈希值的片段(16进制)。
        // [中间12位] 当前时间(单位ms, 16进制)。
        // [最后4位] 自增长的序号(16进制)。
        val hashFunction = Hashing.murmur3_128(1147483763)
        val hashCode = hashFunction.hashString(
            QyContext.getQiyiId(QyContext.getAppContext()),
            Charset.forName("UTF-8")
        ).toString()
        // The hash string holds 32 hex digits, and substring(8, 24) takes 16 of them. %012x
        // zero-pads the time, so 0xabc becomes 000000000abc, and longer values are cut to their
        // first 12 digits.
        val traceId = hashCode.substring(8, 24) + String.format(
            Locale.getDefault(),
            "%012x",
            System.currentTimeMillis()
        ).let { if (it.length > 12) it.substring(0, 12) else it } + String.format(
            Locale.getDefault(),
            "%04x",
            getSequence()
        )

        val apmTraceSampled = MusesBaseConfig.let { it.isEnableApmTrace && it.isApmTraceSampled }

        val request = chain.request()
        // addHeader appends, so a header of the same name that is already on the request is kept
        // alongside the new one.
        val requestBuilder = request.newBuilder()
            .method(request.method, request.body)
            .addHeader(HEADER_KEY_SAMPLED, if (apmTraceSampled) "1" else "0")
            .addHeader(HEADER_KEY_TRACE_ID, traceId)
            .addHeader(HEADER_KEY_SPAN_ID, traceId.substring(16))

        return chain.proceed(requestBuilder.build())
    }
}
