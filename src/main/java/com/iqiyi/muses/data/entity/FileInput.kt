package com.iqiyi.muses.data.entity

import java.io.File

/**
 * One file part of a multipart MusesRequestBody: sent under the form field [key] with the name
 * [fileName] (which also gives its MIME type).
 */
data class FileInput(val key: String, val fileName: String, val file: File)
