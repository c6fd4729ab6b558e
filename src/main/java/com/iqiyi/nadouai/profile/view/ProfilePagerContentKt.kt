/*
 * Draws a profile page's content area: a frosted gradient background that shifts vertically, with
 * either an empty-state message or a horizontal pager of tab pages layered over it. The caller
 * holds all state, passes it in and receives position and gesture events back through callbacks.
 * The pager's nested scroll and boundary gesture handler route drags to the caller.
 */
@file:JvmName("ProfilePagerContentKt")

package com.iqiyi.nadouai.profile.view

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.topbar.EmptyView
import com.iqiyi.nadouai.home.bean.TabItem
import com.iqiyi.nadouai.profile.ProfilePageTheme
import com.iqiyi.nadouai.profile.profileBoundaryGestureHandler
import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel
import com.velreren.video.qyui.widget.EmptyViewType

/**
 * showEmptyView picks one of two branches; emptyViewTip is read through value during composition,
 * so a change to its text recomposes the empty view.
 */
@Composable
fun ProfilePagerContent(
    showEmptyView: Boolean,
    emptyViewTip: State<String>,
    contentTopPadding: Dp,
    translationY: Float,
    pagerState: PagerState,
    nestedScrollConnection: NestedScrollConnection,
    tabItems: List<TabItem>,
    isSelfPage: Boolean,
    selectedIndex: Int,
    seed: Long,
    uid: String,
    onPagerGesture: ((Float, Boolean) -> Unit)?,
    onPagerPositioned: (Offset, IntSize) -> Unit,
    onGestureEndedChange: Function1<Boolean, Unit>,
    profileViewModel: ProfileViewModel?,
) {
    // Children stack in order, so the background is drawn first and the empty view or pager sits
    // above it.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The graphicsLayer applies translationY at draw time, so the background moves without a
        // new layout pass.
        FrostedGradientBorderBox(
            Modifier
                .fillMaxSize()
                .height(400.dp)
                .graphicsLayer { this.translationY = translationY },
            0.dp,
            0.dp,
            0.dp,
            ProfilePageTheme.overlayColor,
            ProfilePageTheme.backgroundColor,
        )
        if (showEmptyView) {
            // The lambda returns each delta unchanged, marking it fully consumed, so the box
            // accepts vertical drags while nothing moves.
            val emptyScrollableState = rememberScrollableState { it }
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .scrollable(
                        state = emptyScrollableState,
                        orientation = Orientation.Vertical,
                    )
                    .padding(top = contentTopPadding),
                contentAlignment = Alignment.Center,
            ) {
                // The empty view takes full width and its own height, and is centred in the space
                // below the top padding.
                EmptyView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    text = emptyViewTip.value,
                    errorType = EmptyViewType.TYPE_NO_CONTENT,
                )
            }
        } else {
            // Padding comes before onGloballyPositioned, so the reported position and size exclude
            // the top padding. Keys join uid and page index, for example "abc" and page 2 give
            // "abc_2", so pages are not reused across different uids. beyondViewportPageCount
            // keeps one extra page composed on each side.
            HorizontalPager(
                pagerState,
                Modifier
                    .fillMaxSize()
                    .nestedScroll(nestedScrollConnection)
                    .padding(top = contentTopPadding)
                    .onGloballyPositioned { coordinates ->
                        onPagerPositioned(coordinates.positionInRoot(), coordinates.size)
                    }
                    .pointerInput(pagerState, profileBoundaryGestureHandler(onGestureEndedChange, pagerState, onPagerGesture)),
                beyondViewportPageCount = 1,
                userScrollEnabled = true,
                key = { page -> "${uid}_$page" },
            ) { page ->
                PagerPageContent(pagerState, tabItems, isSelfPage, selectedIndex, uid, seed, profileViewModel, page)
            }
        }
    }
}
