/*
 * Keeps the state of AI suggested dialogue tasks per tagId in an insertion-ordered map. From that
 * map it derives whether a tag is running and whether three tasks are already running. Runnables
 * posted to a main-looper handler are held in a set so they can be removed later.
 */
package com.iqiyi.nadou.publish.manager

import android.os.Handler
import android.os.Looper

/**
 * AI 建议台词管理器
 */
class AISuggestDialogueManager {

    /**
     * 新台词生产节点
     */
    enum class ProgressStage {
        PARSING_THEME,
        GENERATING_SCRIPT,
        COMPLETED,
        FAILED;

        fun defaultTitle(): String {
            return when (this) {
                PARSING_THEME -> "正在解析主题词"
                GENERATING_SCRIPT -> "正在生产新台词"
                COMPLETED -> "新台词已生产完成，可点击修改"
                FAILED -> "新台词生产失败，请点击重试"
            }
        }
    }

    /**
     * 单个任务（按 tagId）的状态数据
     */
    data class TaskState(
        var speakerScriptId: String? = null,
        var cachedDialogueJson: String? = null,
        var isRunning: Boolean = false,
        var isUserInputTask: Boolean = false
    )

    var currentTagId: String? = null

    var lastQuery: String? = ""

    /**
     * 每个 tagId 的任务状态
     */
    val taskStates: LinkedHashMap<String, TaskState> = LinkedHashMap()

    /**
     * The posted runnables still waiting on mainHandler, kept so they can be cancelled.
     */
    val pendingTagIds: LinkedHashSet<Runnable> = LinkedHashSet()

    /**
     * 主线程 Handler
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 是否已达到最大并发任务数（3 个运行中的任务）
     */
    fun isAtConcurrencyLimit(): Boolean {
        // Running entries are recounted on each call, so a task frees its slot only once its
        // isRunning flag is cleared.
        return taskStates.values.count { it.isRunning } >= 3
    }

    /**
     * 检查某 tagId 是否已经有运行中的任务
     */
    fun isTaskRunning(tagId: String): Boolean {
        // An unknown tagId has no entry and yields false.
        return taskStates[tagId]?.isRunning == true
    }
}
