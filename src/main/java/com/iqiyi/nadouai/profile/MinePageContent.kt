/*
 * Lays out the profile content area as a top-padded, clipped Box. The tab pager is composed first,
 * and the floating header is drawn over it once user data exists. Both children share
 * headerOffsetYAnimatable: the pager gets its current value as translationY, while the header gets
 * the Animatable itself. Sizes flow back up through state holders. The pager writes its top and
 * bottom y into horizontalScrollOffset and horizontalScrollRange, and the header writes its height
 * into headerHeightState, which comes back as pixels on the next recomposition.
 */
package com.iqiyi.nadouai.profile

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.unit.Dp
import com.iqiyi.nadouai.home.bean.TabItem
import com.iqiyi.nadouai.nav.top.TabStyle
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.unit.Density
import com.iqiyi.nadouai.home.bean.UserPageHeaderData
import com.iqiyi.nadouai.nav.top.NavigationTopNavController
import com.iqiyi.nadouai.profile.scroll.ProfileNestedScrollConnection
import com.iqiyi.nadouai.profile.view.ProfileFloatingHeader
import com.iqiyi.nadouai.profile.view.ProfilePagerContent
import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel

/**
 * 个人页内容区：分页列表与悬浮头部叠加显示。
 */
@Composable
fun MainMinePagerContent(
    tabBarTopSpacing: Dp,
    viewModel: ProfileViewModel,
    shouldShowBlockedEmptyView: Boolean,
    blockedInfo: String,
    contentTopOffset: Dp,
    tabBarOffsetPx: Float,
    pagerState: PagerState,
    nestedScrollConnection: ProfileNestedScrollConnection,
    tabItems: List<TabItem>,
    showBar: Boolean,
    headerOffsetYAnimatable: Animatable<Float, AnimationVector1D>,
    floatingLayerScrollableState: ScrollableState,
    collapseFraction: Float,
    tabBarHeight: Dp,
    navController: NavigationTopNavController,
    settledPage: Int,
    currentPage: Int,
    currentPageOffsetFraction: Float,
    tabStyles: List<TabStyle>,
    density: Density,
    defaultTabIndex: Int,
    refreshKey: Long,
    boundaryScrollCallback: MutableState<((Float, Boolean) -> Unit)?>,
    horizontalScrollOffset: MutableFloatState,
    horizontalScrollRange: MutableFloatState,
    isGestureEnded: MutableState<Boolean>,
    userData: UserPageHeaderData?,
    headerHeightState: MutableState<Dp>,
) {
    // The same State object is passed down, and its value is refreshed with blockedInfo on each
    // recomposition, so the pager reads the latest tip without getting a new parameter.
    val emptyViewTip = rememberUpdatedState(blockedInfo)
    // Box children draw in order, so the header overlays the pager, and clipToBounds stops
    // translated content from drawing outside this area.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = tabBarTopSpacing)
            .clipToBounds(),
        contentAlignment = Alignment.TopStart
    ) {
        // Reading headerOffsetYAnimatable.value here ties this composition to the animation, so it
        // recomposes on each animated frame to pass the new translation.
        ProfilePagerContent(
            showEmptyView = shouldShowBlockedEmptyView,
            emptyViewTip = emptyViewTip,
            contentTopPadding = contentTopOffset,
            translationY = headerOffsetYAnimatable.value,
            pagerState = pagerState,
            nestedScrollConnection = nestedScrollConnection,
            tabItems = tabItems,
            isSelfPage = viewModel.isHostMode(),
            selectedIndex = settledPage,
            seed = refreshKey,
            uid = viewModel.getVisitedUserId(),
            onPagerGesture = boundaryScrollCallback.value,
            // The pager's vertical extent in the window: ScrollCallbacksImpl checks offsets
            // against it.
            onPagerPositioned = remember { { position, size ->
                horizontalScrollOffset.floatValue = position.y
                // For example, a top at y = 300 with height 1200 gives an offset of 300 and a
                // range of 1500, the pager's bottom edge.
                horizontalScrollRange.floatValue = position.y + size.height
            } },
            onGestureEndedChange = remember { { isGestureEnded.value = it } },
            profileViewModel = viewModel
        )

        // No header is drawn before the user data is loaded.
        if (userData != null) {
            // The header reports its Dp height through onHeaderHeightChange, and the state write
            // recomposes this function. The height then comes back as pixels through density:
            // 200.dp at density 3 gives 600f.
            ProfileFloatingHeader(
                userData = userData,
                viewModel = viewModel,
                headerOffsetYAnimatable = headerOffsetYAnimatable,
                floatingLayerScrollableState = floatingLayerScrollableState,
                headerHeight = with(density) { headerHeightState.value.toPx() },
                hideTabs = shouldShowBlockedEmptyView,
                tabHeight = tabBarHeight,
                navController = navController,
                selectedIndex = settledPage,
                pageIndex = currentPage,
                tabStyles = tabStyles,
                density = density,
                onHeaderHeightChange = remember { { headerHeightState.value = it } }
            )
        }
    }
}
