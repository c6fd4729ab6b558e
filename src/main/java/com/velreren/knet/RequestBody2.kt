/*
 * Request payload as raw bytes plus a content type, defaulting to application/octet-stream.
 */
package com.velreren.knet

/**
 * Request body
 */
sealed class RequestBody2 {
    abstract val contentType: String
    abstract val bytes: ByteArray

    data class Bytes(
        override val bytes: ByteArray,
        override val contentType: String = "application/octet-stream"
    ) : RequestBody2()
}
