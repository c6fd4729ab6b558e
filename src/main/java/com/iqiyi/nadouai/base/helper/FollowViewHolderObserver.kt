/*
 * Gives each scope id one main-dispatcher coroutine that passes every FollowHelper.eventFlow event
 * to the registered callback. observeGlobal first initialises FollowHelper, then cancels any
 * collector already stored for the id and stores the new one. clearByScope cancels the collector
 * and removes it. The coroutines have no parent scope, so an id left registered keeps collecting
 * until replaced, cleared or the flow ends.
 */
package com.iqiyi.nadouai.base.helper

import debug.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

object FollowViewHolderObserver {
    // 专门用于存储全局监听实例
    private data class GlobalObserverInfo(
        val job: Job,
        val scopeId: String,
        val callback: (FollowChangeEvent) -> Unit
    )

    /**
     * Keyed by scopeId; holds the only reference to each collector Job, which clearByScope needs
     * in order to cancel it.
     */
    private val observers = ConcurrentHashMap<String, GlobalObserverInfo>()

    @JvmStatic
    fun observeGlobal(scopeId: String, onChanged: (FollowChangeEvent) -> Unit) {
        /**
         * Called ahead of the scopeId check, so even a rejected registration initialises
         * FollowHelper.
         */
        FollowHelper.init()

        if (scopeId.isNullOrEmpty()) {
            DebugLog.warn("FollowViewHolderObserver", "observeGlobal: scopeId is empty")
            return
        }

        // 如果已存在，可以选择替换或忽略，这里选择替换（清理旧的）
        observers[scopeId]?.let {
            it.job.cancel()
            DebugLog.debug("FollowViewHolderObserver", "observeGlobal: 清理旧的全局监听器: $scopeId")
        }

        /**
         * A new standalone scope each time, so only the Job stored below can stop this collector.
         */
        val collectorJob = CoroutineScope(Dispatchers.Main).launch {
            FollowHelper.eventFlow.collect { event ->
                onChanged(event)
            }
        }

        val info = GlobalObserverInfo(collectorJob, scopeId, onChanged)
        observers[scopeId] = info

        DebugLog.debug(
            "FollowViewHolderObserver",
            "observeGlobal: 创建全局监听器: $scopeId, 当前数量: ${observers.size}"
        )
    }

    @JvmStatic
    fun clearByScope(scopeId: String?) {
        // Null or empty ids are logged and skipped; unknown ids leave the map unchanged.
        if (scopeId.isNullOrEmpty()) {
            DebugLog.warn("FollowViewHolderObserver", "clearByScope: scopeId is null or empty")
            return
        }

        val info = observers[scopeId]
        if (info != null) {
            info.job.cancel() // 取消流收集
            observers.remove(scopeId)
            DebugLog.debug("FollowViewHolderObserver", "clearByScope: 清理全局监听器: $scopeId, 剩余: ${observers.size}")
        }
    }
}
