/*
 * Compares values in a DownloadObject's kvMap by their string form, so a missing map or key counts
 * as empty.
 */
package app.download3

import android.text.TextUtils
import org.velreren.video.module.download.exbean.DownloadObject

object DownloadUtils2 {
    @JvmStatic
    fun matchKeyValue(downloadObject: DownloadObject, key: String, value: String): Boolean {
        // An empty expected value matches an absent map, an absent key, or a value whose string
        // form is empty.
        if (value.isEmpty()) {
            return TextUtils.isEmpty(downloadObject.kvMap?.get(key)?.toString())
        }
        return value == downloadObject.kvMap?.get(key)?.toString()
    }
    @JvmStatic
    fun isAiDownload(downloadObject: DownloadObject?): Boolean {
        // Only the exact string "1" counts; a null object, map or key gives false.
        return downloadObject?.kvMap?.get("isAIDownload")?.toString() == "1"
    }
}
