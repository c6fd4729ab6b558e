/*
 * Builds the home screen: a row of top tabs over a horizontal pager, with one page per tab style
 * that the view model supplies. Tab styles come from the view model's state flow, and the screen
 * draws an empty box until at least one exists. The top-nav controller owns the selected index. A
 * launched effect scrolls the pager to that index, but only while home is the current bottom page.
 * Bottom-nav events, key presses and back presses reach the page at the selected index through
 * five maps that each page fills. A search icon closes the tab row.
 */
package com.iqiyi.nadouai.home

import android.content.Context
import android.view.KeyEvent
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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.iqiyi.nadouai.R
import com.iqiyi.nadouai.nav.bottom.BottomNavController
import com.iqiyi.nadouai.nav.bottom.BottomNavPageType
import com.iqiyi.nadouai.nav.bottom.rememberNavigationEventListener
import com.iqiyi.nadouai.nav.top.SyncNavigationWithPager
import com.iqiyi.nadouai.nav.top.TabAnimationDefaults
import com.iqiyi.nadouai.nav.top.TopNavigation
import com.iqiyi.nadouai.nav.top.rememberNavigationTopNavController
import com.velreren.video.qyui.EvvoLioTheme
import com.velreren.video.qyui.ThemeLocals
import debug.DebugLog
import kotlinx.coroutines.launch
import app.topbar.Icon

/**
 * When the tab list is empty, this returns before creating the pager, the controller or the
 * handler maps, so all of them are first built with at least one tab.
 */
