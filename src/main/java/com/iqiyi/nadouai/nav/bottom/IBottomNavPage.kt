package com.iqiyi.nadouai.nav.bottom

import android.view.KeyEvent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.flow.collectLatest

/**
 * 内置事件分发实现
 * 自动收集各类导航事件并回调处理
 */
private suspend fun collectSwitchEvents(
    bus: NavigationEventBus?,
    pageType: String?,
    onNavigationSwitch: ((NavigationSwitchEvent) -> Unit)?
) {
    // A null pageType matches every page's events. With a null bus the function returns at once
    // without collecting.
    bus?.switchEvents?.collectLatest { event ->
        if (event.config.type == pageType || pageType == null) {
            onNavigationSwitch?.invoke(event)
        }
    }
}

private suspend fun collectActionEvents(
    bus: NavigationEventBus?,
    pageType: String?,
    onNavigationClick: ((NavigationActionEvent) -> Unit)?
) {
    // Uses collect, not collectLatest, so every action event is handled in arrival order.
    bus?.actionEvents?.collect { event ->
        if (event.config.type == pageType || pageType == null) {
            onNavigationClick?.invoke(event)
        }
    }
}

private suspend fun collectTabEvents(
    bus: NavigationEventBus?,
    onPostEvent: ((PostEvent) -> Unit)?
) {
    // Tab events have no page type filter, so every page receives them.
    bus?.tabEvents?.collectLatest { event ->
        onPostEvent?.invoke(event)
    }
}

private suspend fun collectParamsChanged(
    bus: NavigationEventBus?,
    pageType: String?,
    onParamsChanged: ((ParamsChangedEvent) -> Unit)?
) {
    bus?.lifecycleEvents?.collectLatest { event ->
        /**
         * 当页面参数变更时，如果是发给当前页面
         * 则回调通知
         */
        if (event.config?.type == pageType || pageType == null) {
            onParamsChanged?.invoke(event)
        }
    }
}

/**
 * Hooks a page into the bottom navigation's event bus while it is in composition: the back
 * handler and key handler are set on the bus (and cleared again on dispose), switch events for
 * [pageId] go to [onSelect], clicks on the already-selected tab to [onReselect]. A null [pageId]
 * takes the events of every page.
 */
@Composable
fun rememberNavigationEventListener(
    listener: NavigationEventBus?,
    pageId: String?,
    onSelect: ((NavigationSwitchEvent) -> Unit)?,
    onReselect: ((NavigationActionEvent) -> Unit)?,
    onKeyEvent: ((Int, KeyEvent) -> Boolean)?,
    onBackPressed: (() -> Boolean)?
) {
    DisposableEffect(listener, onBackPressed) {
        if (listener != null && onBackPressed != null) listener.onBackPressed = onBackPressed
        onDispose { listener?.onBackPressed = null }
    }
    DisposableEffect(listener, onKeyEvent) {
        if (listener != null && onKeyEvent != null) listener.onKeyEvent = onKeyEvent
        onDispose { listener?.onKeyEvent = null }
    }
    LaunchedEffect(listener, pageId) { collectSwitchEvents(listener, pageId, onSelect) }
    LaunchedEffect(listener, pageId) { collectActionEvents(listener, pageId, onReselect) }
    LaunchedEffect(listener, pageId) { collectTabEvents(listener, null) }
    LaunchedEffect(listener, pageId) { collectParamsChanged(listener, pageId, null) }
}
