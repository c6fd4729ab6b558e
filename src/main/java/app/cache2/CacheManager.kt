/*
 * Fronts the two singleton stores with one entry point: writes go to the in-memory LRU store first
 * and then, when disk is on, to the file store, while presence checks ask memory first and fall
 * back to disk. Both switches are compile-time constants, so which branches run is fixed when the
 * code is built. Memory entries are read here under the same lock MemoryCache uses, so these
 * lookups don't race its own put and remove.
 */
package app.cache2

import debug.DebugLog

/**
 * 缓存管理器，对外提供统一的缓存接口
 */
object CacheManager {
    /**
     * Both stores are resolved on first use, so neither singleton exists until a cache call needs
     * it.
     */
    val memoryCache by lazy { MemoryCache.getInstance() }
    val diskCache by lazy { DiskCache.getInstance() }
    
    /**
     * 缓存开关（内存和磁盘缓存同时生效）
     */
    const val memoryEnabled = true

    const val diskEnabled = true

    
    /**
     * 判断缓存是否存在
     * 
     * @param key 缓存键
     * @return 是否存在缓存
     */
    fun contains(key: String): Boolean {
        if (!memoryEnabled) {return false}

        // 先检查内存缓存
        val memoryItem = synchronized(memoryCache.cache) {
            memoryCache.cache.get(key)
        }
        if (memoryItem != null) {
            // An entry whose expireTime equals the current time still counts as present, and
            // Long.MAX_VALUE marks a permanent entry.
            val (_, expireTime) = memoryItem
            // 检查是否过期
            if (expireTime == Long.MAX_VALUE || System.currentTimeMillis() <= expireTime) {
                return true
            } else {
                // 内存缓存已过期，移除
                memoryCache.remove(key)
            }
        }

        // 再检查磁盘缓存（根据开关控制）
        if (!diskEnabled) {
            return false
        }
        // Reached on a memory miss or after a stale memory entry was dropped; the disk copy then
        // decides the answer on its own expiry.
        return diskCache.contains(key)
    }
    
    /**
     * 缓存数据（分层策略：内存 + 磁盘）
     * 
     * @param key 缓存键
     * @param data 数据对象
     * @param cacheTime 缓存时间（毫秒），Long.MAX_VALUE 表示永久缓存
     */
    fun put(key: String, data: Any?, cacheTime: Long) {
        // 检查总开关
        if (!memoryEnabled) {
            DebugLog.debug("CacheManager", "缓存已禁用，不缓存数据")
            return
        }

        // A disk failure below is only logged and the memory write is not undone, so an entry can
        // exist in memory alone.
        memoryCache.put(key, data, cacheTime)
        DebugLog.debug("CacheManager", "memoryCache cache: key=$key")

        if (diskEnabled) {
            try {
                diskCache.put(key, data, cacheTime)
                DebugLog.debug("CacheManager", "diskCache cache: key=$key")
            } catch (e: Exception) {
                DebugLog.error("CacheManager", "diskCache err: key=$key, error=${e.message}")
            }
        }
    }
    
    /**
     * 永久保存在内存中
     *
     * 使用 Long.MAX_VALUE 表示永久缓存
     * @param data 数据对象
     * @param key 缓存键
     */
    fun putMemoryForever(data: Any?, key: String ) {
        if (!memoryEnabled) {
            DebugLog.debug("CacheManager", "缓存已禁用，不缓存数据")
            return
        }
        // Only memory is written, so once the LRU evicts this key, contains finds it only if an
        // earlier put also wrote it to disk.
        memoryCache.put(key, data, Long.MAX_VALUE)
        DebugLog.debug("CacheManager", "write memory cache: key=$key")
    }
}
