package com.velreren.qyui.res

/**
 * 解释哪里加载成功
 */
internal enum class From {
    /**
     * 内存Map
     */
    MM_CACHE,

    /**
     * 网络缓存
     */
    NET_CACHE,

    /**
     * 网络
     */
    NET,

    /**
     * 本地兜底
     */
    FALLBACK
}
