package com.iqiyi.nadouai.nav.bottom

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
        if (event.config.pageType == pageType || pageType == null) {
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
        if (event.config.pageType == pageType || pageType == null) {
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
        if (event.pageType == pageType || pageType == null) {
            onParamsChanged?.invoke(event)
        }
    }
}
