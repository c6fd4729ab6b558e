/*
 * Records whether a response came from the network, memory cache or disk cache.
 */
package com.iqiyi.video.kmp.platform.input

enum class KmpHttpResponseFrom {
    NET,
    MEMORY_CACHE,
    DISK_CACHE
}
