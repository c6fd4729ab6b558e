/*
 * Logs each HTTP call passing through an OkHttp chain at verbose level, tagging every line with a
 * short id taken from the request's hash. At level NONE the request passes straight through.
 * Otherwise it logs the request line and any text request body, then proceeds, logging a failure
 * and rethrowing it. After that it logs a response summary with elapsed time and the body text.
 * Bodies with an encoding other than identity or gzip are skipped, gzip bodies are inflated from a
 * copy, and bodies whose first code points look binary are reported by size only. Output goes
 * through the Logger interface, whose companion writes to android Log under TAG.
 */
package com.iqiyi.muses.data.remote.intercepter

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import okio.GzipSource
import java.util.concurrent.TimeUnit
import kotlin.text.Charsets.UTF_8

class LoggingInterceptor @JvmOverloads constructor(
    private val logger: Logger = Logger,
) : Interceptor {

    /**
     * intercept copies this into a local once per call, so a change from another thread takes
     * effect on the next request rather than halfway through one.
     */
    @Volatile var level = Level.NONE

    interface Logger {

        fun v(reqId: String, message: String)

        fun w(reqId: String, message: String, tr: Throwable)

        /**
         * Default Logger used by the constructor; wraps the request id in brackets before the
         * message.
         */
        companion object : Logger {

            override fun v(reqId: String, message: String) {
                Log.v(TAG, "[${reqId}] ${message}")
            }

            override fun w(reqId: String, message: String, tr: Throwable) {
                Log.w(TAG, "[${reqId}] ${message}", tr)
            }
        }
    }

    enum class Level {
        NONE,
        BASIC,
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val level = this.level

        val request = chain.request()
        if (level == Level.NONE) {
            return chain.proceed(request)
        }
        val requestBody = request.body
        val connection = chain.connection()

        val requestStartMessage =
            "--> ${request.method} ${if (connection != null) "${connection.protocol()} " else ""}${request.url}".let {
                if (requestBody != null) "$it (${requestBody.contentLength()}-byte body)" else it
            }
        logger.v(getReqId(request), requestStartMessage)

        if (requestBody != null) {
            if (getBodyHasUnknownEncoding(request.headers)) {
                logger.v(
                    getReqId(request),
                    "--> ${request.method} (encoded body omitted)"
                )
            } else {
                // The body is written into a separate buffer only for logging, and the request
                // object itself is passed on unchanged.
                val buffer = Buffer()
                requestBody.writeTo(buffer)

                val contentType = requestBody.contentType()
                // Uses the charset parameter of Content-Type, falling back to UTF-8 when it is
                // absent.
                val charset = contentType?.charset(UTF_8) ?: UTF_8

                val value = if (buffer.isProbablyUtf8()) {
                    "(${requestBody.contentLength()}-byte body) ${buffer.readString(charset)}"
                } else {
                    "(binary ${requestBody.contentLength()}-byte body omitted)"
                }

                logger.v(getReqId(request), "--> ${request.method} $value")
            }
        }

        val startNs = System.nanoTime()
        val response: Response
        // The exception is logged with its stack trace and rethrown as is, so callers see the same
        // failure.
        try {
            response = chain.proceed(request)
        } catch (e: Throwable) {
            logger.w(getReqId(request), "<-- FAILED", e)
            throw e
        }

        // Covers only the rest of the chain, from before proceed until the response is returned.
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)

        val responseBody = response.body!!
        if (getBodyHasUnknownEncoding(response.headers)) {
            logger.v(
                getReqId(request),
                "<-- ${response.code} (encoded body omitted)"
            )
        } else {
            // request(Long.MAX_VALUE) loads the whole body into the source's buffer without
            // consuming it, so the caller can still read the full response; the code below only
            // inflates or reads clones of that buffer.
            val source = responseBody.source()
            // Buffer the entire body.
            source.request(Long.MAX_VALUE);
            var buffer = source.buffer();

            var gzippedLength: Long? = null;
            // gzippedLength keeps the compressed size and stays null for any other encoding, which
            // selects the shorter size text below.
            if ("gzip".equals(response.headers["Content-Encoding"], true)) {
                gzippedLength = buffer.size;
                // Inflates a clone so the shared buffer stays compressed for the caller; any error
                // during inflation is swallowed by runCatching and logging continues.
                runCatching {
                    GzipSource(buffer.clone()).use { gzippedResponseBody ->
                        buffer = Buffer()
                        buffer.writeAll(gzippedResponseBody)
                    }
                }
            }

            val contentType = responseBody.contentType();
            val charset = contentType?.charset(UTF_8) ?: UTF_8

            // For example, a 300-byte gzip body that inflates to 1200 bytes in 85 ms logs "(85ms,
            // 1200-byte, 300-gzipped-byte body) ...". The text is read from a clone so the buffer
            // is not drained.
            val value = if (buffer.isProbablyUtf8()) {
                "(${tookMs}ms, ${gzippedLength?.let { "${buffer.size}-byte, $it-gzipped-byte body" } ?: "${buffer.size}-byte body"}) ${buffer.clone().readString(charset)}"
            } else {
                "(${tookMs}ms, binary ${buffer.size}-byte body omitted)"
            }

            logger.v(getReqId(request), "<-- ${response.code} $value")
        }

        return response
    }

}
