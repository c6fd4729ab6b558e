/*
 * Draws the compose pages of a BottomNavController's visited tabs inside one full-size box,
 * reading the selected index and visited flags from the controller. Each config with a composePage
 * is handled by its cache strategy. CACHE pages stay composed when not selected, shrunk to zero
 * size and made transparent. DETACH and DESTROY pages are composed only while selected.
 */
package com.iqiyi.nadouai.nav.bottom

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout

@Composable
fun NavComposeContainer(
    controller: BottomNavController,
    modifier: Modifier = Modifier
) {
    // Read through a property delegate, so the container recomposes whenever the controller
    // changes the selection.
    val selectedIndex by controller.selectedIndex
    val visitedPages = controller.visitedPages

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart // 默认从左上角开始
    ) {
        controller.configs.forEachIndexed { index, config ->
            config.composePage?.let { pageContent ->
                // 仅渲染已访问的页面
                val isVisible = index == selectedIndex
                // Only an entry equal to true counts as visited, so a tab that has never been
                // opened is not composed at all, whatever its strategy.
                val isVisited = visitedPages[index] == true

                if (isVisited) {
                    // 根据缓存策略决定是否渲染
                    when (config.cacheStrategy) {
                        // Example: tabs 0 and 1 are visited and tab 1 is selected. A CACHE tab 0
                        // stays in composition but hidden, and it keeps its remembered state until
                        // it is selected again.
                        PageCacheStrategy.CACHE -> {
                            // CACHE 模式：始终渲染已访问的页面，使用 alpha 和 layout 隐藏非选中页面
                            key(config.type) {
                                // The surrounding key(config.type) ties this subtree to the tab's
                                // type, not to its position in the loop. A hidden page is measured
                                // with zero constraints and never placed, and alpha 0 also keeps
                                // it invisible.
                                Box(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .then(
                                            if (isVisible) Modifier
                                            else Modifier
                                                .layout(ZeroSizeLayout())
                                                .alpha(0f)
                                                .pointerInput(Unit){}
                                        )
                                        ,
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    pageContent()
                                }
                            }
                        }
                        // Leaving such a tab drops its page from composition, so the page's
                        // remembered state is lost.
                        PageCacheStrategy.DETACH, PageCacheStrategy.DESTROY -> {
                            // DETACH/DESTROY 模式：仅渲染选中的页面
                            if (isVisible) {
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    pageContent()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
