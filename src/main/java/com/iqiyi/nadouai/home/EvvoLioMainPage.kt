package com.iqiyi.nadouai.home

import android.os.Bundle

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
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
    setContentView: ((android.view.View) -> Unit)?
) {
    val containerId = R.id.fragment_container
    val mainViewModel: MainViewModel = viewModel()
    val context = LocalContext.current

    // Runs once per entry into composition; the cleanup returned by PublishStatusEffectBlock runs
    // when the page leaves.
    DisposableEffect(Unit) {
        val cleanup = PublishStatusEffectBlock(context)
        onDispose { cleanup() }
    }
    
    mainViewModel.observeLifecycle()
    val bottomNavItems by mainViewModel.bottomNavItemsState.collectAsState()
    // Starts as null, so the first frames take the home check from the selected page's config.
    val currentBottomItem by mainViewModel.currentBottomItem.collectAsState(initial = null)
    val selectedPage by mainViewModel.selectedPageState.collectAsState()
    
    // 当前项优先，其次为选中页的配置，都没有时视为首页
    val isHomePage = if (currentBottomItem != null) {
        currentBottomItem?.type == BottomNavPageType.HOME.key
    } else if (selectedPage?.getCurrentConfig() != null) {
        selectedPage?.getCurrentConfig()?.type == BottomNavPageType.HOME.key
    } else {
        // With neither source known yet, the page counts as home, so the progress UI gets true
        // before any state arrives.
        true
    }
    
    // containerId is a fixed resource id, so this launches once and is cancelled when the page
    // leaves composition.
    LaunchedEffect(containerId) {
        EvvoLioMainPageEffect(savedInstanceState, mainViewModel)
    }
    
    DisposableEffect(containerId) {
        onDispose { }
    }
    
    // The helper is the block's last expression, so it must return the DisposableEffectResult
    // itself.
    DisposableEffect(Unit) {
        EvvoLioMainPageVisibilityOrEffectLambda(mainViewModel, setContentView)
    }
    
    // This scope is tied to this composition, so coroutines started with it are cancelled when the
    // page leaves.
    val coroutineScope = rememberCoroutineScope()
    DisposableEffect(Unit) {
        EvvoLioMainPagePublishStatusEffect(context, coroutineScope, mainViewModel)
    }
    
    Box(modifier = Modifier.fillMaxSize()) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.BottomEnd
        ) {
            BottomNavScaffold(
                bottomNavItems,
                null,
                savedInstanceState,
                Color.Transparent,
                Color(0xE9101114),
                BottomNavItemClickHandler(context, mainViewModel),
                { },
                15.dp,
                BottomNavSelectHandler(mainViewModel, setContentView)
            )
        }

        // Declared after the nav scaffold in the same Box, so it draws above it, pinned to the top
        // edge.
        Box(
            modifier = Modifier
                .align(Alignment.TopStart)
                .fillMaxWidth()
        ) {
            PostLocalVideoProgressUi(isHomePage, { mainViewModel.onPublishProgressClick() }, null)
        }
    }
}
