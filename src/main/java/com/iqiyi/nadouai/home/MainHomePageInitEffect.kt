/*
 * Logs the home page launch, then starts loading channel data in a coroutine on the view model's
 * scope.
 */
package com.iqiyi.nadouai.home

import androidx.lifecycle.viewModelScope
import debug.DebugLog
import kotlinx.coroutines.launch

/**
 * 主页加载频道数据的初始化 Effect
 */
suspend fun mainHomePageInitEffect(viewModel: MainViewModel) {
    DebugLog.debug("CMLifeView:MainHomePage", "MainHomePage#LaunchedEffect#EvvoLioMainPage")
    DebugLog.debug("MainViewModel", "loadChannelData")
    // launch returns at once, so this function does not wait for loadChannelData, and the load
    // lives as long as the view model.
    viewModel.viewModelScope.launch {
        viewModel.loadChannelData()
    }
}
