package app.cache2

import com.iqiyi.nadouai.base.cache.CacheStrategy

/**
 * 缓存配置
 * 
 * @param strategy 缓存策略
 * @param cacheTime 缓存时间（毫秒）
 * @param cacheKey 缓存键（可选）
 */
data class CacheConfig(
    val strategy: CacheStrategy = CacheStrategy.NO_CACHE,
    val cacheTime: Long = 300_000L, // 5分钟
    val cacheKey: String? = null
)
