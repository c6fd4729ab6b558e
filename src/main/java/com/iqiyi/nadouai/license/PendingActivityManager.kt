/*
 * Keeps, in insertion order, a snapshot of each activity that was turned away for lack of a
 * license, so the set can later be taken in one step or dropped. Every method is synchronized on
 * the object, so add, clear and take never interleave with one another.
 */
package com.iqiyi.nadouai.license

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import debug.DebugLog

/**
 * 待处理Activity管理器
 * 管理被License拦截的Activity
 */
object PendingActivityManager {

    // 存储待处理的Activity信息，访问方法均使用同步锁
    @JvmField
    val pendingActivities = LinkedHashSet<PendingActivityInfo>()

    /**
     * 待处理Activity信息
     */
    data class PendingActivityInfo(
        val className: String,
        val intent: Intent,
        val extras: Bundle?
    )

    /**
     * 添加待处理的Activity
     * 创建Intent的副本，避免Activity的Intent被修改的问题
     * 支持不同线程调用，使用同步锁确保线程安全
     */
    @Synchronized
    fun addPendingActivity(activity: Activity) {
        // The stored intent is a copy with FLAG_ACTIVITY_NEW_TASK removed and all other flags
        // kept. For example, NEW_TASK combined with CLEAR_TOP becomes CLEAR_TOP alone. The extras
        // are copied into a new Bundle.
        val originalIntent = activity.intent
        val activityClass = activity::class.java
        val className = activityClass.name

        // 创建Intent的副本，避免后续操作影响原始Intent
        val intent = Intent(originalIntent).apply {
            // 清除FLAG_ACTIVITY_NEW_TASK标志
            flags = originalIntent.flags and Intent.FLAG_ACTIVITY_NEW_TASK.inv()
        }

        // 保存Extras的副本
        val extras = originalIntent.extras?.let { Bundle(it) }

        // Intent and Bundle use identity equality, so two records for the same activity class
        // never count as equal. The set therefore adds a new entry on every call.
        val info = PendingActivityInfo(
            className = className,
            intent = intent,
            extras = extras
        )
        pendingActivities.add(info)
        DebugLog.debug("PendingActivityManager", "Added pending activity: $className, total pending: ${pendingActivities.size}")
    }

    /**
     * 清空所有待处理的Activity（不恢复，仅清空）
     * 支持不同线程调用，使用同步锁确保线程安全
     */
    @Synchronized
    fun clearPendingActivities() {
        val count = pendingActivities.size
        // Nothing is restored; the records are simply dropped, and clearing an empty set only logs
        // a count of 0.
        pendingActivities.clear()
        DebugLog.debug("PendingActivityManager", "Cleared $count pending activities")
    }

    /**
     * 获取并清空所有待处理的Activity
     * 支持不同线程并发调用，使用同步锁确保线程安全
     * @return 所有待处理的Activity信息列表
     */
    @Synchronized
    fun takePendingActivities(): List<PendingActivityInfo> {
        // 创建副本，之后清空集合
        val result = pendingActivities.toList()
        // 清空列表，避免重复返回
        pendingActivities.clear()
        DebugLog.debug("PendingActivityManager", "Retrieved and cleared ${result.size} pending activities")
        // The list is a copy made before the clear, so it stays intact after the set is emptied. A
        // second call right after returns an empty list.
        return result
    }
}
