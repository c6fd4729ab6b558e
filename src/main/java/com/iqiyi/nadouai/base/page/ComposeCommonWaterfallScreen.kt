/*
 * Builds a waterfall page screen whose PageViewModel is looked up by channel key, either in the
 * shared global store (DESTROY strategy) or in the composition's own ViewModelStoreOwner. Around
 * that view model it starts three effects: a forced refresh on each new non-zero external trigger,
 * a collector that records certain video ids whenever the item list changes, and a page-show
 * report that runs while the page is selected. The caller's CardEventHandler is wrapped so that
 * action 107 also removes the card from the view model. The result is handed to
 * ComposeWaterfallScreen inside a top-aligned full-width Column.
 */
package com.iqiyi.nadouai.base.page

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.iqiyi.nadouai.base.card.CMPEvent
import com.iqiyi.nadouai.base.card.CardEvent
import com.iqiyi.nadouai.base.card.CardEventHandler
import com.iqiyi.nadouai.base.card.CardResult
import com.iqiyi.nadouai.base.card.CardViewDataModel
import com.iqiyi.nadouai.base.page.AbsPageViewModel.PageAction
import debug.DebugLog
import kotlinx.coroutines.flow.distinctUntilChanged

// 全局的ViewModelStoreOwner，DESTROY策略下的VM存储在这里
val globalViewModelStoreOwner = ViewModelStoreHolder(ViewModelStore())

/**
 * 通用瀑布流页面容器
 * 
 * 组件化设计原则：
 * 1. 不绑定任何特定的ViewModel实例
 * 2. ViewModel通过pageConfig在内部创建和管理
 * 3. 根据pageConfig的销毁策略选择ViewModelStoreOwner
 */
