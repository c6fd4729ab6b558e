/*
 * Keeps at most one collector per scope id, each forwarding FavSyncHelper.events to a callback on
 * the main dispatcher. observeGlobal initialises FavSyncHelper, then cancels and replaces any
 * collector already stored under the same id. clearByScope cancels and drops it. Each collector
 * runs in its own standalone scope, so it lasts until clearByScope or a later observeGlobal with
 * that id cancels it, or the flow completes.
 */
package com.iqiyi.nadouai.base.helper

import debug.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

object FavViewHolderObserver {
    // 专门用于存储全局监听实例
    private data class GlobalObserverInfo(
        val job: Job,
        val scopeId: String,
        val callback: (FavChangeEvent) -> Unit
    )

    /**
     * Keyed by scopeId; this map holds the only reference to each collector Job, so it is the only
     * way to cancel one.
     */
    private val observers = ConcurrentHashMap<String, GlobalObserverInfo>()

    @JvmStatic
    fun observeGlobal(scopeId: String, onChanged: (FavChangeEvent) -> Unit) {
        /**
         * Runs before the scopeId check, so FavSyncHelper is initialised even when the call is
         * rejected.
         */
        FavSyncHelper.init()

        if (scopeId.isNullOrEmpty()) {
            DebugLog.warn("FavViewHolderObserver", "observeGlobal: scopeId is empty")
            return
        }

        // 如果已存在，可以选择替换或忽略，这里选择替换（清理旧的）
        observers[scopeId]?.let {
            it.job.cancel()
            DebugLog.debug("FavViewHolderObserver", "observeGlobal: 清理旧的全局监听器: $scopeId")
        }

        /**
         * A fresh scope per call: no parent job or lifecycle cancels this coroutine.
         */
        val collectorJob = CoroutineScope(Dispatchers.Main).launch {
            FavSyncHelper.events.collect { event ->
                onChanged(event)
            }
        }

        val info = GlobalObserverInfo(collectorJob, scopeId, onChanged)
        observers[scopeId] = info

        DebugLog.debug(
            "FavViewHolderObserver",
            "observeGlobal: 创建全局监听器: $scopeId, 当前数量: ${observers.size}"
        )
    }

    @JvmStatic
    fun clearByScope(scopeId: String?) {
        // Null or empty ids are logged and ignored; an id with no entry does nothing.
        if (scopeId.isNullOrEmpty()) {
            DebugLog.warn("FavViewHolderObserver", "clearByScope: scopeId is null or empty")
            return
        }

        val info = observers[scopeId]
        if (info != null) {
            info.job.cancel() // 取消流收集
            observers.remove(scopeId)
            DebugLog.debug("FavViewHolderObserver", "clearByScope: 清理全局监听器: $scopeId, 剩余: ${observers.size}")
        }
    }
}
