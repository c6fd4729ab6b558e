@file:JvmName("LoggingInterceptorKt")

package com.iqiyi.muses.data.remote.intercepter

import okhttp3.Headers
import okhttp3.Request
import okio.Buffer
import java.io.EOFException
import kotlin.math.abs

internal const val TAG = "HTTP"

internal fun getBodyHasUnknownEncoding(headers: Headers): Boolean {
    // A missing Content-Encoding counts as plain, loggable text.
    val contentEncoding = headers["Content-Encoding"] ?: return false
    return !contentEncoding.equals("identity", ignoreCase = true) &&
            !contentEncoding.equals("gzip", ignoreCase = true)
}

internal fun getReqId(request: Request): String {
    // The id is the absolute hash code modulo 1,000,000, for example -123456789 gives "456789".
    // Ids are not unique, and Int.MIN_VALUE stays negative and yields "-483648".
    return abs(request.hashCode()).rem(1000000).toString();
}

/**
 * Returns true if the body in question probably contains human readable text. Uses a small sample
 * of code points to detect unicode control characters commonly used in binary file signatures.
 */
internal fun Buffer.isProbablyUtf8(): Boolean {
    try {
        val prefix = Buffer()
        // Samples at most 64 bytes and 16 code points.
        val byteCount = size.coerceAtMost(64)
        copyTo(prefix, 0, byteCount)
        for (i in 0 until 16) {
            if (prefix.exhausted()) {
                break
            }
            val codePoint = prefix.readUtf8CodePoint()
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }
        return true
    } catch (_: EOFException) {
        return false // Truncated UTF-8 sequence.
    }
}
