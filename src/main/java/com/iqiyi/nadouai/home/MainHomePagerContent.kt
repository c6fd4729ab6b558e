/*
 * Pager page content for the top tabs. For each page index it finds the tab style and works out
 * whether the page is both selected and allowed to switch. It then hands rendering to a cached
 * MainHomeMapsLambda inside LazyPageLoader. The shared callback and state maps are passed to every
 * page unchanged.
 */
package com.iqiyi.nadouai.home

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import com.iqiyi.nadouai.nav.top.TabStyle
import com.velreren.video.qyui.LazyPageLoader

class MainHomePagerContent(
    val navItems: State<List<TabStyle>>,
    val selectedIndex: State<Int>,
    val canSwitch: State<Boolean>,
    val pageEntryCallbacks: Map<*, *>,
    val pageConfigInfos: Map<*, *>,
    val pageViewCallbacks: Map<*, *>,
    val pageViewVisible: Map<*, *>,
    val pageViewReadys: Map<*, *>
) {

    @Composable
    operator fun invoke(
        HorizontalPager: PagerScope,
        index: Int
    ) {
        // An index past the current tab list renders nothing instead of throwing.
        var item = navItems.value.getOrNull(index)
        if (item != null) {
            val isSelected = selectedIndex.value == index
            // A selected page counts as active only while canSwitch is true.
            val isActive = canSwitch.value && isSelected
            LazyPageLoader(selectedIndex.value, index, 1) {
                // Keyed on item, active flag and index, so a new lambda is built when a page
                // becomes active or inactive. Changes to the maps alone do not rebuild it.
                val content = remember(item, isActive, index) {
                    MainHomeMapsLambda(
                        item,
                        isActive,
                        pageEntryCallbacks,
                        index,
                        pageConfigInfos,
                        pageViewCallbacks,
                        pageViewVisible,
                        pageViewReadys
                    )
                }
                content.invoke(currentComposer, 0)
            }
        }
    }
}
