package com.velreren.knet

import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Http request
 */
class HttpRequest2(
    var url: String = "",
    var method: HttpMethod = HttpMethod.GET,
    var headers: HashMap<String, String> = HashMap(),
    val params: LinkedHashMap<String, String> = LinkedHashMap(),
    var body: RequestBody2? = null,
)
