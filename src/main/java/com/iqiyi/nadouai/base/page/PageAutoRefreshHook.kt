/*
 * Refreshes a page automatically in response to selection changes, app backgrounding and
 * login-user changes. The shared MutableStates are handed to UserChangeTracker and
 * PageVisibilityObserver, which read and write them alongside the LaunchedEffect below. A user
 * change on a hidden page only sets needsRefreshOnVisible, and the next selection then refreshes
 * once. When the page is deselected, the pause time is recorded, and reselecting it more than ten
 * minutes later refreshes it.
 */
package com.iqiyi.nadouai.base.page

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.compose.LocalLifecycleOwner
import debug.DebugLog

/**
 * [UsePageAutoRefresh] 介绍
 * 自动刷新功能Hook（组合使用），支持前后台切换和用户变更自动刷新
 *
 * @param config 页面自动刷新配置
 * @param isSelected 页面是否被选中（可见）
 * @param onRefresh 刷新回调
 */
@Composable
fun UsePageAutoRefresh(
    config: PageAutoRefreshConfig,
    isSelected: Boolean,
    onRefresh: () -> Unit
) {
    val logTag = "MainChannelPage"
    val pageKey = config.pageKey
    val enableUserTracker = config.enableUserTracker
    val pageLabel = config.pageLabel
    // Restores the pause time from PageCacheRegistry so it outlives this composition; 0 means no
    // pause is recorded, and a new pageKey reloads it.
    val lastPauseTime = remember(pageKey) {
        mutableLongStateOf(PageCacheRegistry.entries[pageKey] as? Long ?: 0L)
    }
    val isAppInForeground = remember {
        mutableStateOf(true)  // 默认处于前台状态
    }
    val needsRefreshOnVisible = remember {
        mutableStateOf(false)  // 标记是否需要在页面可见时刷新
    }

    val lifecycleOwner = LocalLifecycleOwner.current

    // 始终使用最新的刷新回调
    val currentOnRefresh = rememberUpdatedState(onRefresh)

    // 同步外部isSelected状态到内部变量
    val isSelectedState = remember {
        mutableStateOf(isSelected)
    }
    // Written on every recomposition so the tracker and observer, which were created once around
    // this state, see the current selection.
    isSelectedState.value = isSelected

    // 用户变更监听
    val userTracker = remember(enableUserTracker, pageKey) {
        if (enableUserTracker) {
            DebugLog.debugFormat(logTag, "[$pageLabel] : start user tracking")
            UserChangeTracker(
                pageLabel = pageLabel,
                visible = isSelectedState,
                isAppInForeground = isAppInForeground,
                onRefresh = currentOnRefresh,
                needsRefreshOnVisible = needsRefreshOnVisible
            )
        } else null
    }

    // 管理用户监听器的生命周期
    DisposableEffect(userTracker) {
        UserTrackerDisposable(pageLabel, userTracker)
    }

    // 前后台切换监听
    val observer = remember {
        // Remembered without keys, so it keeps the pageLabel and pageKey from the first
        // composition.
        PageVisibilityObserver(
            visible = isSelectedState,
            pageName = pageLabel,
            channelKey = pageKey,
            // The observer's flag is true while the app is in the foreground (cleared on ON_STOP).
            inBackground = isAppInForeground,
            lastPauseTime = lastPauseTime,
            refreshAction = currentOnRefresh,
            pendingRefresh = needsRefreshOnVisible
        )
    }

    // APP退后台时向observer派发ON_STOP
    val stopCallback = remember {
        StopOnLifecycleCallback(lifecycleOwner, observer)
    }

    // 组合级别的前后台监听
    DisposableEffect(lifecycleOwner) {
        // 离开组合时注销生命周期监听器
        LifecycleObserverDisposable(
            observer,
            lifecycleOwner,
            stopCallback,
            pageLabel
        )
    }

    // 处理isSelected参数变化，主动通知系统页面可见性
    LaunchedEffect(isSelected) {
        if (isSelected) {
            // 页面切换为可见，标记应用前台状态并主动检查刷新
            DebugLog.debugFormat(logTag, "[$pageLabel]enter foreground(by select)>>lastPauseTime:${lastPauseTime.longValue}:needsRefreshOnVisible:${needsRefreshOnVisible.value}")
            isAppInForeground.value = true

            // 检查是否需要刷新
            if (needsRefreshOnVisible.value) {
                DebugLog.debugFormat(logTag, "[$pageLabel] enter foreground(by select) ##update##: by page visible, execute pending user-change refresh")
                currentOnRefresh.value()
                needsRefreshOnVisible.value = false
                // 重置暂停时间，防止时间重叠导致重复刷新
                lastPauseTime.longValue = 0L
                PageCacheRegistry.entries.remove(pageKey)
            }

            // 检查时间过期逻辑
            if (isAppInForeground.value && lastPauseTime.longValue > 0) {
                val currentTime = System.currentTimeMillis()
                DebugLog.debugFormat(logTag, "[$pageLabel]enter foreground(by select)>>currentTime:$currentTime;lastPauseTime:${lastPauseTime.longValue}")
                // Example: a pause at 1000000 and reselection at 1700000 give 700000 > 600000, so
                // it refreshes; a 300000 gap does not.
                val statExpired = currentTime - lastPauseTime.longValue > (10 * 60 * 1000) // 10min过期
                if (statExpired) {
                    DebugLog.debugFormat(logTag, "[$pageLabel]enter foreground(by select) ##update##by time expired")
                    currentOnRefresh.value()
                }
                // 重新赋值
                lastPauseTime.longValue = 0L
                PageCacheRegistry.entries.remove(pageKey)
            }
        } else {
            // 页面切换为不可见，标记应用后台状态一次
            isAppInForeground.value = false
            // Stored in both the state and the registry so that a recreated composition under the
            // same pageKey finds it.
            val pauseTime = System.currentTimeMillis()
            lastPauseTime.longValue = pauseTime
            PageCacheRegistry.entries[pageKey] = pauseTime
            DebugLog.debugFormat(logTag, "[$pageLabel] enter background(by select)>>lastPauseTime:$pauseTime")
        }
    }
}
