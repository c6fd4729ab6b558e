package com.iqiyi.nadouai.home

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.iqiyi.nadouai.nav.top.TabStyle
import com.velreren.video.qyui.LazyPageLoader

/**
 * Home pager page content. It renders one tab through LazyPageLoader and passes the per-page maps
 * on to MainHomeMapsLambda.
 */
class MainHomePagerContent(
    val navItems: State<List<TabStyle>>,
    val selectedIndex: State<Int>,
    val canSwitch: State<Boolean>,
    val pageEntryCallbacks: Map<*, *>,
    val pageConfigInfos: Map<*, *>,
    val pageViewCallbacks: Map<*, *>,
    val pageViewVisible: Map<*, *>,
    val pageViewReadys: Map<*, *>
) : Function4<PagerScope, Int, Composer, Int, Unit> {

    override fun invoke(
        HorizontalPager: PagerScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        if (isTraceInProgress()) {
            traceEventStart(
                -974010838,
                changed,
                -1,
                "com.iqiyi.nadouai.home.MainHomePage.<anonymous>.<anonymous> (MainHomePage.kt:340)"
            )
        }
        // An index past navItems yields null and an empty group, so no page is drawn rather than
        // throwing.
        var item = navItems.value.getOrNull(index)
        if (item == null) {
            // The empty and filled branches use distinct group keys, so switching between them
            // replaces the slot content instead of reusing it.
            composer.startReplaceGroup(42300051)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(42300052)
            val isSelected = selectedIndex.value == index
            // Being selected is not enough; the page is active only while canSwitch is also true.
            val isActive = canSwitch.value && isSelected
            LazyPageLoader(
                selectedIndex.value,
                index,
                1,
                rememberComposableLambda(
                    -165768002,
                    true,
                    MainHomeMapsLambda(
                        item,
                        isActive,
                        pageEntryCallbacks,
                        index,
                        pageConfigInfos,
                        pageViewCallbacks,
                        pageViewVisible,
                        pageViewReadys
                    ),
                    composer,
                    54
                ),
                composer,
                changed and 112 or 3456
            )
            composer.endReplaceGroup()
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
