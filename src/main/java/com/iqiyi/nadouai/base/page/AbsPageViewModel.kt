/*
 * Holds a feed page's card list and load state, and runs refresh, load-more and card removal
 * through dispatch. Refresh and load-more share one loadJob: a refresh cancels the running load,
 * while load-more is refused while any load is active. Each success stores the returned cursor and
 * extras on the page, and the next load-more continues from them. A null cursor turns the footer
 * to NoMore. The list is changed inside mutable snapshots, and each data change emits a ping-back
 * signal.
 */
package com.iqiyi.nadouai.base.page

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import app.topbar.FooterStatus
import com.iqiyi.nadouai.base.card.CardViewDataModel.CardDataItem
import com.iqiyi.nadouai.base.card.CardViewDataModel.CardGroupModel
import com.iqiyi.nadouai.base.helper.NetworkDispatchers
import com.iqiyi.nadouai.base.mvi.BaseViewModel
import com.iqiyi.nadouai.base.pinback.PingBackTriggerSource
import com.velreren.video.qyui.widget.EmptyViewType
import debug.DebugLog
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 瀑布流页面的 ViewModel：持有卡片列表与页面状态，按 [PageAction] 通过页面的请求执行器
 * ([BasePage.actionLazy]) 刷新、加载更多或删除卡片。
 */
abstract class AbsPageViewModel<C : PageConfig, P : BasePage<C>>(val pageConfig: C) : BaseViewModel() {

    val logTag = "Compose_AbsPageModel_${pageConfig.builder.channelKey}"

    /** 当前展示的卡片，直接供瀑布流读取与编辑 */
    val items: SnapshotStateList<CardDataItem<*>> = mutableStateListOf()

    /** 页面状态：头部（下拉刷新）、底部（加载更多）与内容区 */
    val state = MutableStateFlow(ViewState())

    private val mutableDataState = MutableStateFlow<PageLoadResult.Success?>(null)

    /** 最近一次刷新成功的结果，用于页面曝光上报 */
    val dataState: StateFlow<PageLoadResult.Success?> = mutableDataState.asStateFlow()

    /**
     * tryEmit never suspends here. With one slot and DROP_OLDEST, a slow collector has at most one
     * pending signal.
     */
    private val pingBackTriggers = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /** 每次需要收集卡片曝光时发出一个信号 */
    val pingBackTriggersFlow: SharedFlow<Unit> = pingBackTriggers.asSharedFlow()

    /** 为 true 时，下一次刷新成功后把 [mergeCards] 放在网络数据之前 */
    var shouldMergeWithNetwork = false

    /** 首屏预置的卡片（例如搜索页的推荐），与网络数据合并 */
    var mergeCards: List<CardDataItem<*>> = emptyList()

    /**
     * Lazy, so the abstract createPageLayout is not called from this base constructor. The page
     * also keeps the paging cursor between loads.
     */
    private val page: P by lazy { createPageLayout() }

    /**
     * The single running refresh or load-more. Refresh cancels it, and load-more checks it to
     * avoid overlapping loads.
     */
    private var loadJob: Job? = null

    /** 上次刷新成功的时间与其有效期（毫秒） */
    private var lastRefreshTime = 0L
    /**
     * Stays 0 until a refresh succeeds, so no auto refresh is skipped before then.
     */
    private var lastRefreshValidity = 0L

    /**
     * 创建页面（请求地址、参数与请求执行器），由子类实现
     */
    abstract fun createPageLayout(): P

    /**
     * refresh and loadMore may launch a coroutine, while removeCard changes the list at once.
     */
    fun dispatch(action: PageAction) {
        when (action) {
            is PageAction.RefreshAction -> refresh(action)
            is PageAction.LoadMoreAction -> loadMore(action.type)
            is PageAction.RemoveCardAction -> removeCard(action.cardId)
        }
    }

    fun triggerPingBack(source: PingBackTriggerSource) {
        DebugLog.debug(logTag, "triggerPingBack: source=$source")
        pingBackTriggers.tryEmit(Unit)
    }

    /**
     * 把卡片插到列表最前面；列表为空时改为展示内容
     */
    fun insertItemsAtTop(items: List<CardDataItem<*>>): Boolean {
        // Empty input changes nothing. Otherwise the content turns to Success, even from an empty
        // or error view.
        if (items.isEmpty()) {
            return false
        }
        Snapshot.withMutableSnapshot {
            this.items.addAll(0, items)
        }
        state.update { it.copy(contentStatus = PageUiState.Success) }
        DebugLog.debug(logTag, "insertItemsAtTop: inserted ${items.size}, total=${this.items.size}")
        return true
    }

