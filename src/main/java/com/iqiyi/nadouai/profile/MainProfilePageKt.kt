/*
 * Builds the profile screen in Compose. MainProfilePage works out which user to show, from route
 * parameters or the logged-in passport account, and hands off to ProfileScrollListenerContent.
 * MainMinePageContent renders a loaded profile: it first switches on the view model's header load
 * state and returns early for loading or error, then needs user data and a tab list before it
 * builds the pager. One header-offset Animatable, ranging from minus the header height up to 0,
 * drives the header, content top, tab bar position and collapse fraction. The floating-layer
 * scrollable state, the vertical nested-scroll behaviour and the snap effects all share that
 * Animatable.
 */
@file:JvmName("MainProfilePageKt")

package com.iqiyi.nadouai.profile

import android.text.TextUtils
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import session.UserSession
import com.iqiyi.nadouai.base.mvi.LoadState
import com.iqiyi.nadouai.base.page.PageDataSource
import com.iqiyi.nadouai.nav.top.SyncNavigationWithPager
import com.iqiyi.nadouai.nav.top.rememberNavigationTopNavController
import com.iqiyi.nadouai.profile.scroll.ProfileScrollListener
import com.iqiyi.nadouai.profile.scroll.PagerNestedScrollConnection
import com.iqiyi.nadouai.profile.scroll.ProfileNestedScrollConnection
import com.iqiyi.nadouai.profile.scroll.VerticalNestedScrollBehavior
import com.iqiyi.nadouai.profile.view.TopBg
import com.iqiyi.nadouai.profile.view.TopBarSection
import com.iqiyi.nadouai.profile.view.TopBarMock
import com.iqiyi.nadouai.profile.viewmodel.ProfileAction
import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel
import com.iqiyi.nadouai.push.guide.MainProfileNotificationGuide
import com.velreren.video.qyui.widget.swiperefresh.RefreshState
import com.velreren.video.qyui.widget.swiperefresh.QYSwipeRefreshLayout
import com.velreren.video.qyui.widget.swiperefresh.rememberSwipeRefreshState
import common.SnsDialogHelper
import logging.Logger
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecore.widget.ToastUtils
import org.velreren.video.module.api.passport.IPassportApiV2
import org.velreren.video.module.v2.ModuleManager
import org.velreren.video.router.registry.RegistryBean
import app.topbar.EmptyView
import app.topbar.loadingSpinner
import kotlinx.coroutines.launch

/**
 * 主页面 Composable
 * 职责：状态响应、布局分配及滚动联动。
 */
