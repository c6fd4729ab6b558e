/*
 * Writes Android log lines under one shared tag, IM by default, and prefixes each message with a
 * subTag and a space. The single-argument methods are deprecated forwarders. The subTag overloads
 * route through warn, debugWithException and errorWithThrowable, which pick the Log overload with
 * or without a throwable. printProto logs a nano protobuf message together with its serialized
 * size.
 */
package app.common

import android.util.Log
import java.io.IOException
import com.google.protobuf.nano.MessageNano

object ImLogger {
    @JvmField
    var tag = "IM"

    /**
     * use L.i(TAG, content) instead
     */
    @Deprecated(
        "use L.i(TAG, content) instead",
        ReplaceWith("L.i(TAG, content)")
    )
    @JvmStatic
    fun info(content: String?) {
        // Null content is logged as an empty string.
        Log.i(tag, content ?: "")
    }

    /**
     * use L.d(TAG, content) instead
     */
    @Deprecated(
        "use L.d(TAG, content) instead",
        ReplaceWith("L.d(TAG, content)")
    )
    @JvmStatic
    fun debug(content: String?) {
        Log.d(tag, content ?: "")
    }

    /**
     * use L.e(TAG, content, t) instead
     */
    @Deprecated(
        "use L.e(TAG, content, t) instead",
        ReplaceWith("L.e(TAG, content, t)")
    )
    @JvmStatic
    fun errorDeprecated(content: String?, t: Throwable?) {
        Log.e(tag, content, t)
    }

    /**
     * 使用 subTag（或者类名）区分不同模块的日志，方便查看
     */
    @JvmStatic
    fun warn(subTag: String, content: String?, t: Throwable?) {
        if (t != null) {
            // Null content prints as the word null, so subTag Net gives Net null.
            Log.w(tag, "$subTag $content", t)
        } else {
            Log.w(tag, "$subTag $content")
        }
    }

    @JvmStatic
    fun info(subTag: String, content: String?) {
        warn(subTag, content, null)
    }

    @JvmStatic
    fun debug(subTag: String, content: String?) {
        debugWithException(subTag, content, null)
    }

    @JvmStatic
    fun debugWithException(subTag: String, content: String?, e: IOException?) {
        if (e != null) {
            Log.d(tag, "$subTag $content", e)
        } else {
            Log.d(tag, "$subTag $content")
        }
    }

    @JvmStatic
    fun error(subTag: String, content: String?) {
        errorWithThrowable(subTag, content, null)
    }

    @JvmStatic
    fun errorWithThrowable(subTag: String, content: String?, throwable: Throwable?) {
        if (throwable != null) {
            Log.e(tag, "$subTag $content", throwable)
        } else {
            Log.e(tag, "$subTag $content")
        }
    }

    @JvmStatic
    fun printProto(tag: String, proto: MessageNano?) {
        try {
            Log.d(
                "PROTO", "$tag(${proto?.serializedSize}): $proto"
            )
        } catch (e: Throwable) {
            warn(tag, "printProto", e)
        }
    }
}
