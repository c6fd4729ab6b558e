package com.iqiyi.muses.data.entity

/**
 * The envelope of a muses backend answer, parsed with Gson: a result [code], a message [msg] and
 * the payload [data] (null when the request brought none).
 */
data class MusesResponse<T>(
    val code: String? = null,
    val msg: String? = null,
    val data: T? = null
)
