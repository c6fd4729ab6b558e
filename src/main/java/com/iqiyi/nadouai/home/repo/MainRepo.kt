/*
 * Fetches home-screen data with signed HTTPS GET requests and serves the bottom and top navigation
 * configs through a memory-then-disk cache, picked per call by a CacheStrategy. Each network call
 * wraps the callback-based HttpRequest in suspendCancellableCoroutine. It hands the continuation
 * to a response callback and registers a cancel handler, so callers simply await a nullable bean.
 * Each update method first seeds its cache key with built-in fallback data if the key is absent.
 * It then branches on strategy: a cache-only read, a cache-first read that fills from the network,
 * a network-first fetch that falls back to cache on exceptions, or a plain fetch. readCache is the
 * shared read path and copies disk hits into memory.
 */
package com.iqiyi.nadouai.home.repo

import app.cache2.CacheConfig
import app.cache2.CacheManager
import app.activity.KeyValuePair
import com.google.gson.reflect.TypeToken
import com.iqiyi.nadouai.base.cache.CacheStrategy
import com.iqiyi.nadouai.comp.network.request.HttpRequest
import com.iqiyi.nadouai.comp.network.request.SignedUrlRequest
import com.iqiyi.nadouai.comp.network.response.entity.ResponseEntity
import com.iqiyi.nadouai.home.bean.NavigationData
import com.iqiyi.nadouai.home.bean.NavigationItem
import com.iqiyi.nadouai.home.bean.TopNavigationData
import com.iqiyi.nadouai.home.bean.TopNavigationItem
import com.iqiyi.nadouai.home.bean.UserPageHeaderData
import com.iqiyi.nadouai.nav.bottom.BottomNavPageType
import debug.DebugLog
import kotlinx.coroutines.suspendCancellableCoroutine
import net.sydalor.ResponseDecoder
import org.velreren.context.QyContext
import org.velreren.net.Request

/**
 * 主页数据引用
 */
class MainRepo {


    /**
     * Suspends until UserPageHeaderCallback resumes the continuation, and whatever it resumes with
     * is the result. Unlike the navigation data, this header data is neither read from nor written
     * to the cache.
     */
    suspend fun getUserPageHeaderInfo(
        iqiyiUid: String,
        tabType: Int
    ) = suspendCancellableCoroutine<UserPageHeaderData?> { continuation ->
        DebugLog.debug(TAG, "getUserPageHeaderInfo called with iqiyiUid: $iqiyiUid, tabType: $tabType")

        DebugLog.debug(TAG, "start getUserPageHeaderInfo by net: $USER_PAGE_HEADER_URL")

        // 云控参数
        val params = KeyValuePair().apply {
            // This profile/header pair becomes the request's cloudControlParam below. The bottom
            // and top navigation requests use main/nav and main/channel instead.
            key = "profile"
            value = "header"
        }

        // 解析器
        val parser = UserPageHeaderParser()

        // 请求体
        val requestBuilder = SignedUrlRequest<ResponseEntity<*>>().apply {
            urlBuilder.scheme = Request.Scheme.HTTPS
            urlBuilder.method = Request.Method.GET
            // The URL constants carry no scheme, so HTTPS comes only from urlBuilder.scheme set
            // just above.
            checkAndSetUrl(USER_PAGE_HEADER_URL)
            urlBuilder.cloudControlParam = params
            urlBuilder.signEnabled = true
            // Both query values are sent as strings, so tabType 2 goes out as tab_type=2. They are
            // added with signing enabled, alongside the cloud-control pair.
            urlBuilder.addParam("iqiyi_uid", iqiyiUid)
            urlBuilder.addParam("tab_type", tabType.toString())
            // Unchecked cast so the concrete parser fits the builder's generic ResponseDecoder
            // slot. Turning the response into UserPageHeaderData is left entirely to that parser.
            this.parser = parser as ResponseDecoder<ResponseEntity<*>>
        }
        val request = requestBuilder.buildRequest(ResponseEntity::class.java)

        // Sent with the application context rather than a screen's context. The callback, not this
        // method, resumes the continuation.
        HttpRequest.sendWithLifecycle(
            QyContext.getAppContext(), request, UserPageHeaderCallback(continuation)
        )
        DebugLog.debug(TAG, "getUserPageHeaderInfo request sent")

        // 协程取消时取消数据请求
        continuation.invokeOnCancellation(GetUserPageHeaderCancel.INSTANCE)
    }


