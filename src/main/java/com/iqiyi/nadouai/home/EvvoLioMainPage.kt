/*
 * Builds the main Compose page, a full-size box with the bottom navigation scaffold and, pinned
 * above it at the top, the local video upload progress bar. MainViewModel supplies the nav items,
 * the current bottom item and the selected page as Compose state, and these decide isHomePage for
 * the progress bar. Effects keyed on Unit register publish-status and login handling when the page
 * enters composition and release them when it leaves. The nav change handler, the initializer and
 * the progress bar's tap action all work on the same view model.
 */
package com.iqiyi.nadouai.home

import android.os.Bundle

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.iqiyi.evvolio.publish.status.PublishStatusEffectBlock
import com.iqiyi.nadouai.R
import com.iqiyi.nadouai.base.mvi.observeLifecycle
import com.iqiyi.nadouai.nav.bottom.BottomNavPageType
import com.iqiyi.nadouai.nav.bottom.BottomNavScaffold

val mainPageItems = ArrayList<Any?>()

/**
 * 主页面：使用 Compose 底部导航栏
 */
@Composable
fun EvvoLioMainPage(
    savedInstanceState: Bundle?,
    onLoginChanged: Function1<*, *>
) {
    val containerId = R.id.fragment_container
    // viewModel() is scoped to the nearest ViewModelStoreOwner, so the same MainViewModel instance
    // survives recomposition and is shared by every handler built below.
    val mainViewModel: MainViewModel = viewModel()
    val context = LocalContext.current

    // Runs once per entry into composition; the result PublishStatusEffectBlock returns is
    // disposed when the page leaves.
    DisposableEffect(Unit) {
        PublishStatusEffectBlock(context, 1).invoke(this) as DisposableEffectResult
    }
    
    mainViewModel.observeLifecycle()
    val bottomNavItems by mainViewModel.bottomNavItemsState.collectAsState()
    // Collected with an initial null, so until the flow emits, the check below falls back to the
    // selected page's config.
    val currentBottomItem by mainViewModel.currentBottomItem.collectAsState(initial = null)
    val selectedPage by mainViewModel.selectedPageState.collectAsState()
    
    // 当前项优先，其次为选中页的配置，都没有时视为首页
    val isHomePage = if (currentBottomItem != null) {
        // A non-null current item decides alone: if it is any tab other than HOME this is false,
        // even when the selected page's config says HOME.
        currentBottomItem?.type == BottomNavPageType.HOME.key
    } else if (selectedPage?.getCurrentConfig() != null) {
        selectedPage?.getCurrentConfig()?.type == BottomNavPageType.HOME.key
    } else {
        // Neither source is known yet, for example on the first composition before either flow
        // emits, so the page is treated as home.
        true
    }
    
    // Launches once and is cancelled when the page leaves composition.
    onEvvoLioMainPageCreate(savedInstanceState, mainViewModel)
    
    // containerId is a fixed resource id, so this key never changes and the effect runs once per
    // entry into composition.
    DisposableEffect(containerId) {
        MainPageDisposeEffect()
    }
    
    // Tracks login changes while the profile or message tab is current; the result stops it.
    DisposableEffect(Unit) {
        VisibilityOrEffectLambda(0, mainViewModel, onLoginChanged)(this) as DisposableEffectResult
    }
    
    // This scope is cancelled when the page leaves composition, so coroutines that
    // PublishStatusEffect starts in it end with the page.
    val coroutineScope = rememberCoroutineScope()
    DisposableEffect(Unit) {
        PublishStatusEffect(context, coroutineScope, mainViewModel)(this)
    }
    
    Box(modifier = Modifier.fillMaxSize()) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.BottomEnd
        ) {
            // The arguments are positional and must follow BottomNavScaffold's parameter order.
            // The change handler and the initializer both receive mainViewModel, so tab changes
            // update the state that isHomePage reads.
            BottomNavScaffold(
                bottomNavItems,
                Modifier,
                savedInstanceState,
                Color.Transparent,
                Color(0xE9101114),
                BottomNavChangeHandler(context, mainViewModel),
                { },
                15.dp,
                BottomNavInitializer(mainViewModel, onLoginChanged)
            )
        }

        // A Box draws its children in order, so this later child sits above the navigation
        // scaffold.
        Box(
            modifier = Modifier
                .align(Alignment.TopStart)
                .fillMaxWidth()
        ) {
            // A starting upload switches to the home tab, where its progress shows.
            PostLocalVideoProgressUi(isHomePage, { mainViewModel.selectedPage?.selectPageByType(BottomNavPageType.HOME) })
        }
    }
}
