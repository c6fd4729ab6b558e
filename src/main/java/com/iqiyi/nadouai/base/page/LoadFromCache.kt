/*
 * Rebuilds a page's first screen from cached PageData keyed by channel, so the list can show
 * before the network answers. The memory cache is read first; on a miss the disk cache is read
 * through PageDataTypeToken, and a hit is copied back into memory. A hit also sets pageUrl and
 * pageParams the way a successful refresh does, so a following loadMore continues from the cached
 * page.
 */
package com.iqiyi.nadouai.base.page

import app.cache2.CacheManager
import com.iqiyi.nadouai.base.card.CardStateImpl
import com.iqiyi.nadouai.base.card.CardViewDataBuilder
import com.iqiyi.nadouai.base.card.CardViewTypeItem
import com.iqiyi.nadouai.base.card.CardViewDataModel.ItemCard
import com.iqiyi.nadouai.home.bean.PageData
import debug.DebugLog

internal suspend fun <T: PageConfig> BasePage<T>.loadFromCache(): PageLoadResult.Success? {
    try {
        // Must match the key that refresh writes under; the channel key alone separates pages.
        val cacheKey = "page_data_cache:${config.builder.channelKey}"
        // 先查内存缓存，未命中时再查磁盘缓存并回写内存
        val cached: Any? = if (CacheManager.memoryEnabled) {
            val memoryHit = CacheManager.memoryCache.get<Any>(cacheKey)
            if (memoryHit != null) {
                DebugLog.debug("CacheManager", "hit memory: key=$cacheKey")
                memoryHit
            } else if (!CacheManager.diskEnabled) {
                DebugLog.debug("CacheManager", "缓存未命中（磁盘缓存已禁用）: key=$cacheKey")
                null
            } else {
                var diskHit: PageData? = null
                try {
                    val value = CacheManager.diskCache.get(cacheKey, PageDataTypeToken())
                    if (value != null) {
                        DebugLog.debug("CacheManager", "磁盘缓存命中: key=$cacheKey，回写内存")
                        // Written back so the next lookup for this channel is served from memory.
                        CacheManager.memoryCache.put(cacheKey, value, Long.MAX_VALUE)
                        diskHit = value
                    }
                } catch (e: Exception) {
                    DebugLog.error("CacheManager", "读取磁盘缓存失败: key=$cacheKey, error=${e.message}")
                }
                if (diskHit == null) {
                    DebugLog.debug("CacheManager", "缓存未命中: key=$cacheKey")
                }
                diskHit
            }
        } else {
            null
        }
        val data = cached as PageData?
        if (data != null) {
            DebugLog.debug("Compose_AbsPageModel", "load data from cache: cacheKey=$cacheKey, itemCount=${data.items.size}:url=${config.builder.url}")
            val result = PageLoadResult.Success(data).apply {
                // hasMore 为 -1 时，依据是否有下一页参数判断
                cursor = if (data.hasMore != -1) {
                    if (data.hasMore == 1) config.builder.url else null
                } else {
                    val nextParams = data.nextPageParams
                    if (nextParams != null && nextParams.data.isNotEmpty()) config.builder.url else null
                }
                extras = data.nextPageParams?.data?.toMutableMap()
            }
            pageParams = result.extras
            pageUrl = result.cursor
            result.timestamp = result.timestamp
            // Each item gets its own card, built as a network load builds it: the page's fixed
            // request params become the card's attributes.
            result.items = data.items.mapTo(ArrayList<Any>()) { item ->
                val state = CardStateImpl().apply {
                    config.builder.extraParams.forEach { putAttribute(it.key, it.value) }
                    cardItems = listOf(ItemCard(CardViewDataBuilder.ItemCardBuilder().apply {
                        config.builder.extraParams.forEach { putAttribute(it.key, it.value) }
                        cardType = item.itemType
                        this.item = item
                    }))
                }
                val viewModel = CardViewTypeItem(state)
                data.isCache = true
                viewModel.pageData = data
                viewModel
            }
            return result
        } else {
            DebugLog.debug("Compose_AbsPageModel", "no has cache: cacheKey=$cacheKey")
        }
    } catch (e: Throwable) {
        DebugLog.error("Compose_AbsPageModel", "load cache err: ${e.message}")
    }
    return null
}
