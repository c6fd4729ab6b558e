/*
 * Mutable request settings defaulting to AUTO_REFRESH and empty maps, copied when a PageRequest is
 * constructed.
 */
package com.iqiyi.nadouai.base.page

class PageRequestBuilder(
    val url: String
) {
    var loadType: CMPLoadType = CMPLoadType.AUTO_REFRESH
    var headers: Map<String, String> = mapOf()
    var params: Map<String, String> = mapOf()
    var extras: Map<String, String> = mapOf()
}
