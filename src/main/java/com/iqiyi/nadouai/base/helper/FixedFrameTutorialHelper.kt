/*
 * Keeps two process-wide caches backed by one MMKV store: a set of ids already shown, and a map
 * from job id to play progress. getShownIds loads the set on its first call and then returns the
 * same mutable set, so callers change it in place. initPlayHistoryCache must run before
 * playHistory is read, because nothing else fills the map from storage. savePlayHistoryToSP writes
 * the whole map back in the same text format, so the two methods form a round trip.
 */
package com.iqiyi.nadouai.base.helper

import debug.DebugLog
import app.storage2.MmkvFactory

/**
 * 定格教学播放助手
 */
object FixedFrameTutorialHelper {

    private const val TAG = "FixedFrameTutorialHelper"
    private const val FIXED_FRAME_SP_NAME = "ND_Fixed_Frame_Tutorial"
    private const val KEY_SHOWN_IDS = "shown_fixed_frame_ids"
    // SP key：播放历史（存储 job_id -> (播放时间、总时长) 的映射）
    private const val KEY_PLAY_HISTORY = "play_history_list"

    // 播放历史内存缓存：job_id -> (play_time_s, total_time_s)
    val playHistory = LinkedHashMap<String, PlayHistoryInfo>()
            /**
             * This is set in a finally block, so a failed load also counts as done and is not
             * tried again.
             */
            private var playHistoryInitialized = false

    // 已展示 id 的内存缓存 (a plain field: getShownIds() below is the loading getter)
    @JvmField
    var shownIds: HashSet<String>? = null
    /**
     * This flag is kept apart from shownIds: if shownIds is later set to null, the next
     * getShownIds call reads storage again.
     */
    var shownIdsLoaded = false

    /**
     * 从 SP 中读取已展示过的 taskId 列表
     */
    fun getShownIds(): HashSet<String> {
        if (shownIdsLoaded) {
            shownIds?.let { return it }
        }
        return try {
            // This empty set is both the default passed to getStringSet and the value kept when
            // the native read throws UnsatisfiedLinkError.
            var ids: Set<String>? = HashSet()
            try {
                ids = MmkvFactory.getInstance(FIXED_FRAME_SP_NAME).getStringSet(KEY_SHOWN_IDS, ids)
            } catch (e: UnsatisfiedLinkError) {
                // SP 读取失败（可能是环境问题），沿用空集合
                DebugLog.errorException("SpUtils", e)
            }
            // 返回原始 ids 的可变副本，避免直接修改 SP 返回的不可变集合引发异常
            HashSet(ids).also {
                shownIds = it
                shownIdsLoaded = true
            }
        } catch (e: Exception) {
            // Any other failure, including an exception from copying a null read result, still
            // caches an empty set and marks it loaded, so storage is not read again in this
            // process.
            DebugLog.error(TAG, "getShownTvIds failed: error=${e.message}")
            HashSet<String>().also {
                shownIds = it
                shownIdsLoaded = true
            }
        }
    }

    /**
     * 初始化播放记录：
     * 从 SP 的历史 key（KEY_PLAY_HISTORY）中解析播放记录并加载到内存缓存，只执行一次。
     */
    fun initPlayHistoryCache() {
        try {
            if (playHistoryInitialized) {
                return
            }

            // 从 SP 读取播放历史列表：init:104127,3170|init2:10...
            val historyString: String? = try {
                MmkvFactory.getInstance(FIXED_FRAME_SP_NAME).getString(KEY_PLAY_HISTORY, "")
            } catch (e: UnsatisfiedLinkError) {
                // SP 读取失败，使用空字符串
                DebugLog.errorException("SpUtils", e)
                ""
            }

            if (historyString.isNullOrEmpty()) {
                DebugLog.info(TAG, "initPlayHistoryCache: no play history records in SP")
            } else {
                // 解析格式：init:104127,3170|init2:10...
                val records = historyString.split("|")
                for (record in records) {
                    val parts = record.split(":")
                    // The record "init:104127,3170" gives jobId "init", playTime 104127 and
                    // totalTime 3170. A record without exactly one colon and one comma is skipped,
                    // and a non-numeric time becomes 0, so "a:x,5" stores (0, 5). Entries are
                    // added to the existing map, and a repeated jobId keeps its last value. A job
                    // id that contains | or : cannot be read back.
                    if (parts.size == 2) {
                        val jobId = parts[0]
                        val timeParts = parts[1].split(",")
                        if (timeParts.size == 2) {
                            val playTime = timeParts[0].toLongOrNull() ?: 0L
                            val totalTime = timeParts[1].toLongOrNull() ?: 0L
                            playHistory[jobId] = PlayHistoryInfo(playTime, totalTime)
                        }
                    }
                }
                DebugLog.info(TAG, "initPlayHistoryCache: loaded ${playHistory.size} play history records from SP")
            }
        } catch (e: Exception) {
            DebugLog.error(TAG, "initPlayHistoryCache failed: error=${e.message}")
        } finally {
            playHistoryInitialized = true
        }
    }

    /**
     * 保存播放历史到 SP
     * 格式：init:104127,3170|init2:10...
     */
    fun savePlayHistoryToSP() {
        try {
            // An empty map writes an empty string, which initPlayHistoryCache reads as having no
            // records.
            if (playHistory.isEmpty()) {
                // 如果为空，保存空字符串
                try {
                    MmkvFactory.getInstance(FIXED_FRAME_SP_NAME).edit().putString(KEY_PLAY_HISTORY, "").apply()
                } catch (e: UnsatisfiedLinkError) {
                    // SP 写入失败，记录错误但不抛出异常
                    DebugLog.errorException("SpUtils", e)
                }
                return
            }

            // 将 Map 转换为字符串格式：init:104127,3170|init2:10...
            val historyString = playHistory.entries.joinToString("|") { (jobId, info) ->
                "$jobId:${info.playTimeS},${info.totalTimeS}"
            }

            try {
                MmkvFactory.getInstance(FIXED_FRAME_SP_NAME).edit().putString(KEY_PLAY_HISTORY, historyString).apply()
            } catch (e: UnsatisfiedLinkError) {
                // SP 写入失败，记录错误但不抛出异常
                DebugLog.errorException("SpUtils", e)
            }
            DebugLog.info(TAG, "savePlayHistoryToSP: saved ${playHistory.size} play history records")
        } catch (e: Exception) {
            DebugLog.error(TAG, "savePlayHistoryToSP failed: error=${e.message}")
        }
    }

}