@Composable
fun MainMinePageContent(
    showBar: Boolean = false,
    viewModel: ProfileViewModel,
    pageDataSource: PageDataSource?,
    onScrollListener: ((ProfileScrollListener) -> Unit)? = null
) {
    // 记录显示时的状态
    LaunchedEffect(Unit) {
        // Only logged. Data counts as present when mutableData holds a value. The page counts as
        // expired when a visit time is recorded and at least expireDuration milliseconds have
        // passed since it, so a lastVisitTime of 0 never reads as expired.
        val hasValidData = viewModel.mutableData.value != null
        val isExpired = viewModel.let {
            it.lastVisitTime > 0L && (System.currentTimeMillis() - it.lastVisitTime) >= it.expireDuration
        }
        Logger.debug("MainProfilePage", "MainMinePageContent#Show - hasData=$hasValidData, isExpired=$isExpired")
    }
    // The flows are collected before the early returns, so a change in load state, user data or
    // refresh key recomposes this function and can move it out of the loading or error branch.
    val headerUiState by viewModel.state.collectAsState()
    val userData by viewModel.data.collectAsState()
    val refreshKey by viewModel.refreshKey.collectAsState()

    // 处理页面加载状态
    when (val header = headerUiState) {
        is LoadState.Loading, LoadState.Idle -> {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TopBarMock(
                    isEnable = viewModel.showBack,
                    onBack = { pageDataSource?.refresh() },
                )
                loadingSpinner(
                    modifier = Modifier.fillMaxSize(),
                )
            }
            // Returning here skips everything below, so while loading no pingback, page-state
            // update or page-leave effect is registered for this pass.
            return
        }
        is LoadState.LoadingError -> {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TopBarMock(
                    isEnable = viewModel.showBack,
                    onBack = { pageDataSource?.refresh() },
                )
                // Tapping the error view calls updatePageState to retry. The return below keeps
                // the pager and its effects out of composition until the state leaves
                // LoadingError.
                EmptyView(
                    modifier = Modifier.fillMaxSize(),
                    errorType = header.emptyViewType,
                    onClick = {
                        viewModel.updatePageState()
                    },
                )
            }
            return
        }
        is LoadState.Error -> {
            // Keyed on the error value, so the toast fires once per distinct Error rather than on
            // each recomposition, and a blank message falls back to a generic failure text. This
            // branch does not return, so the existing content stays on screen.
            LaunchedEffect(header) {
                ToastUtils.defaultToast(
                    viewModel.context,
                    if (header.message.isBlank()) "刷新失败，请稍后重试" else header.message,
                )
            }
        }
        is LoadState.Completed -> {
        }
        is LoadState.Success -> {
        }
    }

    // 没有用户数据时不展示内容
    if (userData == null) return
    // Sends the type-22 page-show pingback each time the user data object changes, but only when
    // its item pingback data is non-empty.
    LaunchedEffect(userData) {
        if (userData != null) {
            val pingbackParams = userData?.itemPingback?.data
            if (!pingbackParams.isNullOrEmpty()) {
                Logger.debug("PingbackHelper", "page show(t=22):rpage:null;params:$pingbackParams")
                PingbackMaker.act("22", null, "", "", pingbackParams).send()
            }
        }
    }
    // Keyed on both values, so a refresh that yields equal data still re-runs updatePageState
    // through the new refresh key.
    LaunchedEffect(userData, refreshKey) {
        viewModel.updatePageState()
    }
    // Set up once, the first time composition gets past the data checks. Its disposal runs when
    // this part leaves composition, and that includes a later pass that returns early above it.
    DisposableEffect(Unit) {
        ProfilePageLeaveEffect(viewModel)
    }

    // Without a tab list nothing below is composed, because the pager, tab bar and refresh handler
    // all read it.
    val tabList = viewModel.tabListState.value ?: return
    val tabNumberFont = ProfilePageConstants.tabNumberFont
    val context = LocalContext.current
    // 将 Tab 数据映射为样式，tabList 改变时重新计算
    val tabStyles by remember(tabList) {
        // Re-keyed on tabList, so a new list builds fresh styles. The size of these styles is the
        // pager's page count.
        derivedStateOf { TabItemsBuilder(tabList, viewModel, context, tabNumberFont).invoke() }
    }
    val defaultTabIndex by remember(tabList) {
        derivedStateOf { viewModel.getDefaultTabIndex(tabList) }
    }
    val selectedIndex by viewModel.selectedIndex.collectAsState()
    // The start tab is selectedIndex when it is set, otherwise the default: null and a default of
    // 2 give 2. rememberPagerState reads this only as an initial page when the pager state is
    // first created.
    val channelTabSelectIndex = remember(selectedIndex, defaultTabIndex) {
        mutableIntStateOf(selectedIndex ?: defaultTabIndex)
    }
    if (Logger.isDebug) {
        Logger.debug("MainProfilePage", "channelTabSelectIndex: ${channelTabSelectIndex.intValue}")
    }
    val blockStatus = viewModel.blockedState.value
    // The blocked empty view shows when there are no tab styles or when the blocked state is any
    // value other than 0.
    val shouldShowBlockedEmptyView = tabStyles.isEmpty() || blockStatus != 0
    val blockedInfo by remember(viewModel.blockedState.value) {
        derivedStateOf { viewModel.getBlockedInfo() }
    }

    // The page count is read lazily from tabStyles, so the pager follows the current size of the
    // style list.
    val pagerState = rememberPagerState(
        initialPage = channelTabSelectIndex.intValue,
        pageCount = { tabStyles.size }
    )
    // These holders are shared by the external scroll listener, the horizontal nested-scroll
    // connection and the pager content. The callback slots start as null.
    val horizontalScrollOffset = remember { mutableFloatStateOf(0f) }
    val horizontalScrollRange = remember { mutableFloatStateOf(0f) }
    val boundaryScrollCallback = remember { mutableStateOf<((Float, Boolean) -> Unit)?>(null) }
    val reverseScrollInterceptChecker = remember { mutableStateOf<(() -> Boolean)?>(null) }
    val isGestureEnded = remember { mutableStateOf(false) }
    // 向外部提供滚动监听
    DisposableEffect(pagerState) {
        // Hands the external listener a view of the pager and the shared horizontal holders, once
        // per pager state. With no listener, nothing is registered.
        onScrollListener?.invoke(
            ScrollCallbacksImpl(
                pagerState,
                horizontalScrollOffset,
                horizontalScrollRange,
                boundaryScrollCallback,
                reverseScrollInterceptChecker,
            )
        )
        onDispose { }
    }
    // On each page change, the view model records the index and gets a SwitchTab with that tab's
    // type. The type falls back to 0 when the index is outside the tab list.
    LaunchedEffect(pagerState.currentPage) {
        val currentPage = pagerState.currentPage
        viewModel.currentTabIndex.value = currentPage
        viewModel.sendIntent(ProfileAction.SwitchTab(tabList.getOrNull(currentPage)?.tabType ?: 0))
    }
    // Read here so the pager content gets plain values and recomposes as the pager swipes and
    // settles.
    val settledPage = pagerState.settledPage
    val currentPageOffsetFraction = pagerState.currentPageOffsetFraction
    val currentPage = pagerState.currentPage
    // The top navigation controller starts at the same index as the pager and is then synced with
    // the pager state.
    val navController = rememberNavigationTopNavController(channelTabSelectIndex.intValue, tabStyles)
    SyncNavigationWithPager(navController, pagerState)

    // 刷新状态同步
    val isRefreshing = headerUiState is LoadState.Completed
    // isRefreshing is true only while the header state is Completed. The indicator animates only
    // when its own flag differs, so matching states cause no animation.
    val swipeRefreshState = rememberSwipeRefreshState(RefreshState.IdleState.instance)
    LaunchedEffect(isRefreshing) {
        if (swipeRefreshState.isRefreshing != isRefreshing) {
            swipeRefreshState.animateRefreshing(isRefreshing)
        }
    }

    // 滚动与动画状态
    val density = LocalDensity.current
    val scope = rememberCoroutineScope()
    // The indicator's pixel offset, converted to dp, moves the top background together with the
    // pull.
    val refreshOffset = with(density) { swipeRefreshState.indicatorOffset.floatValue.toDp() }
    val tabBarTopSpacing = adaptiveDp(50f)
    // A new header height re-keys ScrollDerivedStates, and with it the pixel height used by the
    // offsets and clamps below.
    val headerHeightState = remember { mutableStateOf(ProfilePageConstants.headerHeight) }
    val tabBarHeight = adaptiveDp(44f)
    // Header offset in pixels: 0 is fully expanded, and negative values push the header up as far
    // as minus the header height.
    val headerOffsetYAnimatable = remember { Animatable(0f) }
    val derivedDensity = LocalDensity.current
    val scrollDerivedStates = remember(headerOffsetYAnimatable, headerHeightState.value, tabBarHeight, derivedDensity) {
        ScrollDerivedStates(headerOffsetYAnimatable, headerHeightState.value, tabBarHeight, derivedDensity)
    }
    // Example for the content top: a 200dp header and a 44dp tab bar at density 1 with offset -100
    // give 144dp. At offset -300 the sum is -56, which is clamped to 44dp.
    val headerHeightPx = with(scrollDerivedStates.density) { scrollDerivedStates.headerHeight.toPx() }
    // 内容区顶部位置：头部高度 + Tab 高度随偏移收起，最少保留 Tab 高度
    val contentTopOffset = with(scrollDerivedStates.density) {
        ((scrollDerivedStates.headerHeight + scrollDerivedStates.tabBarHeight).toPx() +
            scrollDerivedStates.offsetAnimatable.value)
            .coerceAtLeast(scrollDerivedStates.tabBarHeight.toPx())
            .toDp()
    }
    // The tab bar sits at the constant top offset plus the header offset, never below 0: a 100px
    // offset with the header at -150 gives 0.
    val tabBarOffsetPx = with(scrollDerivedStates.density) {
        (ProfilePageConstants.tabTopOffset.toPx() + scrollDerivedStates.offsetAnimatable.value).coerceAtLeast(0f)
    }
    // 头部收起进度，0 为完全展开，1 为完全收起
    val collapseFraction = with(scrollDerivedStates.density) {
        // Example: a 300px header at offset -150 gives 0.5, and offsets past -300 clamp to 1. A
        // zero height yields 0 instead of dividing by zero.
        val heightPx = scrollDerivedStates.headerHeight.toPx()
        if (heightPx > 0f) {
            (-scrollDerivedStates.offsetAnimatable.value / heightPx).coerceIn(0f, 1f)
        } else {
            0f
        }
    }
    // Swipe-to-refresh is enabled only while the offset is 0 or above, that is, with the header
    // fully expanded.
    val isHeaderExpanded = scrollDerivedStates.offsetAnimatable.value >= 0f

    val smoothAnimationSpec = spring<Float>(dampingRatio = 0.8f, stiffness = 380f)
    val currentHeaderHeightPx by rememberUpdatedState(headerHeightPx)
    val currentScope by rememberUpdatedState(scope)
    val currentSmoothAnimationSpec by rememberUpdatedState(smoothAnimationSpec)
    // Drags on the floating layer move the header directly, and only the clamped part is reported
    // as consumed. Example: height 300, offset -280, delta -50 give target -300 and consumed -20.
    // The snap is launched because this callback cannot suspend, and the updated-state reads give
    // this remembered lambda the latest height and scope.
    val floatingLayerScrollableState = rememberScrollableState { delta ->
        val target = (headerOffsetYAnimatable.value + delta).coerceIn(-currentHeaderHeightPx, 0f)
        val consumed = target - headerOffsetYAnimatable.value
        currentScope.launch { headerOffsetYAnimatable.snapTo(target) }
        consumed
    }
    // 手势结束后，头部吸附到完全展开或完全收起
    LaunchedEffect(floatingLayerScrollableState.isScrollInProgress) {
        // When a drag ends between the ends, the header springs to the nearer one. With a 300px
        // header, -100 and exactly -150 go to 0, while -200 goes to -300. Offsets already at 0 or
        // -300 are left alone.
        if (!floatingLayerScrollableState.isScrollInProgress) {
            val offsetY = headerOffsetYAnimatable.value
            var target = -headerHeightPx
            if (offsetY > target && offsetY < 0f) {
                val halfway = 0.5f * target
                if (!(offsetY < halfway)) {
                    target = 0f
                }
                headerOffsetYAnimatable.animateTo(target, currentSmoothAnimationSpec)
            }
        }
    }
    // 展示屏蔽空页面时恢复头部展开
    LaunchedEffect(shouldShowBlockedEmptyView) {
        // Expands a collapsed header when the blocked empty view appears, ignoring offsets within
        // 1px of zero.
        if (shouldShowBlockedEmptyView) {
            if (headerOffsetYAnimatable.value < -1f) {
                headerOffsetYAnimatable.animateTo(0f, currentSmoothAnimationSpec)
            }
        }
    }
    // After each composition, if the header has shrunk below the current offset, the offset snaps
    // back to minus the new height.
    SideEffect {
        if (headerOffsetYAnimatable.value < -headerHeightPx) {
            scope.launch { headerOffsetYAnimatable.snapTo(-headerHeightPx) }
        }
    }

    // These providers are remembered once and read the holders' current values on each call, so
    // the connection built below sees later callbacks without being rebuilt.
    val boundaryScrollCallbackProvider = remember<() -> ((Float, Boolean) -> Unit)?> { { boundaryScrollCallback.value } }
    val reverseScrollInterceptProvider = remember<() -> (() -> Boolean)?> { { reverseScrollInterceptChecker.value } }
    val onGestureEndedChange = remember<(Boolean) -> Unit> { { isGestureEnded.value = it } }
    val isGestureEndedProvider = remember<() -> Boolean> { { isGestureEnded.value } }
    val horizontalScrollConnection = remember(pagerState) {
        PagerNestedScrollConnection(
            pagerState,
            boundaryScrollCallbackProvider,
            reverseScrollInterceptProvider,
            onGestureEndedChange,
            isGestureEndedProvider,
        )
    }
    // Rebuilt whenever the header's pixel height changes, so the vertical behaviour always gets
    // the current height.
    val verticalScrollConnection = remember(headerOffsetYAnimatable, headerHeightPx) {
        VerticalNestedScrollBehavior(scope, headerOffsetYAnimatable, headerHeightPx)
    }
    // Joins the vertical and horizontal connections into the single connection passed to the pager
    // content.
    val nestedScrollConnection = remember(verticalScrollConnection, horizontalScrollConnection) {
        ProfileNestedScrollConnection(verticalScrollConnection, horizontalScrollConnection)
    }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        TopBg(
            offset = refreshOffset,
        )
        // Navigation-bar padding is added only when the back button is shown.
        val contentModifier = if (viewModel.showBack) {
            Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding()
        } else {
            Modifier.fillMaxSize().statusBarsPadding()
        }
        // Pulling to refresh reloads the tab currently shown, and passes null when the page index
        // has no tab.
        QYSwipeRefreshLayout(
            modifier = contentModifier,
            enabled = isHeaderExpanded,
            refreshing = false,
            refreshState = swipeRefreshState,
            onRefresh = {
                viewModel.refreshTab(tabList.getOrNull(pagerState.currentPage))
            },
            refreshOffset = ProfilePageConstants.refreshIndicatorOffset,
            header = null,
        ) {
            MainMinePagerContent(
                tabBarTopSpacing = tabBarTopSpacing,
                viewModel = viewModel,
                shouldShowBlockedEmptyView = shouldShowBlockedEmptyView,
                blockedInfo = blockedInfo,
                contentTopOffset = contentTopOffset,
                tabBarOffsetPx = tabBarOffsetPx,
                pagerState = pagerState,
                nestedScrollConnection = nestedScrollConnection,
                tabItems = tabList,
                showBar = showBar,
                headerOffsetYAnimatable = headerOffsetYAnimatable,
                floatingLayerScrollableState = floatingLayerScrollableState,
                collapseFraction = collapseFraction,
                tabBarHeight = tabBarHeight,
                navController = navController,
                settledPage = settledPage,
                currentPage = currentPage,
                currentPageOffsetFraction = currentPageOffsetFraction,
                tabStyles = tabStyles,
                density = density,
                defaultTabIndex = defaultTabIndex,
                refreshKey = refreshKey,
                boundaryScrollCallback = boundaryScrollCallback,
                horizontalScrollOffset = horizontalScrollOffset,
                horizontalScrollRange = horizontalScrollRange,
                isGestureEnded = isGestureEnded,
                userData = userData,
                headerHeightState = headerHeightState,
            )
        }
        // The top bar's small avatar fades in as the header collapses.
        TopBarSection(
            model = viewModel,
            isHost = viewModel.isHostMode(),
            scale = collapseFraction,
            onBack = { pageDataSource?.refresh() },
            onFollowToggle = { viewModel.sendIntent(ProfileAction.RefreshPage) },
            onClickFeedback = { viewModel.sendIntent(ProfileAction.OpenSettings) },
            onMoreClick = { viewModel.sendIntent(ProfileAction.HideLoading) },
            onShareClick = { viewModel.sendIntent(ProfileAction.ExitProfile) },
        )
        MainProfileNotificationGuide()
    }

    // The SNS dialog shows while a selected item is present, and the supplied callback clears
    // selectedSnsFlow.
    val snsItem = viewModel.selectedSnsState.collectAsState().value
    if (snsItem != null) {
        SnsDialogHelper.SnsDialog(
            snsItem,
            viewModel.mutableData.value?.likeDesc,
            { viewModel.selectedSnsFlow.value = null },
        )
    }
}

