package com.iqiyi.nadouai.home

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.iqiyi.nadouai.R
import com.iqiyi.nadouai.nav.bottom.BottomNavController
import com.iqiyi.nadouai.nav.bottom.BottomNavPageType
import com.iqiyi.nadouai.nav.bottom.rememberNavigationEventListener
import com.iqiyi.nadouai.nav.top.TabAnimationDefaults
import com.iqiyi.nadouai.nav.top.TopNavigation
import com.iqiyi.nadouai.nav.top.rememberNavigationTopNavController
import com.iqiyi.nadouai.nav.top.syncNavigationWithPager
import com.velreren.video.qyui.LocalScaleSize
import com.velreren.video.qyui.evvoLioTheme
import debug.DebugLog
import kotlinx.coroutines.launch
import widget.Icon

@Composable
fun MainHomePage(
    viewModel: MainViewModel = viewModel(),
    bottomNav: BottomNavController?,
) {
    LaunchedEffect(BottomNavPageType.HOME.key) {
        viewModel.launchMainHomePage()
    }
    DisposableEffect(BottomNavPageType.HOME.key) {
        onDispose { }
    }
    val tabStyles by viewModel.topNavItemsState.collectAsState()
    // Until tab styles arrive, only an empty full-size box is drawn and nothing below is set up.
    if (tabStyles.isEmpty()) {
        DebugLog.debug("MainHomePage", "tabStyles is empty")
        Box(Modifier.fillMaxSize())
        return
    }
    // First tab marked as selected, or the first tab when none is
    val initialIndex = remember(tabStyles) {
        tabStyles.indexOfFirst { it.defaults.isSelect }.coerceAtLeast(0)
    }
    val pagerState = rememberPagerState(initialPage = initialIndex) { tabStyles.size }
    // Keyed on bottomNav so a new controller instance gets a fresh derived state. With no
    // controller this is always false, so the pager never follows the top-nav selection.
    val canSwitchState: State<Boolean> = remember(bottomNav) {
        derivedStateOf { bottomNav?.canSwitch == true }
    }
    // Per-page registries, keyed by page index
    val scrollToTopActions = remember {
        linkedMapOf<Int, suspend () -> Unit>()
    }
    val reselectActions = remember {
        linkedMapOf<Int, (Boolean) -> Unit>()
    }
    val passiveSelectActions = remember {
        linkedMapOf<Int, () -> Unit>()
    }
    val listStates = remember {
        linkedMapOf<Int, LazyListState>()
    }
    val refreshActions = remember {
        linkedMapOf<Int, () -> Unit>()
    }
    val controller = rememberNavigationTopNavController(
        initialIndex = initialIndex,
        records = tabStyles,
    ) { _, _ -> }
    val selectedIndexState = controller.selectedIndexState.collectAsState()
    DisposableEffect(selectedIndexState.value) {
        onDispose { }
    }
    val selectedMarkState = remember { mutableStateOf<Int?>(null) }
    // Re-runs when switching becomes allowed or the selection changes. A selection made while
    // switching is blocked is applied to the pager once switching is allowed again. The latest
    // selected index is re-read here rather than taken from the key.
    LaunchedEffect(canSwitchState.value, selectedIndexState.value) {
        if (canSwitchState.value) {
            val index = controller.selectedIndexState.value
            if (pagerState.currentPage != index) {
                pagerState.scrollToPage(index)
            }
            selectedMarkState.value = index
        }
    }
    val scope = rememberCoroutineScope()
    val navEvents = bottomNav?.navEvents
    // Each callback looks up its registry by the selected index when the event fires, not when it
    // is registered.
    navEvents.rememberNavigationEventListener(
        scene = BottomNavPageType.HOME.key,
        onNavigated = {},
        onPassivelySelected = { _ ->
            passiveSelectActions[selectedIndexState.value]?.invoke()
        },
        onReselected = { _, isTabSwitch ->
            reselectActions[selectedIndexState.value]?.invoke(isTabSwitch)
        },
        onBlocked = {
            val index = selectedIndexState.value
            if (pagerState.currentPage == index) {
                // Only scrolls to the top when the pager has already settled on the selected page.
                // It is launched because the registered action suspends.
                scope.launch { scrollToTopActions[index]?.invoke() }
            }
        },
    )
    syncNavigationWithPager(controller, pagerState, canSwitchState.value)
    LaunchedEffect(Unit) {
        viewModel.refreshEvents.collect {
            val index = controller.selectedIndexState.value
            // A refresh whose selected index falls outside the tab list is dropped instead of
            // throwing.
            if (tabStyles.getOrNull(index) != null) {
                selectedMarkState.value = index
                refreshActions[index]?.invoke()
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(evvoLioTheme().backgroundColor())
    ) {
        TopNavigation(
            modifier = Modifier
                .statusBarsPadding()
                .height(LocalScaleSize.current.getScaleSizePerLevelAddSixPixel(40f).dp)
                .fillMaxWidth(),
            controller = controller,
            selectedIndex = selectedIndexState.value,
            currentPage = pagerState.currentPage,
            currentPageOffsetFraction = pagerState.currentPageOffsetFraction,
            tabs = tabStyles,
            animationSpec = TabAnimationDefaults.snap,
            startContent = {},
            endContent = { SearchEntranceView() },
            startPadding = 21.dp,
            endPadding = 21.dp,
            spacing = 21.dp,
            enabled = false,
        )
        // Page count comes from tabStyles.size, so the pager lambda indexes tabStyles only within
        // range.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
                .defaultMinSize(minWidth = 100.dp, minHeight = 100.dp),
            beyondViewportPageCount = 2,
            key = { page -> tabStyles[page].hashCode() },
        ) { page ->
            HomeFeedPage(
                page = page,
                tab = tabStyles[page],
                isSelected = page == selectedIndexState.value,
                canSwitch = canSwitchState.value,
                scrollToTopActions = scrollToTopActions,
                reselectActions = reselectActions,
                passiveSelectActions = passiveSelectActions,
                listStates = listStates,
                refreshActions = refreshActions,
            )
        }
    }
}

@Composable
fun SearchEntranceView() {
    val context: Context = LocalContext.current
    LaunchedEffect(Unit) {
    }
    DisposableEffect(Unit) {
        onDispose { }
    }

    // The 44dp box is the tap target. Padding after the clickable shrinks only the content area,
    // so the 22dp icon sits centered in the remaining 32dp width.
    Box(
        modifier = Modifier
            .size(size = 44.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {

            }
            .padding(end = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            drawableRes = R.drawable.nd_search,
            contentDescription = "搜索",
            modifier = Modifier
                .size(size = 22.dp)
                .shadow(
                    elevation = 2.dp,
                    ambientColor = evvoLioTheme().tokens.shadow.color,
                    spotColor = evvoLioTheme().tokens.shadow.color,
                ),
            tint = evvoLioTheme().tokens.colors.icon
        )
    }
}