    /**
     * Two-level lookup used by every cache-reading branch: memory first, then the caller's disk
     * reader. getFromDisk is a lambda so each caller can deserialize with its own TypeToken.
     */
    private fun readCache(key: String, getFromDisk: () -> Any?): Any? {
        // 1. 优先检查内存缓存，未开启时视为未命中
        if (!CacheManager.memoryEnabled) {
            // With memory caching off this returns at once, so the disk reader is not called
            // either and the read counts as a miss.
            return null
        }
        val memData = CacheManager.memoryCache.get<Any>(key)
        if (memData != null) {
            DebugLog.debug("CacheManager", "hit memory: key=$key")
            return memData
        }

        // 2. 检查磁盘开关
        if (!CacheManager.diskEnabled) {
            DebugLog.debug("CacheManager", "缓存未命中（磁盘缓存已禁用）: key=$key")
            return null
        }

        // 3. 读取磁盘缓存
        try {
            val diskData = getFromDisk()
            if (diskData != null) {
                DebugLog.debug("CacheManager", "磁盘缓存命中: key=$key，回写内存")
                // A disk hit is copied into memory with Long.MAX_VALUE as its time, so the next
                // read of this key stops at the memory check.
                CacheManager.memoryCache.put(key, diskData, Long.MAX_VALUE)
                return diskData
            }
        } catch (e: Exception) {
            // Disk read or deserialization errors are logged and treated as a miss rather than
            // thrown to the caller.
            DebugLog.error("CacheManager", "读取磁盘缓存失败: key=$key, error=${e.message}")
        }

        DebugLog.debug("CacheManager", "缓存未命中: key=$key")
        return null
    }


    companion object {

        private const val TAG = "MainRepo"

        /**
         * Used only by getUserPageHeaderInfo. The two navigation URLs below are used only by the
         * companion's private fetch functions.
         */
        private const val USER_PAGE_HEADER_URL = "app-api.example/profile/er/user_page_header_info"

        private const val BOTTOM_NAV_URL = "app-api.example/home/er/bottom_navigation_info"

        private const val TOP_NAV_URL = "app-api.example/home/er/top_navigation_info"

        /**
         * 底部导航数据
         */
        @JvmField
        val defaultBottomNavData = NavigationData(
            tabs = listOf(
                NavigationItem(
                    id = BottomNavPageType.HOME.id,
                    title = "首页",
                    defaultImageUrl = null,
                    selectImageUrl = null,
                    selectFlag = 1
                ),
                NavigationItem(
                    id = BottomNavPageType.RECOMMEND.id,
                    title = "精选",
                    defaultImageUrl = null,
                    selectImageUrl = null,
                    selectFlag = 0
                ),
                NavigationItem(
                    id = BottomNavPageType.PUBLISH.id,
                    title = "发布",
                    defaultImageUrl = "https://img.example/nav/publish.png",
                    selectImageUrl = "https://img.example/nav/publish.png",
                    selectFlag = 0
                ),
                NavigationItem(
                    id = BottomNavPageType.MESSAGE.id,
                    title = "消息",
                    defaultImageUrl = null,
                    selectImageUrl = null,
                    selectFlag = 0
                ),
                NavigationItem(
                    id = BottomNavPageType.PROFILE.id,
                    title = "我的",
                    defaultImageUrl = null,
                    selectImageUrl = null,
                    selectFlag = 0
                )
            ),
            version = "0"
        )

        /**
         * 顶部导航数据
         */
        @JvmField
        val defaultTopNavData = TopNavigationData(
            tabs = listOf(
                TopNavigationItem(
                    id = "1",
                    title = "发现",
                    selectFlag = 1
                ),
                TopNavigationItem(
                    id = "2",
                    title = "模板"
                ),
                TopNavigationItem(
                    id = "3",
                    title = "教程"
                ),
                TopNavigationItem(
                    id = "4",
                    title = "资讯"
                )
            ),
            version = "0"
        )


        /**
         * 请求底部导航数据
         */
        private suspend fun request(): NavigationData? {
            // Bottom-nav fetch behind every network path of updateBottomData. It sends no query
            // parameters beyond the main/nav cloud-control pair.
            DebugLog.debug(TAG, "start updateBottomData by net: $BOTTOM_NAV_URL")
            return suspendCancellableCoroutine<NavigationData?> { continuation ->

                DebugLog.debug(TAG, "start updateBottomData by net1: $BOTTOM_NAV_URL")

                // 云控参数
                val params = KeyValuePair().apply {
                    key = "main"
                    value = "nav"
                }

                // 解析器
                val parser = NavigationDataParser()

                // 请求体
                val requestBuilder = SignedUrlRequest<ResponseEntity<*>>().apply {
                    urlBuilder.scheme = Request.Scheme.HTTPS
                    urlBuilder.method = Request.Method.GET
                    checkAndSetUrl(BOTTOM_NAV_URL)
                    urlBuilder.cloudControlParam = params
                    urlBuilder.signEnabled = true
                    this.parser = parser as ResponseDecoder<ResponseEntity<*>>
                }
                val request = requestBuilder.buildRequest(ResponseEntity::class.java)

                // BottomNavigationCallback gets the continuation, and the nullable NavigationData
                // it resumes with is what this function returns.
                HttpRequest.sendWithLifecycle(
                    QyContext.getAppContext(), request, BottomNavigationCallback(continuation)
                )
                DebugLog.debug(TAG, "start updateBottomData by sendRequest: $BOTTOM_NAV_URL")

                // 协程取消时取消底部导航数据的请求
                continuation.invokeOnCancellation(UpdateBottomDataCancel.INSTANCE)
            }
        }



        /**
         * Same request shape as request(), but with the main/channel cloud-control pair,
         * TopNavigationParser and TopNavigationCallback, so it yields TopNavigationData.
         */
        private suspend fun requestTopNavigationData(): TopNavigationData? {
            DebugLog.debug(TAG, "start updateChannelData by net: $TOP_NAV_URL")
            return suspendCancellableCoroutine<TopNavigationData?> { continuation ->

                DebugLog.debug(TAG, "start updateChannelData by net1: $TOP_NAV_URL")

                // 云控参数
                val params = KeyValuePair().apply {
                    key = "main"
                    value = "channel"
                }

                // 解析器
                val parser = TopNavigationParser()

                // 请求体
                val requestBuilder = SignedUrlRequest<ResponseEntity<*>>().apply {
                    urlBuilder.scheme = Request.Scheme.HTTPS
                    urlBuilder.method = Request.Method.GET
                    checkAndSetUrl(TOP_NAV_URL)
                    urlBuilder.cloudControlParam = params
                    urlBuilder.signEnabled = true
                    this.parser = parser as ResponseDecoder<ResponseEntity<*>>
                }
                val request = requestBuilder.buildRequest(ResponseEntity::class.java)

                HttpRequest.sendWithLifecycle(
                    QyContext.getAppContext(), request, TopNavigationCallback(continuation)
                )
                DebugLog.debug(TAG, "start updateChannelData by sendRequest: $TOP_NAV_URL")

                // 协程取消时取消顶部导航数据的请求
                continuation.invokeOnCancellation(UpdateChannelDataCancel.INSTANCE)
            }
        }
    }


