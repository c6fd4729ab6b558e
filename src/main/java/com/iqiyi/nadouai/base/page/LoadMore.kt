/*
 * Fetches the next page from the cursor and params that a previous refresh, cache load or
 * load-more left in pageUrl and pageParams. Without a cursor it fails at once, and a thrown load
 * becomes a Failure. Only a Success advances the cursor, so after a failure a retry requests the
 * same page again.
 */
package com.iqiyi.nadouai.base.page

import debug.DebugLog

internal suspend fun <T: PageConfig> BasePage<T>.loadMore(type: CMPLoadType): PageLoadResult {
    val url = pageUrl
    if (url.isNullOrEmpty()) {
        return PageLoadResult.Failure()
    }

    val headers = mutableMapOf<String, String>()
    if (config.builder.extraHeaders.isNotEmpty()) {
        headers.putAll(config.builder.extraHeaders)
    }

    val request = PageRequest(
        PageRequestBuilder(url).apply {
            this.headers = headers
            this.extras = pageParams ?: emptyMap<String, String>()
            this.params = config.builder.extraParams
            this.loadType = type
        }
    )
    val result = try {
        actionLazy.value.load(request)
    } catch (e: Throwable) {
        DebugLog.debug("Compose_AbsPageModel", "load more, meet error, ${e.message}")
        PageLoadResult.Failure()
    }
    if (result is PageLoadResult.Success) {
        pageUrl = result.cursor
        pageParams = result.extras
    }
    return result
}
