/*
 * Draws the profile header that floats over the pager. A Column is shifted vertically by the
 * animatable's current offset and passes vertical drags to the given scrollable state. The header
 * section gets a collapse progress computed from that offset and headerHeight. It reports its own
 * measured height back through onHeaderHeightChange, so the caller can keep headerHeight current.
 * A tab row follows unless hideTabs is set.
 */
package com.iqiyi.nadouai.profile.view

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.iqiyi.nadouai.home.bean.UserPageHeaderData
import com.iqiyi.nadouai.nav.top.NavigationTopNavController
import com.iqiyi.nadouai.nav.top.TabAnimationDefaults
import com.iqiyi.nadouai.nav.top.TabStyle
import com.iqiyi.nadouai.nav.top.TopNavigation
import com.iqiyi.nadouai.profile.ProfilePageTheme
import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel

@Composable
fun ProfileFloatingHeader(
    userData: UserPageHeaderData,
    viewModel: ProfileViewModel,
    headerOffsetYAnimatable: Animatable<Float, *>,
    floatingLayerScrollableState: ScrollableState,
    headerHeight: Float,
    hideTabs: Boolean,
    tabHeight: Dp,
    navController: NavigationTopNavController,
    selectedIndex: Int,
    pageIndex: Int,
    tabStyles: List<TabStyle>,
    density: Density,
    onHeaderHeightChange: (Dp) -> Unit
) {
    // The offset is read inside the graphicsLayer block and applied as a draw-time translation.
    // The scrollable modifier only hands drag deltas to floatingLayerScrollableState, so the
    // header moves only when the animatable changes.
    Column(
        Modifier
            .fillMaxWidth()
            .graphicsLayer { translationY = headerOffsetYAnimatable.value }
            .scrollable(
                state = floatingLayerScrollableState,
                orientation = Orientation.Vertical
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With headerHeight 400, an offset of -100 gives 0.25 and an offset of -600 is clamped to
        // 1. A positive offset also clamps, to 0.
        UserHeaderSection(
            userData = userData,
            viewModel = viewModel,
            // 0 while the header is expanded (or not measured yet), 1 when fully collapsed.
            collapseProgress = if (headerHeight > 0f) {
                (-headerOffsetYAnimatable.value / headerHeight).coerceIn(0f, 1f)
            } else {
                // Skips the division when headerHeight is 0 or negative, so the progress never
                // becomes NaN or infinite.
                0f
            },
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned { coords ->
                    val h = with(density) { coords.size.height.toDp() }
                    // Runs after each placement, not only once, with the pixel height converted to
                    // Dp. The reported height covers only this header section, never the tab row
                    // below it.
                    onHeaderHeightChange(h)
                }
                .wrapContentHeight()
        )
        if (!hideTabs) {
            // The tab animation is a snap, so switching the selection jumps straight to the new
            // tab with no transition.
            TopNavigation(
                modifier = Modifier
                    .wrapContentWidth()
                    .height(tabHeight),
                controller = navController,
                selectedIndex = selectedIndex,
                pivotIndex = pageIndex,
                // Tabs take their own width.
                tabWidth = Dp.Unspecified,
                tabStyles = tabStyles,
                tabAnimationSpec = TabAnimationDefaults.snap,
                startPadding = ProfilePageTheme.horizontalPadding.dp,
                spacing = ProfilePageTheme.spacing.dp,
                endPadding = ProfilePageTheme.horizontalPadding.dp,
                centerTabs = false,
            )
        }
    }
}