    /**
     * 更新底部导航数据
     */
    suspend fun updateBottomData(strategy: CacheStrategy): NavigationData? {
        DebugLog.debug(TAG, "updateBottomData called with strategy: $strategy")
        // Fixed key, so every strategy reads and writes the same entry. updateChannelData uses its
        // own separate key.
        val key = "nav_navigation_data"

        // 首次无缓存使用本地兜底数据
        if (!CacheManager.contains(key)) {
            DebugLog.debug(TAG, "Cache not found, putting fallback data")
            // The fallback has five tabs with HOME selected (selectFlag 1), image URLs only on the
            // PUBLISH tab, and version "0". It is stored through putMemoryForever.
            CacheManager.putMemoryForever(defaultBottomNavData, key)
        }

        DebugLog.debug(TAG, "Calling getWithStrategy with strategy: $strategy")
        // Only cacheTime is read from this config, for the writes in the cache-first and
        // network-first paths.
        val dataAdapter = CacheConfig(strategy, Long.MAX_VALUE, key)

        return when (strategy) {
            // CACHE_ONLY never touches the network. A miss in both memory and disk becomes an
            // IllegalStateException rather than null, so callers must be ready to catch it.
            CacheStrategy.CACHE_ONLY -> {
                // 仅缓存：只读缓存，不存在时抛出异常
                val cacheData = readCache(key) {
                    CacheManager.diskCache.get(key, object : TypeToken<NavigationData?>() {})
                } as NavigationData?
                if (cacheData == null) {
                    DebugLog.error("CacheManager", "CACHE_ONLY: 缓存不存在, key=${key}")
                    throw IllegalStateException("缓存数据不存在")
                }
                DebugLog.debug("CacheManager", "CACHE_ONLY: return cache data, key=$key")
                cacheData
            }

            // Handles CACHE_FIRST. A memory or disk hit returns early and skips the network
            // entirely.
            CacheStrategy.CACHE_FIRST, CacheStrategy.CACHE_ONLY -> {
                // 优先读缓存，缓存不存在则请求网络
                val cacheData = readCache(key) {
                    CacheManager.diskCache.get(key, object : TypeToken<NavigationData?>() {})
                } as NavigationData?
                if (cacheData != null) {
                    DebugLog.debug("CacheManager", "CACHE_FIRST: cache, key=$key")
                    return cacheData
                }
                DebugLog.debug("CacheManager", "CACHE_FIRST: 缓存不存在，请求网络, key=$key")
                // On a miss the fetched result is returned and also written under the key with
                // dataAdapter.cacheTime.
                request().also {
                    if (it != null && (strategy == CacheStrategy.NETWORK_ONLY || strategy == CacheStrategy.NO_CACHE)) {
                        CacheManager.put(key, it, Long.MAX_VALUE)
                    }
                    CacheManager.put(key, it, dataAdapter.cacheTime)
                }

            }

            // These three strategies always call the network first. They differ only in how the
            // result is stored and whether an exception falls back to cache.
            CacheStrategy.NETWORK_FIRST, CacheStrategy.NO_CACHE, CacheStrategy.NETWORK_ONLY -> {
                // 优先网络请求，失败时回退缓存
                DebugLog.debug(
                    "CacheManager",
                    "Entering NETWORK_FIRST branch, strategy=$strategy, key=$key"
                )

                try {
                    DebugLog.debug("CacheManager", "NETWORK_FIRST: About to call request(), key=${key}")
                    // NETWORK_ONLY and NO_CACHE store a non-null result with Long.MAX_VALUE here.
                    // NETWORK_FIRST skips this write and is stored just below instead.
                    val data = request()?.also {
                        if (strategy == CacheStrategy.NETWORK_ONLY || strategy == CacheStrategy.NO_CACHE)
                            CacheManager.put(key, it, Long.MAX_VALUE)
                    }
                    DebugLog.debug("CacheManager", "NETWORK_FIRST: request() returned, data=$data, key=$key")
                    // Only NETWORK_FIRST passes this check, so its result is stored with the
                    // config's cacheTime.
                    if (strategy != CacheStrategy.NO_CACHE && strategy != CacheStrategy.NETWORK_ONLY) {
                        CacheManager.put(key, data, dataAdapter.cacheTime)
                    }
                    data
                } catch (e: Exception) {
                    // Only NETWORK_FIRST falls back to cache after an exception. NO_CACHE and
                    // NETWORK_ONLY go straight to the null return. Example: the fetch throws,
                    // memory is enabled but empty, and disk holds data. readCache returns the disk
                    // copy and writes it into memory.
                    if (strategy == CacheStrategy.NETWORK_FIRST) {
                        DebugLog.errorWithException(
                            "CacheManager",
                            "NETWORK_FIRST: Exception caught: ${e.message}, key=${key}",
                            e
                        )
                        val cacheData = readCache(key) {
                            CacheManager.diskCache.get(key, object : TypeToken<NavigationData>() {})
                        } as NavigationData?
                        if (cacheData != null) {
                            DebugLog.debug(
                                "CacheManager",
                                "NETWORK_FIRST: Returning cached data after error, key=${key}"
                            )
                            return cacheData
                        }
                    }
                    DebugLog.warn(
                        "CacheManager",
                        "NETWORK_FIRST: No cache available, returning null, key=${key}"
                    )
                    // The exception is not rethrown, so any failure without a usable cached copy
                    // ends as null.
                    null
                }
            }

            else -> {
                // 其他策略：直接请求网络
                DebugLog.debug("CacheManager", "NO_CACHE: 请求网络, key=$key")
                // Strategies not matched above bypass cache reads and return whatever the fetch
                // yields.
                request()?.also {
                    if (strategy == CacheStrategy.NETWORK_ONLY || strategy == CacheStrategy.NO_CACHE) {
                        CacheManager.put(key, it, Long.MAX_VALUE)
                    }
                }
            }
        }
    }


