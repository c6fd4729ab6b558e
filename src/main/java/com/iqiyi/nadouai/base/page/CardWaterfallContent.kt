/*
 * Renders a paged waterfall screen from a view model's state flow. While loading it shows a
 * skeleton grid or a spinner, when empty it shows an empty view with a retry action, and otherwise
 * it shows a swipe-refresh layout around the grid content. Keyed effects link the header and
 * footer statuses to one shared refreshState, and derived states read lazyState to gate load-more,
 * auto refresh and logging. columnCount starts at pageConfig.pageSize and goes to
 * ColumnCountUpdater, which runs on every size change; the grid and offset tracking read it. The
 * JvmName sets the Java-visible facade class name apart from the Kotlin file name.
 */
@file:JvmName("ComposeWaterfallScreenKt")

package com.iqiyi.nadouai.base.page

import androidx.compose.foundation.LocalOverscrollFactory
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import com.iqiyi.nadouai.home.card.ProvideShimmer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp

import app.compose.overscroll.ComposeOverscrollLocals
import app.topbar.EmptyView
import app.topbar.loadingSpinner
import com.iqiyi.nadouai.base.card.CardEventHandler
import com.iqiyi.nadouai.base.card.DebouncedEventHandler
import com.velreren.video.qyui.widget.swiperefresh.QYSwipeRefreshLayout
import com.velreren.video.qyui.widget.swiperefresh.RefreshState
import com.velreren.video.qyui.widget.swiperefresh.rememberSwipeRefreshState
import app.card.CardEventHolder
import debug.DebugLog

import kotlinx.coroutines.CoroutineScope

/**
 * 瀑布流画布组件
 *
 * 特性：
 * - 支持多列瀑布流布局
 * - 支持分页滚动检测
 * - 支持Loading占位UI
 * - 支持业务侧借助PageSlot检测页面滚动等事件,供业务侧做一些定制化的操作，比如点赞、关注动画
 *
 * @param pageConfig 页面配置，用于控制加载 UI 类型和分页
 * @param viewModel Page ViewModel，负责提供状态与事件流
 * @param eventHandler 卡片事件处理器
 * @param pageDataSource 文档数据源
 * @param pageSlot 页面信号
 */
