/*
 * HTTP verbs; InterceptorChain dispatches only GET and POST, and the rest throw.
 */
package com.velreren.knet

enum class HttpMethod {
    GET, POST, PUT, DELETE, PATCH
}