/**
 * Picks the uid and back-button mode, then composes the profile through a crossfade over the login
 * flag.
 */
@Composable
fun MainProfilePage(
    pageId: String? = "home",
    showBar: Boolean = false,
    pageDataSource: PageDataSource? = null,
    registryBean: RegistryBean? = null,
    onScrollListener: ((ProfileScrollListener) -> Unit)? = null,
) {
    Logger.debug("MainProfilePage", "MainProfilePage")
    // Sends a type-22 page-show pingback with rpage WD once each time this page enters
    // composition.
    LaunchedEffect(Unit) {
        Logger.debug("MainProfilePage", "MainProfilePage#Show")
        Logger.debug(
            "PingbackHelper",
            "page show(t=22):rpage:WD;params:null"
        )
        // 上报pingback
        PingbackMaker.act(
            "22",
            "WD",
            "",
            "",
            null
        ).send()
    }
    DisposableEffect(Unit) {
        onDispose { }
    }
    // With route parameters, the uid comes from bizParamsMap, falling back to bizDynamicParams
    // when that value is missing or empty. Without them, it is the passport user id when logged
    // in, otherwise null.
    val uid: String? = if (registryBean != null) {
        val paramsUid = registryBean.bizParamsMap?.get("uid")
        if (paramsUid.isNullOrEmpty()) registryBean.bizDynamicParams?.get("uid") else paramsUid
    } else if (UserSession.isLogin()) {
        val passportApi: IPassportApiV2 = ModuleManager.getModule("passport", IPassportApiV2::class.java)
        passportApi.userId
    } else {
        null
    }
    // A routed page shows the back button unless showBack is present and not "1". An unrouted page
    // never shows it.
    val showBack = if (registryBean != null) {
        registryBean.bizParamsMap["showBack"] ?: "1"
    } else {
        "0"
    }
    val isShowBack = TextUtils.equals("1", showBack)
    val context = LocalContext.current

    // A routed page with a back button but no uid has no profile to show, so it refreshes the data
    // source and composes nothing.
    if (TextUtils.isEmpty(uid) && isShowBack) {
        pageDataSource?.refresh()
        return
    }
    // 未登录、无返回按钮且无路由参数时展示未登录页
    val isUnLogin = remember {
        // Remembered once, so a later login does not change it by itself; only code holding this
        // state can flip it.
        mutableStateOf(!UserSession.isLogin() && !isShowBack && registryBean == null)
    }
    // An explicit pageId wins. Otherwise a logged-out page is keyed by the context's hash code and
    // a logged-in one by its uid.
    val finalPageId = pageId ?: if (isUnLogin.value) context.hashCode().toString() else uid
    // 使用动画效果切换登录/未登录页面
    Crossfade(
        targetState = isUnLogin.value,
        label = "LoginStateTransition"
    ) {
        // Both crossfade states compose the same content, with the login flag passed in as state.
        ProfileScrollListenerContent(
            pageId = finalPageId,
            registryBean = registryBean,
            context = context,
            showBar = showBar,
            pageDataSource = pageDataSource,
            onScrollListener = onScrollListener,
            isUnLogin = isUnLogin,
        )
    }
}