@Composable
fun ComposeWaterfallScreen(
    pageConfig: PageConfig,
    viewModel: AbsPageViewModel<*, *>,
    eventHandler: CardEventHandler,
    pageDataSource: PageDataSource?,
    pageSlot: PageSlot?,
    onScrollOffsetChange: ((Float) -> Unit)? = null,
) {
    // PageState is the one kind of PageConfig; the page parts below take it as such.
    val pageState = pageConfig as PageState
    // Remembered without a key, so this holder keeps the first eventHandler it saw, while handler
    // below is rebuilt whenever eventHandler changes.
    val eventHolder = remember { CardEventHolder(eventHandler) }
    val handler = remember(eventHandler) {
        DebouncedEventHandler(proxy = eventHandler)
    }
    // This single refresh state is shared by both status-sync effects, the page disposable effect,
    // the swipe layout and the load-more callback.
    val refreshState =
        rememberSwipeRefreshState(
            loadMoreStyle = RefreshState.LoadingState.instance,
        )
    val lazyState = rememberLazyStaggeredGridState()
    // Reading value here makes the whole screen recompose on every new state emission.
    val state = viewModel.state.collectAsState().value
    val coroutineScope: CoroutineScope = rememberCoroutineScope()
    val view = LocalView.current
    // A mutable int state seeded from pageSize, so readers recompose whenever its value is
    // changed.
    val columnCount = remember { mutableIntStateOf(pageConfig.pageSize) }
    // Restarts on each headerStatus change, cancelling the sync still running for the previous
    // status.
    LaunchedEffect(state.headerStatus) {
        syncRefreshWithHeaderStatus(state, refreshState, lazyState)
    }
    LaunchedEffect(state.footerStatus) {
        syncLoadMoreWithFooterStatus(state, refreshState)
    }
    // The cleanup result comes from PageDisposableEffect and is rerun whenever pageSlot changes.
    DisposableEffect(pageSlot) {
        PageDisposableEffect(pageSlot, coroutineScope, viewModel, refreshState, lazyState)
    }
    // These derived states are remembered without keys, so they capture the first lazyState,
    // pageConfig and viewModel and recompute only when snapshot state they read changes.
    val canLoadMore =
        remember {
            derivedStateOf {
                // The cast fails with ClassCastException if the result is not a Boolean.
                PageLoadAction(0, lazyState, pageConfig).invoke() as Boolean
            }
        }
    val isAtBottom =
        remember {
            derivedStateOf {
                IsAtBottomCheck(lazyState, viewModel).invoke() as Boolean
            }
        }
    val shouldEnableAutoRefresh =
        remember {
            derivedStateOf {
                // Reading the isAtBottom derived state inside makes this value follow bottom
                // detection.
                AutoRefreshEnabledCheck(
                    pageState,
                    isAtBottom,
                ).invoke() as Boolean
            }
        }

    // Keyed on Unit, so these run once and are cancelled only when the screen leaves composition.
    LaunchedEffect(Unit) {
        collectPingBacks(viewModel, lazyState, eventHolder)
    }
    LaunchedEffect(Unit) {
        // The state passed in is the value captured at first composition, not later emissions.
        autoRefreshOnStart(pageConfig, viewModel, state, lazyState)
    }
    // These effects enter composition when a scroll starts and leave when it stops, so
    // noOpLoad is cancelled and the ScrollStopLoadMoreEffect cleanup runs each time scrolling ends.
    if (lazyState.isScrollInProgress) {
        LaunchedEffect(Unit) {
            noOpLoad()
        }
        DisposableEffect(Unit) {
            // The cleanup runs each time scrolling stops, because this effect then leaves
            // composition.
            ScrollStopLoadMoreEffect(canLoadMore, pageConfig, viewModel)
        }
    }
    // Restarts every time canLoadMore flips between true and false.
    LaunchedEffect(canLoadMore.value) {
        logAutoLoadMore(canLoadMore, pageConfig, viewModel)
    }
    val density = LocalDensity.current
    // An Int-to-Int map that survives recomposition and is shared with trackScrollOffset.
    val itemHeightCache = remember { mutableMapOf<Int, Int>() }
    // When cacheEnabled is false, no tracking runs, so onScrollOffsetChange is never called from
    // this screen.
    if (pageConfig.cacheEnabled) {
        LaunchedEffect(
            lazyState,
            onScrollOffsetChange,
            columnCount.intValue,
        ) {
            // Keying on the column count restarts tracking whenever the layout changes from, for
            // example, two to three columns.
            trackScrollOffset(onScrollOffsetChange, lazyState, itemHeightCache, density, columnCount)
        }
    }
    // Rebuilt only when density or pageConfig changes; it is invoked with the new size on each
    // layout resize.
    val columnUpdater = remember(density, pageConfig) {
        ColumnCountUpdater(density, pageState, columnCount)
    }
    val contentModifier = Modifier
        .fillMaxSize()
        .onSizeChanged { columnUpdater.invoke(it) }

    Box(modifier = contentModifier, contentAlignment = Alignment.TopStart) {
        when (state.contentStatus) {
            is PageUiState.LoadingState -> {
                DebugLog.debug("ComposeWaterfallScreen", "ShowLoading")
                when (pageConfig.loadingUiType) {
                    LoadingUIType.SKELETON -> {
                        // A separate grid state, so scrolling the skeleton does not move the real
                        // list's position.
                        val skeletonState = rememberLazyStaggeredGridState()
                        // Nine placeholder items, indexed 0 to 8.
                        val skeletonItems = remember { List(9) { it } }
                        // Keep the outer overscroll factory reachable while disabling overscroll for the skeleton grid
                        val overscrollFactory = LocalOverscrollFactory.current
                        // The skeleton grid receives a null factory and so has no overscroll,
                        // while the outer factory stays reachable through the app-level local.
                        CompositionLocalProvider(
                            ComposeOverscrollLocals.LocalOverscrollFactory provides overscrollFactory,
                            LocalOverscrollFactory provides null,
                        ) {
                            // All placeholders shimmer in step under one provider.
                            ProvideShimmer {
                                WaterfallGridContent(pageState, skeletonState, skeletonItems, columnCount)
                            }
                        }
                    }

                    LoadingUIType.LOADING ->
                        Box(
                            modifier =
                                Modifier
                                    .fillMaxSize()
                                    .verticalScroll(rememberScrollState()),
                            contentAlignment = Alignment.Center,
                        ) {
                            loadingSpinner(
                                modifier = Modifier.fillMaxSize(),
                            )
                        }
                }
            }

            is PageUiState.EmptyState -> {
                DebugLog.debug("ComposeWaterfallScreen", "ShowTip")
                Box(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState()),
                    contentAlignment = Alignment.Center,
                ) {
                    // Wrapping the call discards its result so the lambda has type () -> Unit; it
                    // is kept for each viewModel.
                    val action = remember(viewModel) { { ManualRefreshAction(viewModel).invoke(); Unit } }
                    EmptyView(
                        Modifier.fillMaxSize(),
                        pageConfig.builder.emptyText,
                        state.contentStatus.type,
                        action,
                    )
                }
            }

            else -> {
                val swipeRefreshModifier =
                    Modifier
                        .fillMaxSize()
                // Both switches also need shouldEnableAutoRefresh, so a builder with refresh
                // enabled still gets a disabled layout while that state is false.
                val enableRefresh =
                    pageConfig.builder.enableRefresh && shouldEnableAutoRefresh.value
                val enableLoadMore =
                    pageConfig.builder.enableLoadMore && shouldEnableAutoRefresh.value
                // The header height is the trigger distance and the footer height is the maximum
                // pull distance.
                val headerHeight = 57.dp
                val footerHeight = 70.dp

                // Also keyed on refreshState, so a new refresh state gives a new callback even
                // though only viewModel is used inside.
                val onRefresh = remember(refreshState, viewModel) { { ManualRefreshAction(viewModel).invoke(); Unit } }
                // Rebuilt when pageConfig, refreshState or viewModel changes, since LoadMoreOnDrag
                // holds all three.
                val onLoadMore = remember(pageConfig, refreshState, viewModel) {
                    LoadMoreOnDrag(pageState, refreshState, viewModel)
                }
                // The content slot calls OverscrollProvider's result with the current composer and
                // 0, which passes the shared lazyState, columnCount, handler and
                // shouldEnableAutoRefresh down to the grid.
                QYSwipeRefreshLayout(
                    modifier = swipeRefreshModifier,
                    enabled = enableRefresh,
                    // The layout hands this on as the load-more switch.
                    refreshing = enableLoadMore,
                    refreshState = refreshState,
                    onRefresh = onRefresh,
                    onLoadMore = onLoadMore,
                    triggerDistance = headerHeight,
                    maxDistance = footerHeight,
                    // The header sits where the pull puts it, with no extra offset.
                    refreshOffset = 0.dp,
                    header = null,
                    footer = NoMoreFooterContent(pageState, state),
                    content = {
                        OverscrollProvider(
                            pageState, lazyState, view, viewModel,
                            handler, state, refreshState, columnCount, shouldEnableAutoRefresh
                        ).invoke(currentComposer, 0)
                    },
                )
            }
        }
    }
}
