/*
 * Enumerates the six HTTP request methods a request can specify.
 */
package com.iqiyi.video.kmp.platform.input

enum class KmpHttpMethod {
    GET,
    POST,
    HEAD,
    PATCH,
    PUT,
    DELETE
}
