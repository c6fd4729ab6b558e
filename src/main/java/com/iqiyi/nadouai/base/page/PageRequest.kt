/*
 * Read-only request snapshot whose properties are read from a PageRequestBuilder once, so later
 * builder edits don't reach it.
 */
package com.iqiyi.nadouai.base.page

class PageRequest(builder: PageRequestBuilder) {
    val url: String = builder.url
    val headers: Map<String, String> = builder.headers
    val params: Map<String, String> = builder.extras
    val loadType: CMPLoadType = builder.loadType
    val extras: Map<String, String> = builder.params
}
