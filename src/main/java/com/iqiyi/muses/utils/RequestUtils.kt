package com.iqiyi.muses.utils

import java.net.URLConnection

object RequestUtils {

    /** The MIME type of a file to upload, from its name; binary data when unknown. */
    @JvmStatic
    fun guessMimeType(fileName: String?): String =
        fileName?.let { URLConnection.getFileNameMap().getContentTypeFor(it) } ?: "application/octet-stream"
}