    /**
     * 先展示缓存数据（若有），之后的刷新会用网络数据替换
     */
    suspend fun loadFromCache() {
        // With no cache, or a cache without cards, the list and state stay as they are, so the
        // loading view remains until the network refresh.
        val result = page.loadFromCache() ?: return
        val cards = cardsOf(result)
        if (cards.isEmpty()) {
            return
        }
        Snapshot.withMutableSnapshot {
            // The cache replaces the current list rather than adding to it.
            items.clear()
            items.addAll(cards)
        }
        // Unlike refresh, this does not store the cached cursor or extras on the page.
        state.update {
            it.copy(contentStatus = PageUiState.Success, footerStatus = footerAfter(result))
        }
        triggerPingBack(PingBackTriggerSource.DataSourceChange)
    }

    /**
     * Example: an AUTO_REFRESH at 30000 ms, after a success at 10000 ms with validity 60000 and
     * with cards shown, returns without a request. Any other type, or forceNetwork, always
     * requests.
     */
    private fun refresh(action: PageAction.RefreshAction) {
        val type = action.type
        // 自动刷新在上次数据仍有效时不再请求网络，除非要求强制走网络
        if (!action.forceNetwork && type == CMPLoadType.AUTO_REFRESH && items.isNotEmpty() &&
            System.currentTimeMillis() - lastRefreshTime < lastRefreshValidity
        ) {
            DebugLog.debug(logTag, "refresh: skip, data still valid")
            return
        }
        loadJob?.cancel()
        // Without showLoading the state is left alone. An empty list shows the full-page loading
        // view; otherwise only the header shows refreshing.
        state.update {
            when {
                !action.showLoading -> it
                items.isEmpty() -> it.copy(contentStatus = PageUiState.LoadingState)
                else -> it.copy(headerStatus = HeaderStatus.Refreshing)
            }
        }
        loadJob = viewModelScope.launch {
            val start = System.currentTimeMillis()
            // A refresh always starts from the configured URL with no page extras, ignoring the
            // stored cursor.
            val result = request(page.config.builder.url, null, type)
            if (action.enforceMinDelay) {
                // 下拉刷新的指示器至少展示一段时间，避免一闪而过
                val left = MIN_REFRESH_DURATION - (System.currentTimeMillis() - start)
                if (left > 0) delay(left)
            }
            if (result is PageLoadResult.Success) {
                val cards = cardsOf(result)
                // Preset cards are prepended at most once: the flag and the list are cleared on
                // every success, merged or not.
                val shown = if (shouldMergeWithNetwork) mergeCards + cards else cards
                shouldMergeWithNetwork = false
                mergeCards = emptyList()
                page.pageUrl = result.cursor
                page.pageParams = result.extras
                lastRefreshTime = System.currentTimeMillis()
                // A missing timestamp gives validity 0, so the next auto refresh requests again.
                lastRefreshValidity = result.timestamp ?: 0L
                Snapshot.withMutableSnapshot {
                    items.clear()
                    items.addAll(shown)
                }
                mutableDataState.value = result
                // The whole state is replaced. An empty result shows the no-content view.
                state.value = ViewState(
                    headerStatus = HeaderStatus.Idle,
                    footerStatus = footerAfter(result),
                    contentStatus = if (shown.isEmpty()) {
                        PageUiState.EmptyState(EmptyViewType.TYPE_NO_CONTENT)
                    } else {
                        PageUiState.Success
                    },
                )
                triggerPingBack(PingBackTriggerSource.DataSourceChange)
                DebugLog.debug(logTag, "refresh succ: type=$type, count=${shown.size}")
            } else {
                // A null from request, which follows an exception, or any other non-Success result
                // is a failure; only a Failure carries a code.
                val code = (result as? PageLoadResult.Failure)?.errorCode
                DebugLog.debug(logTag, "refresh fail: type=$type, code=$code")
                state.update {
                    // 已有卡片时保留内容，只收起头部
                    if (items.isEmpty()) {
                        // For example, code -101 shows the no-network view, and any other code
                        // shows the network-error view.
                        it.copy(
                            headerStatus = HeaderStatus.Idle,
                            contentStatus = PageUiState.EmptyState(
                                if (code == NO_NETWORK) EmptyViewType.TYPE_NO_NET else EmptyViewType.TYPE_NET_ERROR
                            ),
                        )
                    } else {
                        it.copy(headerStatus = HeaderStatus.Idle)
                    }
                }
            }
        }
    }

