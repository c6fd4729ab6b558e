/*
 * Tracks which page indices have been shown, through a shared snapshot map. prepareSwitch marks
 * the target page visited, and commitSwitch applies the page's cache strategy.
 */
package com.iqiyi.nadouai.nav.bottom

import androidx.compose.runtime.snapshots.SnapshotStateMap

/**
 * Compose 页面缓存管理器
 * 使用 visitedPages Map 管理页面状态切换
 */
class ComposePageCacheManager(
    private val visitedPages: SnapshotStateMap<Int, Boolean>,
    private val logD: (String) -> Unit
) : PageSwitchListener {

    override fun prepareSwitch(pageIndex: Int, config: BottomNavConfig): BottomNavPage {
        // 确保页面被标记为已访问
        visitedPages[pageIndex] = true
        return BottomNavPage.ComposePage(pageIndex)
    }

    /**
     * Only DESTROY changes state: it removes the entry that prepareSwitch set, so a later
     * prepareSwitch marks the page again. DETACH and CACHE only log and keep the entry.
     */
    override fun commitSwitch(pageIndex: Int, config: BottomNavConfig) {
        when (config.cacheStrategy) {
            PageCacheStrategy.DESTROY -> {
                visitedPages.remove(pageIndex)
                logD("Compose page destroyed: ${config.type} - ${config.text}")
            }
            PageCacheStrategy.DETACH -> {
                logD("Compose page detached: ${config.type} - ${config.text}")
            }
            PageCacheStrategy.CACHE -> {
                logD("Compose page hidden: ${config.type} - ${config.text}")
            }
        }
    }
}
