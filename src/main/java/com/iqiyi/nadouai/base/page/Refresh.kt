/*
 * Reloads a page from its configured first URL with the configured headers and params, without the
 * stored pageParams, and on success replaces the cursor that loadMore reads.
 */
package com.iqiyi.nadouai.base.page

import app.cache2.CacheManager
import debug.DebugLog

internal suspend fun <T: PageConfig> BasePage<T>.refresh(type: CMPLoadType): PageLoadResult {
    val builder = config.builder
    val url = builder.url
    val headers = mutableMapOf<String, String>()
    if (builder.extraHeaders.isNotEmpty()) {
        headers.putAll(builder.extraHeaders)
    }
    val request = PageRequest(
        PageRequestBuilder(url).apply {
            this.headers = headers
            this.params = builder.extraParams
            this.loadType = type
            this.params = builder.extraParams
        }
    )
    val result = try {
        actionLazy.value.load(request)
    } catch (e: Throwable) {
        DebugLog.debug("Compose_AbsPageModel", "refresh meet error, ${e.message}")
        PageLoadResult.Failure()
    }
    if (result is PageLoadResult.Success) {
        pageUrl = result.cursor
        pageParams = result.extras

        // Only a success with at least one item is cached, under the same key loadFromCache reads,
        // so an empty response never overwrites a usable cached page.
        if (builder.cacheEnabled) {
            val data = result.data
            if (data != null && !data.items.isNullOrEmpty()) {
                try {
                    val cacheKey = "page_data_cache:${builder.channelKey}"
                    CacheManager.put(cacheKey, data, Long.MAX_VALUE)
                    DebugLog.debug("Compose_AbsPageModel", "保存数据到缓存: cacheKey=$cacheKey, itemCount=${data.items?.size}")
                } catch (e: Throwable) {
                    DebugLog.error("Compose_AbsPageModel", "保存数据到缓存失败: ${e.message}")
                }
            } else {
                DebugLog.debug("Compose_AbsPageModel", "数据为空，不缓存")
            }
        }
    }
    return result
}