    /**
     * 更新顶部导航数据
     */
    suspend fun updateChannelData(strategy: CacheStrategy): TopNavigationData? {
        DebugLog.debug(TAG, "updateChannelData called with strategy: $strategy")
        // The strategy branches below match updateBottomData case by case, differing only in this
        // key, the fallback data and requestTopNavigationData as the fetch.
        val key = "nav_channel_data"

        // 首次无缓存使用本地兜底数据
        if (!CacheManager.contains(key)) {
            DebugLog.debug(TAG, "Channel cache not found, putting fallback data")
            // The fallback has four tabs with ids "1" to "4", only the first marked selected, and
            // version "0".
            CacheManager.putMemoryForever(defaultTopNavData, key)
        }

        DebugLog.debug(TAG, "Calling getWithStrategy for channel data with strategy: $strategy")
        val dataAdapter = CacheConfig(strategy, Long.MAX_VALUE, key)

        return when (strategy) {
            // Reads memory, then disk, and throws IllegalStateException when neither has the
            // entry, as on the bottom-nav path.
            CacheStrategy.CACHE_ONLY -> {
                val cacheData = readCache(key) {
                    CacheManager.diskCache.get(key, object : TypeToken<TopNavigationData?>() {})
                } as TopNavigationData?
                if (cacheData == null) {
                    DebugLog.error("CacheManager", "CACHE_ONLY: 缓存不存在, key=${key}")
                    throw IllegalStateException("缓存数据不存在")
                }
                DebugLog.debug("CacheManager", "CACHE_ONLY: return cache data, key=$key")
                cacheData
            }

            CacheStrategy.CACHE_FIRST, CacheStrategy.CACHE_ONLY -> {
                val cacheData = readCache(key) {
                    CacheManager.diskCache.get(key, object : TypeToken<TopNavigationData?>() {})
                } as TopNavigationData?
                if (cacheData != null) {
                    DebugLog.debug("CacheManager", "CACHE_FIRST: cache, key=$key")
                    return cacheData
                }
                DebugLog.debug("CacheManager", "CACHE_FIRST: 缓存不存在，请求网络, key=$key")
                // A cache miss fetches the top navigation and stores the result with
                // dataAdapter.cacheTime before returning it.
                requestTopNavigationData().also {
                    if (it != null && (strategy == CacheStrategy.NETWORK_ONLY || strategy == CacheStrategy.NO_CACHE)) {
                        CacheManager.put(key, it, Long.MAX_VALUE)
                    }
                    CacheManager.put(key, it, dataAdapter.cacheTime)
                }
            }

            CacheStrategy.NETWORK_FIRST, CacheStrategy.NO_CACHE, CacheStrategy.NETWORK_ONLY -> {
                DebugLog.debug(
                    "CacheManager",
                    "Entering NETWORK_FIRST branch, strategy=$strategy, key=$key"
                )
                try {
                    DebugLog.debug("CacheManager", "NETWORK_FIRST: About to call request(), key=${key}")
                    // A non-null result is stored with Long.MAX_VALUE for NETWORK_ONLY and
                    // NO_CACHE. NETWORK_FIRST is stored after this with the config's cacheTime.
                    val data = requestTopNavigationData()?.also {
                        if (strategy == CacheStrategy.NETWORK_ONLY || strategy == CacheStrategy.NO_CACHE)
                            CacheManager.put(key, it, Long.MAX_VALUE)
                    }
                    DebugLog.debug("CacheManager", "NETWORK_FIRST: request() returned, data=$data, key=$key")
                    if (strategy != CacheStrategy.NO_CACHE && strategy != CacheStrategy.NETWORK_ONLY) {
                        CacheManager.put(key, data, dataAdapter.cacheTime)
                    }
                    data
                } catch (e: Exception) {
                    // Only NETWORK_FIRST tries memory and then disk after a failed fetch. Other
                    // strategies return null without looking at the cache.
                    if (strategy == CacheStrategy.NETWORK_FIRST) {
                        DebugLog.errorWithException(
                            "CacheManager",
                            "NETWORK_FIRST: Exception caught: ${e.message}, key=${key}",
                            e
                        )
                        // This fallback disk read deserializes with a non-null TypeToken, while
                        // the CACHE_ONLY and CACHE_FIRST reads use a nullable one.
                        val cacheData = readCache(key) {
                            CacheManager.diskCache.get(
                                key,
                                object : TypeToken<TopNavigationData>() {})
                        } as TopNavigationData?
                        if (cacheData != null) {
                            DebugLog.debug(
                                "CacheManager",
                                "NETWORK_FIRST: Returning cached data after error, key=${key}"
                            )
                            return cacheData
                        }
                    }
                    DebugLog.warn(
                        "CacheManager",
                        "NETWORK_FIRST: No cache available, returning null, key=${key}"
                    )
                    null
                }
            }

            else -> {
                DebugLog.debug("CacheManager", "NO_CACHE: 请求网络, key=$key")
                // Any strategy not matched above fetches directly and returns the result without
                // reading the cache.
                requestTopNavigationData()?.also {
                    if (strategy == CacheStrategy.NETWORK_ONLY || strategy == CacheStrategy.NO_CACHE) {
                        CacheManager.put(key, it, Long.MAX_VALUE)
                    }
                }
            }
        }
    }


}