@Composable
fun MainHomePage(
    viewModel: MainViewModel = viewModel(),
    bottomNav: BottomNavController?,
) {
    // The key is a constant, so the init effect runs once each time this composable enters
    // composition, not on every recomposition.
    LaunchedEffect(BottomNavPageType.HOME.key) {
        mainHomePageInitEffect(viewModel)
    }
    DisposableEffect(BottomNavPageType.HOME.key) {
        onDispose { }
    }
    // Both forms are kept: the State holder goes to the pager content and the insert effect so
    // they read later lists, while tabStyles is this composition's snapshot.
    val tabStylesState = viewModel.topNavItemsState.collectAsState()
    val tabStyles by tabStylesState
    if (tabStyles.isEmpty()) {
        DebugLog.debug("MainHomePage", "tabStyles is empty")
        Box(Modifier.fillMaxSize())
        return
    }
    // First tab marked as selected, or the first tab when none is
    val initialIndex = remember(tabStyles) {
        // Example: if the isSelect flags are false, true, true, this gives 1. If no flag is set,
        // indexOfFirst gives -1, which is clamped to 0.
        tabStyles.indexOfFirst { it.defaults.isSelect }.coerceAtLeast(0)
    }
    // The page count is read through the lambda, so it follows tabStyles.size on each
    // recomposition. initialPage applies only when the pager state is first created.
    val pagerState = rememberPagerState(initialPage = initialIndex) { tabStyles.size }
    // Keyed on bottomNav so a new controller instance gets a fresh derived state. True while the
    // home page is the selected bottom page; with no controller this is always false, so the
    // pager never follows the top-nav selection.
    val canSwitchState: State<Boolean> = remember(bottomNav) {
        derivedStateOf { bottomNav?.getCurrentConfig()?.type == BottomNavPageType.HOME.key }
    }
    // Per-page registries, keyed by page index; each channel page puts its handlers in
    // (MainChannelPage's five register callbacks, in this order) and takes them out on dispose.
    val passiveSelectActions = remember {
        linkedMapOf<Int, (Any?) -> Unit>()
    }
    val backHandlers = remember {
        linkedMapOf<Int, () -> Boolean>()
    }
    val keyHandlers = remember {
        linkedMapOf<Int, (Int, KeyEvent) -> Boolean>()
    }
    val reselectActions = remember {
        linkedMapOf<Int, () -> Unit>()
    }
    val refreshActions = remember {
        linkedMapOf<Int, ((Any?) -> Unit)?>()
    }
    // The controller starts on the same index as the pager. Its callback is empty, so changes are
    // observed through selectedIndexState.
    val controller = rememberNavigationTopNavController(
        initialSelectedIndex = initialIndex,
        tabStyles = tabStyles,
    ) { _, _ -> }
    val selectedIndexState = controller.selectedIndexState.collectAsState()
    DisposableEffect(selectedIndexState.value) {
        onDispose { }
    }
    // Holds the last index the pager was synced to, or null before any sync. The insert effect
    // reads it.
    val selectedMarkState = remember { mutableStateOf<Int?>(null) }
    // Restarts when home gains or loses the bottom selection, or when the tab changes. Example:
    // picking tab 3 while home is shown jumps the pager from 1 to 3 with no animation. While
    // another bottom page is shown nothing moves, and the sync happens on return.
    LaunchedEffect(canSwitchState.value, selectedIndexState.value) {
        if (canSwitchState.value) {
            // This reads the controller's flow directly, which can be newer than the collected
            // value that keyed this run.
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
    // is registered. A click on the already-selected home tab refreshes the shown channel.
    rememberNavigationEventListener(
        navEvents,
        BottomNavPageType.HOME.key,
        { event -> passiveSelectActions[selectedIndexState.value]?.invoke(event) },
        { _ -> reselectActions[selectedIndexState.value]?.invoke() },
        MainHomeKeyListener(keyHandlers, selectedIndexState),
        MainHomePageBackHandler(backHandlers, scope, selectedIndexState, pagerState),
    )
    // The flag's current value is read here rather than its State, so a bottom-page change
    // recomposes this call with the new flag.
    SyncNavigationWithPager(controller, pagerState, canSwitchState.value)
    // Keyed on Unit, so it starts once. It receives State holders and the refresh map, not values,
    // so it sees later tab lists and selections.
    LaunchedEffect(Unit) {
        // Cards inserted through the view model go to the discovery channel's handler.
        mainHomePageInsertDataEffect(viewModel, controller, refreshActions, tabStylesState, selectedMarkState)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(EvvoLioTheme.colorToken.palette.surface)
    ) {
        TopNavigation(
            modifier = Modifier
                .statusBarsPadding()
                .height(ThemeLocals.LocalFontLevel.current.getScaleSizePerLevelAddSixPixel(40f).dp)
                .fillMaxWidth(),
            controller = controller,
            selectedIndex = selectedIndexState.value,
            pivotIndex = pagerState.currentPage,
            // Tabs take their own width.
            tabWidth = Dp.Unspecified,
            tabStyles = tabStyles,
            tabAnimationSpec = TabAnimationDefaults.snap,
            leadingContent = {},
            trailingContent = { SearchEntranceView() },
            startPadding = 21.dp,
            endPadding = 21.dp,
            spacing = 21.dp,
            centerTabs = false,
        )
        // The three State holders keep their identity across recompositions, so this content
        // object is built once and reads current values through them. The handler maps passed in
        // are the same instances that the event callbacks read.
        val pagerContent = remember(tabStylesState, selectedIndexState, canSwitchState) {
            MainHomePagerContent(
                tabStylesState, selectedIndexState, canSwitchState,
                passiveSelectActions, backHandlers, keyHandlers, reselectActions, refreshActions
            )
        }
        // Two pages on each side of the visible one stay composed, so nearby channels keep their
        // handlers in the maps. Keys come from each tab style's hash code, so page state follows
        // its tab if the list is reordered.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
                .defaultMinSize(minWidth = 100.dp, minHeight = 100.dp),
            beyondViewportPageCount = 2,
            key = { page -> tabStyles[page].hashCode() },
        ) { page ->
            pagerContent(this, page)
        }
    }
}

/**
 * Draws a 44 dp tappable box holding a 22 dp search icon. The click shows no ripple because its
 * indication is null.
 */
@Composable
fun SearchEntranceView() {
    val context: Context = LocalContext.current
    LaunchedEffect(Unit) {
    }
    DisposableEffect(Unit) {
        onDispose { }
    }

    // The end padding comes after clickable, so the whole 44 dp box stays tappable while the icon
    // is centred in the remaining 32 dp of width.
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
        // The shadow uses the overlay cover-mask colour for both its ambient and spot colours, and
        // the tint follows the theme's text colour.
        Icon(
            iconResId = R.drawable.nd_search,
            contentDescription = "搜索",
            modifier = Modifier
                .size(size = 22.dp)
                .shadow(
                    elevation = 2.dp,
                    ambientColor = EvvoLioTheme.colorToken.palette.overlay.coverMask,
                    spotColor = EvvoLioTheme.colorToken.palette.overlay.coverMask,
                ),
            tint = EvvoLioTheme.colorToken.textColor()
        )
    }
}
