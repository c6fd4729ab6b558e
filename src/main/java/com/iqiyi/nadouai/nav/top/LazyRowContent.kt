/*
 * Builds the content of a horizontal lazy tab row: invoking it with a LazyListScope emits one
 * StyledTab per entry of items, each cast to TabStyle, so any other item type throws. Each tab
 * animates a highlight progress toward a target computed from pivotIndex and the fractional
 * pageOffset, splitting the highlight between two neighbouring tabs during a drag.
 */
package com.iqiyi.nadouai.nav.top

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import nav.compose.StyledTab

/** 拖动时实现 tab 左右高亮效果 */
class LazyRowContent(
    val items: List<Any>,
    val pivotIndex: Int,
    val pageOffset: Float,
    val anchorIndex: Int,
    val selectedIndex: Int,
    val style: TabAnimationSpec,
    val navController: NavigationTopNavController
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        listScope.items(
            count = items.size,
            key = null,
            contentType = TabItemMapper(items)
        ) { index ->
            val style = items[index] as TabStyle
            // Example: pivotIndex 2 and pageOffset 0.3 give tab 2 a target of 0.7 and tab 3 a
            // target of 0.3; with -0.3, tab 2 gets 0.7 and tab 1 gets 0.3. At pageOffset 0, only
            // anchorIndex reaches 1.
            val target = when {
                index == pivotIndex && pageOffset > 0f -> 1f - pageOffset
                index == pivotIndex + 1 && pageOffset > 0f -> pageOffset
                index == pivotIndex && pageOffset < 0f -> 1f + pageOffset
                index == pivotIndex - 1 && pageOffset < 0f -> -pageOffset
                index == anchorIndex -> 1f
                else -> 0f
            }
            val selectedProgress by animateFloatAsState(
                targetValue = target,
                animationSpec = tween(
                    durationMillis = 150,
                    easing = FastOutSlowInEasing
                ),
                label = "tabAnimationProgress"
            )
            val isSelected = selectedIndex == index
            // Keyed on navController and index, so the same click action survives recompositions
            // until either changes.
            val onClick = remember(navController, index) {
                TabClickAction(navController, index)
            }
            // The local style shadows the class property, so the animation spec is reached through
            // this@LazyRowContent.
            StyledTab(
                style = style,
                selected = isSelected,
                progress = selectedProgress,
                animationSpec = this@LazyRowContent.style,
                indicatorVisible = false,
                onClick = { onClick.invoke() },
                navController = navController,
                index = index
            )
        }
    }
}
