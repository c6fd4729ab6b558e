package com.iqiyi.nadouai.nav.bottom

/**
 * 生命周期配置（精准控制滑出后行为）
 */
enum class PageCacheStrategy {
    /**
     * Ordinals follow declaration order, so reordering changes any stored ordinal.
     */
    CACHE,      // 滑出后缓存状态（不销毁）
    DESTROY,    // 滑出后完全销毁
    DETACH      // 解除装配，释放资源
}
