package com.iqiyi.nadouai.base.cache

/**
 * Each value picks how a load mixes cache and network reads.
 */
enum class CacheStrategy {
    NO_CACHE,
    // 优先使用缓存
    CACHE_FIRST,
    // 优先请求网络
    NETWORK_FIRST,
    // 仅使用缓存
    CACHE_ONLY,
    // 仅使用网络
    NETWORK_ONLY
}
