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
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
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
private fun MinePageContent(
    topPadding: Float,
    viewModel: ProfileViewModel,
    isOwnProfile: Boolean,
    collapseState: State<Float>,
    collapsedHeight: Float,
    expandedHeight: Float,
    pagerState: PagerState,
    nestedScrollConnection: ProfileNestedScrollConnection,
    tabs: List<MinePageTabType>,
    enableScroll: Boolean,
    headerOffset: Animatable<Float, AnimationVector1D>,
    scrollableState: ScrollableState,
    maxOffset: Float,
    minOffset: Float,
    navController: NavigationTopNavController,
    tabIndex: Int,
    selectedTab: Int,
    cornerRadius: Float,
    pageList: State<List<MinePageTabType>>,
    density: Density,
    currentTab: State<Int>,
    userId: State<Long>,
    contentSlot: MutableState<@Composable () -> Unit>,
    offsetX: MutableFloatState,
    offsetY: MutableFloatState,
    selectedTabState: MutableState<Int>,
    headerData: State<UserPageHeaderData?>,
    scrollOffset: MutableState<Float>
) {
    // Top padding is applied before clipping, so a header shifted by its offset is cut off at the
    // padded top edge and never draws into the area above.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = topPadding.dp)
            .clipToBounds(),
        contentAlignment = Alignment.TopStart
    ) {
        // The pager is the first child, so the floating header, composed second, draws on top of
        // it.
        ProfilePagerContent(
            isOwnProfile = isOwnProfile,
            collapseState = collapseState,
            collapsedHeight = collapsedHeight,
            expandedHeight = expandedHeight,
            pagerState = pagerState,
            nestedScrollConnection = nestedScrollConnection,
            tabs = tabs,
            enableScroll = enableScroll,
            currentTab = currentTab.value,
            userId = userId.value,
            visitedUserId = viewModel.getVisitedUserId(),
            contentSlot = contentSlot.value,
            onScrollStoppedOffset = remember { { offsetProgress, circleOffset ->
                offsetX.floatValue = offsetProgress
                // These remembered lambdas have no keys, so they keep writing to the state objects
                // passed on the first composition even if different ones are passed later.
                offsetY.floatValue = circleOffset
            } },
            onTabSelected = remember { { selectedTabState.value = it } },
            viewModel = viewModel
        )

        // headerData must already be non-null when this composes, because the !! throws otherwise.
        // Reading the .value of each state here makes this composable recompose when that state
        // changes.
        ProfileFloatingHeader(
            headerData = headerData.value!!,
            viewModel = viewModel,
            headerOffset = headerOffset,
            scrollableState = scrollableState,
            maxOffset = maxOffset,
            isOwnProfile = isOwnProfile,
            minOffset = minOffset,
            navController = navController,
            tabIndex = tabIndex,
            selectedTab = selectedTab,
            cornerRadius = cornerRadius,
            tabs = pageList.value,
            density = density,
            onScrollOffsetChanged = remember { { scrollOffset.value = it } }
        )
    }
}
