/*
 * Runs one page's data loading for a subclass that supplies fetchData, and publishes the result in
 * data and the page status in state as StateFlows for the UI to collect. Each of the three entry
 * points launches in viewModelScope, calls fetchData on the network dispatcher, and writes the
 * outcome back to the flows after withContext returns. loadData moves the first load through
 * Loading to Success or LoadingError. refreshData moves a pull refresh through Completed to
 * Success or Error and bumps refreshKey, while silentRefreshData only replaces data and calls
 * onDataLoaded. A null result from fetchData counts as a failure in loadData and refreshData and
 * is ignored in silentRefreshData.
 */
package com.iqiyi.nadouai.base.mvi

import androidx.lifecycle.viewModelScope
import com.iqiyi.nadouai.base.helper.NetworkDispatchers
import com.velreren.video.qyui.widget.EmptyViewType
import debug.DebugLog
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network2.NetworkTypeUtils
import org.greenrobot.eventbus.Subscribe
import org.velreren.eventbus.appEmptyMessageEvent
import org.velreren.context.QyContext

/**
 * 封装通用的加载、错误等状态处理，子类只需实现 fetchData
 */
abstract class BasePageViewModel<T> : BaseViewModel() {
    /**
     * Holds the last non-null result, since no failure path writes it, so earlier content survives
     * a failed reload or refresh.
     */
    val mutableData = MutableStateFlow<T?>(null)
    val data: StateFlow<T?> = mutableData.asStateFlow()
    /**
     * Starts at Idle, and only loadData and refreshData write it, never silentRefreshData.
     */
    private val mutableState = MutableStateFlow<LoadState>(LoadState.Idle)
    val state: StateFlow<LoadState> = mutableState.asStateFlow()
    /**
     * Gets a new random value on each successful pull refresh, so collectors can react even when
     * the new data equals the old one, which StateFlow would not re-emit.
     */
    private val mutableRefreshKey = MutableStateFlow<Long>(0L)
    val refreshKey: StateFlow<Long> = mutableRefreshKey.asStateFlow()

    /**
     * 首次加载数据（带loading状态）
     */
    fun loadData() {
        DebugLog.debug(TAG, "loadData: first load")
        viewModelScope.launch {
            // Set before the fetch, so the UI shows loading for the whole request.
            mutableState.value = LoadState.Loading
            try {
                val result = withContext(NetworkDispatchers.networkDispatcher()) {
                    fetchData(isRefresh = false)
                }
                // A null result is treated as a failure rather than an empty success, and data
                // keeps its previous value.
                if (result != null) {
                    DebugLog.debug(TAG, "loadData: load succ")
                    mutableData.value = result
                    mutableState.value = LoadState.Success()
                } else {
                    // 根据网络是否连接区分网络异常和无网络
                    val isNetworkConnected = NetworkTypeUtils.isNetworkConnected(QyContext.getAppContext())
                    val errorType = if (isNetworkConnected) {
                        EmptyViewType.TYPE_NET_ERROR
                    } else {
                        EmptyViewType.TYPE_NO_NET
                    }
                    mutableState.value = LoadState.LoadingError(
                        emptyViewType = errorType,
                        message = "加载失败，请稍后重试",
                    )
                }
            } catch (e: Exception) {
                DebugLog.error(TAG, "loadData: 加载异常 - ${e.message}")
                // 根据网络是否连接区分网络异常和无网络
                val isNetworkConnected = NetworkTypeUtils.isNetworkConnected(QyContext.getAppContext())
                val errorType = if (isNetworkConnected) {
                    EmptyViewType.TYPE_NET_ERROR
                } else {
                    EmptyViewType.TYPE_NO_NET
                }
                // Unlike the null case, this shows the exception's own message when it has one and
                // keeps the throwable for the observer.
                mutableState.value = LoadState.LoadingError(
                    emptyViewType = errorType,
                    message = e.message ?: "加载失败",
                    throwable = e,
                )
            }
        }
    }

    /**
     * 静默刷新成功后的回调
     * 子类可重写此方法来处理刷新得到的数据
     */
    open fun onDataLoaded(data: T?) {}

    /**
     * 下拉刷新数据（有loading状态）
     */
    fun refreshData() {
        DebugLog.debug(TAG, "refreshData: start pull refresh")
        viewModelScope.launch {
            // Completed marks a pull refresh in progress, so a second call during one returns
            // without fetching. The check and the set run before the first suspension on
            // viewModelScope's dispatcher, so two calls cannot both pass. Every Exception path
            // later replaces Completed, which lets the next refresh through.
            if (mutableState.value == LoadState.Completed) return@launch
            mutableState.value = LoadState.Completed
            try {
                val result = withContext(NetworkDispatchers.networkDispatcher()) {
                    fetchData(isRefresh = true)
                }
                if (result != null) {
                    DebugLog.debug(TAG, "refreshData: refresh succ")
                    mutableData.value = result
                    // A random UUID's hash widened to Long, which differs from the previous key in
                    // almost every case, so refreshKey emits.
                    mutableRefreshKey.value = UUID.randomUUID().hashCode().toLong()
                    mutableState.value = LoadState.Success()
                } else {
                    DebugLog.warn(TAG, "refreshData: refresh err - data empty")
                    // This uses Error rather than LoadingError and does not clear data, so content
                    // already on screen stays.
                    mutableState.value = LoadState.Error(message = "刷新失败，请稍后重试")
                }
            } catch (e: Exception) {
                DebugLog.error(TAG, "refreshData: 刷新异常 - ${e.message}")
                mutableState.value = LoadState.Error(
                    message = e.message ?: "刷新失败",
                    throwable = e,
                )
            }
        }
    }

    /**
     * 无感刷新数据（无loading状态、无UI反馈）
     * 静默更新数据，不显示任何加载或错误状态
     */
    fun silentRefreshData() {
        DebugLog.debug(TAG, "silentRefreshData: start silent refresh")
        viewModelScope.launch {
            try {
                val result = withContext(NetworkDispatchers.networkDispatcher()) {
                    fetchData(isRefresh = true)
                }
                if (result != null) {
                    DebugLog.debug(TAG, "silentRefreshData: silent refresh succ")
                    mutableData.value = result
                    // This is the only caller of onDataLoaded, and data is already updated here,
                    // so an override sees the new value both in its argument and in data.
                    onDataLoaded(result)
                } else {
                    DebugLog.warn(TAG, "silentRefreshData: silent refresh err - data empty")
                }
            } catch (e: Exception) {
                // Failures are only logged, and state and data stay as they were.
                DebugLog.error(TAG, "silentRefreshData: 静默刷新异常 - ${e.message}")
            }
        }
    }

    /**
     * 子类必须实现的数据获取逻辑
     * @param isRefresh true=刷新加载, false=首次加载
     */
    abstract suspend fun fetchData(isRefresh: Boolean): T?

    /** Named for this class by the generated EventBus subscriber index. */
    @Subscribe
    override fun handleImpossibleUseEmptyMessage(event: appEmptyMessageEvent) {
        // javaClass resolves to the runtime subclass, so the log names the concrete page ViewModel
        // rather than this base class.
        DebugLog.debug(TAG, "empty message event on ${javaClass.simpleName}")
    }

    companion object {
        /**
         * One tag shared by every subclass, so all their log lines appear under this name.
         */
        private const val TAG = "BasePageViewModel"
    }
}