@Composable
fun ComposeCommonWaterfallScreen(
    pageConfig: PageConfig,
    eventHandler: CardEventHandler,
    pageSender: PageDataSource? = null,
    slot: PageSlot?,
    externalRefreshTrigger: Long = 0L, /* 外部刷新触发器 */
    isSelect: Boolean = true
) {
    // 使用渠道Key作为ViewModel的key，每个渠道有独立的ViewModel实例
    val viewModelKey = "commonWaterfallScreenVM_${pageConfig.builder.channelKey}"

    // 默认的ViewModelProvider是存储在activity或者fragment中的
    // 添加一个自定义的Store
    val hostOwner = if (pageConfig.destroyStrategy == PageDestroyStrategy.DESTROY) {
        // One store is shared by every DESTROY-strategy page, so the channel key in viewModelKey
        // is what keeps two channels from getting the same instance.
        globalViewModelStoreOwner
    } else {
        // Null makes the elvis chain below fall back to LocalViewModelStoreOwner.
        null
    }

    // 1. Create VM key factory
    val vmFactory = viewModelFactory {
        // Runs only when the chosen store has no view model under viewModelKey yet; later
        // recompositions get the existing instance, so a changed pageConfig for the same channel
        // key does not reach the view model.
        initializer {
            PageViewModel(pageConfig)
        }
    }

    // Throws during composition when the strategy is not DESTROY and no owner is provided.
    val storeOwner =
        hostOwner ?: LocalViewModelStoreOwner.current ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")

    // 2. 创建PageViewModel
    val viewModel: PageViewModel = viewModel(
        key = viewModelKey,
        viewModelStoreOwner = storeOwner,
        factory = vmFactory
    )

    // 如果产生销毁，需要手动清理 VM
    if (pageConfig.destroyStrategy == PageDestroyStrategy.DESTROY && hostOwner != null) {
        // Receives the same key and owner the view model was fetched with, so it refers to exactly
        // this channel's instance in the global store.
        AutoCleanupViewModelOnDispose(viewModelKey, hostOwner)
    }

    // 监听externalRefreshTrigger变化，自动触发刷新
    // 使用LaunchedEffect确保每次触发值变化时都会执行刷新
    androidx.compose.runtime.LaunchedEffect(externalRefreshTrigger) {
        // The effect restarts only when the value changes, so going 0 to 5 refreshes once,
        // recomposing with 5 again does nothing, and 5 to 6 refreshes again.
        if (externalRefreshTrigger != 0L) { // 跳过初始值
            DebugLog.debugFormat(
                "ComposeCommonWaterfallScreen",
                "externalRefreshTrigger changed: $externalRefreshTrigger, pageId=${pageConfig.builder.channelKey}, triggering refresh"
            )
            viewModel.dispatch(
                PageAction.RefreshAction(
                    type = CMPLoadType.FORCE_REFRESH
                ).apply {
                    // The flags are set with apply after construction because they are not
                    // constructor parameters of RefreshAction.
                    enforceMinDelay = false
                    forceNetwork = true
                }
            )
        }
    }

    // 组件进入组合时，记录当前的销毁策略
    LaunchedEffect(pageConfig.builder.channelKey) {
        DebugLog.debugFormat(
            "ComposeCommonWaterfallScreen",
            "ComposeCommonWaterfallScreen:${pageConfig.builder.channelKey}:LaunchedEffect, strategy=${pageConfig.destroyStrategy}"
        )
    }

    // Wrap original handler to intercept interactions with action 107
    val wrappedEventHandler = remember(eventHandler, viewModel) {
        object : CardEventHandler {
            override fun handleAction(
                cardViewDataModel: CardViewDataModel,
                interactiveInfo: CMPEvent,
                function1: ((CardResult) -> Unit)?
            ) {
                // A null eventData gives a null action, which goes to the plain pass-through
                // branch.
                if (interactiveInfo.eventData?.action == 107) {
                    // For action 107 the card is removed from the list before the caller's
                    // callback runs. A card without a video id dispatches removal with an empty
                    // id, which removes nothing.
                    val cardId = (cardViewDataModel as? CardViewDataModel.ItemCard)?.item?.itemData?.shortVideo?.tvId
                    eventHandler.handleAction(cardViewDataModel, interactiveInfo) { view ->
                        viewModel.dispatch(PageAction.RemoveCardAction(cardId.orEmpty()))
                        // The caller's callback still receives the same CardResult after the
                        // removal is dispatched.
                        function1?.invoke(view)
                    }
                } else {
                    eventHandler.handleAction(cardViewDataModel, interactiveInfo, function1)
                }
            }

            /**
             * Non-action events are forwarded unchanged and never touch the view model.
             */
            override fun handleEvent(
                cardViewDataModel: CardViewDataModel,
                describe: CardEvent
            ) {
                eventHandler.handleEvent(cardViewDataModel, describe)
            }

        }
    }


    // 增加定帧教程的过滤
    // 当uiDataSource变化时，添加tvId到缓存
    LaunchedEffect(viewModel) {
        // 监听uiDataSource变化，更新定帧教程缓存
        snapshotFlow {
            // Emits only the list size and first item's hash, so a change deeper in the list with
            // the same size and head, for example [A, B] to [A, C], triggers no scan.
            val items = viewModel.items
            items.size to (if (items.isNotEmpty()) items.first().hashCode() else 0)
        }.distinctUntilChanged()
            .collect(FixedFrameTutorialCollector(viewModel))
    }

    // 页面曝光上报
    LaunchedEffect(isSelect) {
        // 如果是隐藏状态，不需要上报
        if (!isSelect) {
            // Returning ends this run; when isSelect turns true again the effect restarts and
            // collection begins anew, so page-show reporting can happen again for each
            // reselection.
            return@LaunchedEffect
        }
        // collect suspends for as long as the effect is active and is cancelled when isSelect
        // changes or the screen leaves composition.
        viewModel.dataState.collect(PageShowPingbackCollector(pageSender))
    }

    // compose component, 居上
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The wrapped handler is passed so card actions go through the 107 interception.
        ComposeWaterfallScreen(
            pageConfig = pageConfig,
            viewModel = viewModel,
            eventHandler = wrappedEventHandler,
            pageDataSource = pageSender,
            pageSlot = slot
        )
    }
}
