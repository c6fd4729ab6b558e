/*
 * Holds values in an Android LruCache capped at 50 entries, each wrapped with an absolute expiry,
 * behind a lazily created singleton. Every access locks on the cache object itself, the monitor
 * CacheManager also uses for direct reads. Expired entries are dropped only when a read finds
 * them, so they keep their slots until then or until evicted.
 */
package app.cache2

import android.util.LruCache
import debug.DebugLog

/**
 * 内存缓存管理器
 */
class MemoryCache {
    /**
     * LruCache's default size of one per entry makes this a count: the 51st distinct key evicts
     * the least recently used one.
     */
    val cache = LruCache<String, CacheItem<*>>(50) // 最多缓存50个
    
    data class CacheItem<T>(
        val data: T,
        val expireTime: Long
    )
    
    /**
     * 获取缓存
     */
    fun <T> get(key: String): T? {
        val item = synchronized(cache) {
            cache.get(key)
        }
        
        if (item == null) {
            DebugLog.debug("MemoryCache", "缓存不存在: key=$key")
            return null
        }
        
        // 检查是否过期
        if (item.expireTime != Long.MAX_VALUE && System.currentTimeMillis() > item.expireTime) {
            DebugLog.debug("MemoryCache", "缓存已过期: key=$key")
            remove(key)
            return null
        }

        DebugLog.debug("MemoryCache", "缓存命中: key=$key")
        // The cast is unchecked, so asking for the wrong type fails with a ClassCastException
        // where the caller uses the value, not here.
        @Suppress("UNCHECKED_CAST")
        return item.data as T?
    }
    
    /**
     * 更新缓存
     */
    fun <T> put(key: String, data: T, cacheTime: Long) {
        if (cacheTime <= 0 && cacheTime != Long.MAX_VALUE) {
            DebugLog.warn("MemoryCache", "缓存时间无效: $cacheTime，不缓存数据")
            return
        }
        
        // Long.MAX_VALUE is kept as the permanent marker rather than added to the current time,
        // which would overflow.
        val expireTime = if (cacheTime == Long.MAX_VALUE) Long.MAX_VALUE else System.currentTimeMillis() + cacheTime
        val cacheItem = CacheItem(data, expireTime)
        synchronized(cache) {
            cache.put(key, cacheItem)
        }
        if (cacheTime == Long.MAX_VALUE) {
            DebugLog.debug("MemoryCache", "缓存数据（永久）: key=$key")
        } else {
            DebugLog.debug("MemoryCache", "缓存数据: key=$key, expireTime=$expireTime, cacheTime=${cacheTime}ms")
        }
    }
    
    /**
     * 移除缓存
     */
    fun remove(key: String) {
        synchronized(cache) {
            cache.remove(key)
        }
        DebugLog.debug("MemoryCache", "移除缓存: key=$key")
    }
    
    companion object {
        @Volatile
        private var instance: MemoryCache? = null
        
        fun getInstance(): MemoryCache {
            return instance ?: synchronized(this) {
                // 双重检查锁，确保只创建一次实例
                instance ?: MemoryCache().also { 
                    instance = it 
                }
            }
        }
    }
}
