/*
 * Tracks which top tab is selected and publishes it as two StateFlows, index and style, kept in
 * step with a private plain index. selectTab checks the index, updates all three, launches a
 * scroll of the attached LazyListState in the given scope, and then calls onTabSelected, so the
 * callback runs before the scroll ends. Until the UI assigns lazyListState, scroll requests log a
 * warning and do nothing. tabItemStates is an observable index-to-TabBounds map open to the
 * module.
 */
package com.iqiyi.nadouai.nav.top

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableStateMapOf
import debug.DebugLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 顶部 Tab 控制器：维护选中状态、Tab 项位置信息，并提供滚动 / 选中等交互能力
 */
class NavigationTopNavController(
    initialIndex: Int,
    private val tabStyles: List<TabStyle>,
    private val onTabSelected: ((Int, TabStyle) -> Unit)?,
    private val coroutineScope: CoroutineScope,
) {

    // 参数校验：初始索引超出范围时将其夹到合法范围
    // 当前选中索引
    private var selectedIndex = initialIndex.let { index ->
        when {
            // Out-of-range input, e.g. 5 with three tabs, falls back to 0. With no tabs the index
            // is also 0, and the style flow starts as null.
            index >= 0 && index < tabStyles.size -> index
            else -> {
                // 索引无效时回退为 0
                0.coerceIn(0, (tabStyles.size - 1).coerceAtLeast(0))
            }
        }
    }

    // 当前选中 Tab 索引的内部 StateFlow（私有可写）
    private val selectedIndexFlow = MutableStateFlow(selectedIndex)

    /** 当前选中 Tab 索引（只读暴露） */
    val selectedIndexState: StateFlow<Int> = selectedIndexFlow.asStateFlow()

    // 当前选中 Tab 样式的内部 StateFlow（私有可写），根据校验后的初始索引推导
    private val selectedTabFlow = MutableStateFlow<TabStyle?>(
        tabStyles.getOrNull(selectedIndex) // 初始化为校验后索引的Tab样式
    )

    /**
     * This is null only when tabStyles is empty, because every index stored has been checked
     * against the list.
     */
    val selectedTabState: StateFlow<TabStyle?> = selectedTabFlow.asStateFlow()

    // 顶栏列表的状态（用于滚动定位与读取可见区域信息）
    var lazyListState: LazyListState? = null

    // Tab 元素位置状态缓存（index -> bounds）
    internal val tabItemStates = mutableStateMapOf<Int, TabBounds>()

    /**
     * 将目标 Tab 平滑滚动到可视区域（索引无效、状态不可用或滚动异常时记录日志并返回）
     */
    private suspend fun scrollToTab(index: Int, animation: Boolean) {
        // 验证索引有效性，避免越界访问
        if (index < 0 || index >= tabStyles.size) {
            DebugLog.warn(
                TAG, "Invalid tab index: $index, valid range: 0..${tabStyles.size - 1}"
            )
            return
        }

        // 获取LazyListState引用，用于执行滚动操作
        val listState = lazyListState ?: run {
            // This is reached when selectTab runs before the UI has set lazyListState.
            DebugLog.warn(TAG, "LazyListState is not set, cannot scroll to tab")
            return
        }

        try {
            // The flag only picks the offset. Both branches animate, and false lines the tab's
            // start up with the viewport start.
            if (animation) {
                // 执行平滑滚动动画：
                // 1. 第一个参数是目标Tab索引，作为滚动项
                // 2. 第二个参数是scrollOffset，取视口宽度一半的负值：
                //    负偏移量使目标元素向右移动半个视口宽度
                val layoutInfo = listState.layoutInfo
                // For example, a viewport of 0..1080 gives -540, which puts the tab's start edge
                // near the viewport middle where the list can scroll that far back.
                val offset =
                    -((layoutInfo.viewportEndOffset - layoutInfo.viewportStartOffset) / 2)
                listState.animateScrollToItem(
                    index = index, scrollOffset = offset
                )
            } else {
                // 不加偏移，直接滚动到指定项
                listState.animateScrollToItem(
                    index = index, scrollOffset = 0
                )
            }
        } catch (e: Exception) {
            // 捕获任何可能的异常，避免崩溃
            DebugLog.errorFormat(TAG, "Error scrolling to tab $index", e)
        }
    }

    /**
     * 选中指定 Tab（带边界校验）：
     * - 更新内部选中状态与对外暴露的 StateFlow；
     * - 启动平滑滚动到目标 Tab；
     * - 回调外部监听方。
     */
    fun selectTab(index: Int) {
        // 参数校验逻辑：确保索引在有效范围内
        if (index < 0 || index >= tabStyles.size) {
            DebugLog.warn(
                TAG, "Invalid tab index: $index, valid range: 0..${tabStyles.size - 1}"
            )
            return // 直接返回，不执行后续逻辑
        }

        // 只有当选中索引发生变化时才执行更新操作
        // 这样可以避免重复设置相同索引导致的不必要状态更新
        if (index != selectedIndex) {
            // 更新私有的选中索引状态值
            selectedIndexFlow.value = index
            selectedTabFlow.value = tabStyles.getOrNull(index)
            selectedIndex = index

            // 异步启动滚动动画协程
            try {
                // launch returns at once, and no Job is kept, so a later selectTab starts another
                // scroll without cancelling this one.
                coroutineScope.launch {
                    // 使用平滑动画滚动到目标Tab
                    scrollToTab(index, true)
                }
            } catch (e: CancellationException) {
                // 协程被取消时记录日志
                DebugLog.debug(TAG, "Scroll animation cancelled for tab $index")
            }

            // 获取Tab配置信息并调用外部回调通知Tab选中事件
            tabStyles.getOrNull(index)?.let { config ->
                onTabSelected?.invoke(index, config)
            }
        }
    }

    companion object {
        private const val TAG = "NavTopNavController"
    }
}
