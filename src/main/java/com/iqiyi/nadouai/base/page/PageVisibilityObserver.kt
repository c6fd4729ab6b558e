/*
 * Lifecycle observer that decides whether a visible page refreshes when the user returns from
 * another screen. ON_STOP stamps the pause time into shared Compose state and into
 * PageCacheRegistry under channelKey. ON_RESUME measures the elapsed time and runs the current
 * refresh lambda if more than ten minutes passed or a refresh is pending, then clears both
 * records. The inBackground flag alternates between the two handlers, so each runs once per
 * stop/resume pair, and neither runs while visible is false.
 */
package com.iqiyi.nadouai.base.page

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import debug.DebugLog

/**
 * 页面生命周期监听
 * ```
 * - ON_STOP: 记录lastPauseTime = 当前时间
 * - ON_RESUME: 检测刷新间隔（interval = currentTime - lastPauseTime）
 *      ├─ 如果 interval > 10分钟 → 执行页面刷新
 *      └─ 否则如果 pendingRefresh = true → 执行刷新，清除标志
 * ```
 */
class PageVisibilityObserver(
    private val visible: MutableState<Boolean>,
    private val pageName: String,
    private val channelKey: String,
    private val inBackground: MutableState<Boolean>,
    private val lastPauseTime: MutableLongState,
    private val refreshAction: State<() -> Unit>,
    private val pendingRefresh: MutableState<Boolean>
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // 场景检测：切换到其它Activity中，再次回到当前Activity场景
                if (visible.value && !inBackground.value) {
                    inBackground.value = true
                    val currentTime = System.currentTimeMillis()
                    DebugLog.debug("MainChannelPage", "[$pageName]enter foreground(by resume)>>currentTime:$currentTime;lastPauseTime:${lastPauseTime.longValue}")
                    
                    // 返回页面时，检查是否需要刷新
                    // 12:00切换到CMP，12:05返回App（interval=5分钟）→ 不刷新，展示原内容
                    // 12:00切换到CMP，12:11返回App（interval=11分钟）→ 刷新，更新内容
                    val interval = if (lastPauseTime.longValue > 0) {
                        currentTime - lastPauseTime.longValue
                    } else {
                        0L
                    }
                    // The test is strictly greater than 600000 ms: stopped at 1000000 and resumed
                    // at 1700000 gives 700000, which refreshes, while exactly 600000 does not.
                    if (interval > 10 * 60 * 1000L) {
                        DebugLog.debug("MainChannelPage", "[$pageName] enter foreground(by resume)>> ##update##by time expired")
                        // 超过10分钟则刷新
                        refreshAction.value.invoke()
                        pendingRefresh.value = false  // 清除pending标志（超过10分钟已刷新）
                    } else if (pendingRefresh.value) {
                        // 未超过10分钟，但有pending刷新
                        DebugLog.debug("MainChannelPage", "[$pageName] enter foreground(by resume) ##update##: by page visible, execute pending user-change refresh")
                        refreshAction.value.invoke()
                        pendingRefresh.value = false
                    }
                    // 清除暂停时间记录和共享缓存
                    lastPauseTime.longValue = 0
                    PageCacheRegistry.entries.remove(channelKey)
                }
            }

            Lifecycle.Event.ON_STOP -> {
                if (visible.value && inBackground.value) {
                    inBackground.value = false
                    // 切换到其它Activity中，记录页面暂停时间
                    val currentTime = System.currentTimeMillis()
                    lastPauseTime.longValue = currentTime
                    // 同时存入全局缓存
                    PageCacheRegistry.entries[channelKey] = currentTime
                    DebugLog.debug("MainChannelPage", "[$pageName]enter background(by stop)>>lastPauseTime:$currentTime")
                }
            }

            else -> {
                // 其他生命周期事件（ON_CREATE, ON_START, ON_PAUSE, ON_DESTROY）
                // 暂不处理
            }
        }
    }
}
