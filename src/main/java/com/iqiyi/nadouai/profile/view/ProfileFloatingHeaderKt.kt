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

import com.iqiyi.nadouai.home.bean.UserPageHeaderData
import com.iqiyi.nadouai.nav.top.NavigationTopNavController
import com.iqiyi.nadouai.nav.top.TabAnimationDefaults
import com.iqiyi.nadouai.nav.top.TabStyle
import com.iqiyi.nadouai.nav.top.TopNavigation
import com.iqiyi.nadouai.profile.ProfilePageTheme
import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel

/**
 * Floating header that moves as one block. The header and tabs are shifted by the animated offset
 * and also accept vertical drags.
 */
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
    tabPadding: Float,
    tabStyles: List<TabStyle>,
    density: Density,
    onHeaderHeightChange: (Dp) -> Unit
) {
    // Reading the Animatable inside graphicsLayer updates only the layer as the offset animates,
    // without remeasuring. Drags that start on the header feed floatingLayerScrollableState.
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
        UserHeaderSection(
            userData = userData,
            viewModel = viewModel,
            headerHeight = headerHeight,
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned { coords ->
                    val h = with(density) { coords.size.height.toDp() }
                    // Runs after every layout pass, so the same height can be reported many times.
                    onHeaderHeightChange(h)
                }
                .wrapContentHeight()
        )
        // When hideTabs is true, the column's height is only the header section.
        if (!hideTabs) {
            // The snap spec makes the selection change jump instead of animating.
            TopNavigation(
                modifier = Modifier
                    .wrapContentWidth()
                    .height(tabHeight),
                navController = navController,
                selectedIndex = selectedIndex,
                tabCount = pageIndex,
                cornerRadius = tabPadding,
                customThemes = tabStyles,
                animationSpec = TabAnimationDefaults.snap,
                horizontalPadding = ProfilePageTheme.horizontalPadding,
                verticalPadding = ProfilePageTheme.verticalPadding,
                itemSpacing = ProfilePageTheme.spacing,
                showDebugInfo = false
            )
        }
    }
}