    private fun loadMore(type: CMPLoadType) {
        val footer = state.value.footerStatus
        // Skipped while any load runs, while the footer is loading, or once paging has ended.
        // After LoadError it may run again.
        if (loadJob?.isActive == true || footer == FooterStatus.Loading || footer == FooterStatus.NoMore) {
            return
        }
        // With no next-page URL, the footer turns to NoMore without a request.
        if (!page.hasPageUrl()) {
            state.update { it.copy(footerStatus = FooterStatus.NoMore) }
            return
        }
        state.update { it.copy(footerStatus = FooterStatus.Loading) }
        loadJob = viewModelScope.launch {
            // Continues from the URL and extras stored by the last success.
            val result = request(page.pageUrl.orEmpty(), page.pageParams, type)
            if (result is PageLoadResult.Success) {
                val cards = cardsOf(result)
                page.pageUrl = result.cursor
                page.pageParams = result.extras
                Snapshot.withMutableSnapshot {
                    // New cards are appended. An empty page still advances the cursor.
                    items.addAll(cards)
                }
                state.update { it.copy(footerStatus = footerAfter(result)) }
                triggerPingBack(PingBackTriggerSource.DataSourceChange)
                DebugLog.debug(logTag, "loadMore succ: count=${cards.size}, total=${items.size}")
            } else {
                DebugLog.debug(logTag, "loadMore fail: ${(result as? PageLoadResult.Failure)?.errorCode}")
                // Shown cards are kept, and LoadError lets a later call retry.
                state.update { it.copy(footerStatus = FooterStatus.LoadError) }
            }
        }
    }

    private fun removeCard(cardId: String) {
        if (cardId.isEmpty()) {
            return
        }
        val removed = Snapshot.withMutableSnapshot {
            // Removes every card whose short video tvId equals cardId. Cards without a tvId never
            // match a non-empty id.
            items.removeAll { it.getData().item?.itemData?.shortVideo?.tvId == cardId }
        }
        DebugLog.debug(logTag, "removeCard: cardId=$cardId, removed=$removed")
        // The no-content view is shown only when this call emptied the list.
        if (removed && items.isEmpty()) {
            state.update { it.copy(contentStatus = PageUiState.EmptyState(EmptyViewType.TYPE_NO_CONTENT)) }
        }
    }

    /**
     * Returns the executor's result untyped. An exception is logged and becomes null, which
     * refresh and loadMore treat as failure.
     */
    private suspend fun request(url: String, params: Map<String, String>?, type: CMPLoadType): Any? {
        // Headers and fixed params come from the page config on every request. Next-page extras
        // are passed only by load-more.
        val builder = PageRequestBuilder(url).apply {
            loadType = type
            headers = pageConfig.builder.extraHeaders
            // extras 为下一页参数，params 为页面固定参数（PageRequest 中两者对调读取）
            extras = params.orEmpty()
            this.params = pageConfig.builder.extraParams
        }
        return try {
            // The load runs on the network dispatcher, and its result is applied back in
            // viewModelScope.
            withContext(NetworkDispatchers.networkDispatcher()) {
                page.actionLazy.value.load(PageRequest(builder))
            }
        } catch (e: Exception) {
            DebugLog.error(logTag, "request err: ${e.message}")
            null
        }
    }

    /**
     * Only CardGroupModel entries count; their items are flattened in order, and other entries are
     * dropped.
     */
    private fun cardsOf(result: PageLoadResult.Success): List<CardDataItem<*>> =
        result.items.orEmpty().flatMap { (it as? CardGroupModel<*>)?.getItems().orEmpty() }

    /**
     * A null cursor marks the last page.
     */
    private fun footerAfter(result: PageLoadResult.Success): FooterStatus =
        if (result.cursor == null) FooterStatus.NoMore else FooterStatus.LoadMore

    enum class HeaderStatus { Idle, Refreshing }

    data class ViewState(
        val headerStatus: HeaderStatus = HeaderStatus.Idle,
        val footerStatus: FooterStatus = FooterStatus.LoadMore,
        val contentStatus: PageUiState = PageUiState.LoadingState,
    )

    /**
     * The RefreshAction flags are vars set after construction. By default there is no minimum
     * delay, a still-valid auto refresh may be skipped, and loading is shown.
     */
    sealed class PageAction {
        class RefreshAction(val type: CMPLoadType) : PageAction() {
            /** 刷新至少持续 [MIN_REFRESH_DURATION]，让下拉指示器可见 */
            var enforceMinDelay = false

            /** 不因数据仍在有效期内而跳过请求 */
            var forceNetwork = false

            /** 为 false 时刷新不展示加载或下拉状态 */
            var showLoading = true
        }

        class LoadMoreAction(val type: CMPLoadType) : PageAction()

        class RemoveCardAction(val cardId: String) : PageAction()
    }

    companion object {
        /**
         * The shortest time, in ms, that a refresh with enforceMinDelay keeps the header in its
         * refreshing state.
         */
        private const val MIN_REFRESH_DURATION = 500L
        /**
         * The failure code that selects the no-network empty view instead of the network-error
         * view.
         */
        private const val NO_NETWORK = -101
    }
}
