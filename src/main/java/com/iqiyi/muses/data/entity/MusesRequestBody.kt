/*
 * Wraps an OkHttp RequestBody built from untyped content selected by an int Type tag. Every
 * factory method goes through create, which checks the content's runtime shape for the tag and
 * builds a multipart, JSON or form body, otherwise falling back to an empty body. Callers read the
 * result through getBody.
 */
package com.iqiyi.muses.data.entity

import androidx.annotation.IntDef
import com.iqiyi.muses.utils.RequestUtils
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Muses request body, built from content of the given [Type]
 */
class MusesRequestBody private constructor() {

    companion object {
        private val mediaTypeAppJson by lazy { "application/json".toMediaTypeOrNull() }

        fun createEmptyBody(): MusesRequestBody = create(Type.NULL, null)

        fun createFormBody(form: Map<String, String>): MusesRequestBody = create(Type.FORM, form)

        fun createJsonBody(content: String): MusesRequestBody = create(Type.JSON, content)

        /**
         * A mismatch between tag and content, such as create(Type.JSON, 42), is not an error: it
         * ends in the empty-body fallback below.
         */
        fun create(@Type contentType: Int, content: Any?): MusesRequestBody {
            val requestBody = MusesRequestBody()
            when (contentType) {
                Type.MULTIPART -> {
                    // Only String-to-String pairs and FileInput items become parts, and other
                    // elements are skipped. At least one part is needed, since OkHttp's
                    // MultipartBody build throws when it has none.
                    if (content is List<*>) {
                        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        content.forEach {
                            if (it is Pair<*, *> && it.first is String && it.second is String) {
                                builder.addFormDataPart(it.first as String, it.second as String)
                            } else if (it is FileInput) {
                                val fileBody = RequestBody.create(
                                    RequestUtils.guessMimeType(it.fileName).toMediaTypeOrNull(),
                                    it.file
                                )
                                builder.addFormDataPart(it.key, it.fileName, fileBody)
                            }
                        }
                        requestBody.body = builder.build()
                    }
                }
                Type.JSON -> {
                    if (content is String) requestBody.body = RequestBody.create(mediaTypeAppJson, content)
                }
                Type.FORM -> {
                    if (content is Map<*, *>) {
                        val builder = FormBody.Builder()
                        content.entries.forEach {
                            // Entries with a non-String key or value are dropped. A null value is
                            // sent as an empty string, so mapOf("a" to null) yields a=.
                            if (it.key is String && (it.value == null || it.value is String)) {
                                builder.addEncoded(it.key.toString(), it.value?.toString() ?: "")
                            }
                        }
                        requestBody.body = builder.build()
                    }
                }
            }
            // Catches the NULL tag, unknown tags and mismatched content, so an instance returned
            // by create always holds a non-null body.
            if (requestBody.body == null) {
                requestBody.body = RequestBody.create(null, "")
            }
            return requestBody
        }
    }

    internal var body: RequestBody? = null

    /**
     * Get computed ready RequestBody
     */
    fun getBody(): RequestBody? {
        return body
    }


    @IntDef(Type.NULL, Type.JSON, Type.FORM, Type.MULTIPART)
    annotation class Type {
        companion object {
            const val NULL = 0
            const val JSON = 3
            const val FORM = 2
            const val MULTIPART = 1
        }
    }
}
