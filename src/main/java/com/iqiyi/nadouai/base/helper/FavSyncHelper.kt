/*
 * Keeps a video's like state in step with the server. It flips the state at once, publishes the
 * new state on a shared event flow, then confirms it or rolls it back when the network call ends.
 * Each request's job and optional UI callback are stored under a user-and-video cache key, so a
 * newer toggle can cancel an older one. A user tracker, created with the object, cancels the old
 * user's jobs whose keys start with that user's id, notifies listeners, and replays likes queued
 * before login.
 */
package com.iqiyi.nadouai.base.helper

import com.iqiyi.passportsdk.model.UserInfo
import debug.DebugLog
import session.UserSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.velreren.video.module.event.passport.UserTracker
import java.util.concurrent.ConcurrentHashMap

/**
 * 收藏和点赞状态同步助手
 */
object FavSyncHelper {
    /**
     * 点赞执行结果
     */
    enum class LikeExecutionResult {
        /** 已执行点赞操作 */
        Executed,
        /** 需要登录 */
        LoginRequired,
    }


    /**
     * Gets the result of a toggle; it is stored per cache key, so only the latest callback given
     * for a key is reached.
     */
    interface LikeCallback {
        fun onLikeUpdated(likeCount: Int, isLiked: Boolean)
        fun onLikeFailed(videoId: String, code: String, errorMsg: String)
    }

    /**
     * Likes waiting for login, read and emptied in one pass by the user tracker once a non-empty
     * user id appears.
     */
    val pendingLikeActions = ConcurrentHashMap<String, PendingLikeAction>()
    /**
     * Running network job for each cache key, kept so a repeat toggle or a user change can cancel
     * it; the job's finally block removes its entry.
     */
    private val pendingJobs = ConcurrentHashMap<String, Job>()
    /**
     * Callbacks share the cache key with pendingJobs and are removed together with it, so a
     * cancelled request has no callback left to reach.
     */
    private val likeCallbacks = ConcurrentHashMap<String, LikeCallback>()

    // 用户变更监听器
    private val userTracker = UserChangeObserver()

    interface UserChangeListener {
        fun onUserChanged()
    }
    /**
     * Plain list, so notifyUserChanged reads it inside a lock on the list itself.
     */
    private val userChangeListeners = ArrayList<UserChangeListener>()

    @Volatile
    private var syncing = false

    // SharedFlow 事件总线
    private val _eventFlow = MutableSharedFlow<FavChangeEvent>(
        replay = 0,
        extraBufferCapacity = 64
    )
    /**
     * Read-only view of the flow. With replay 0, a collector sees only events sent after it
     * subscribes.
     */
    val events = _eventFlow.asSharedFlow()

    /**
     * 点赞参数
     */
    data class LikeParams(
        val businessType: String = "14",
        val entityId: String,
        val uploader: String,
        val aggregateId: String,
        val tvId: String,
        val albumId: String,
        val feedId: String = "",
        val pbstr: String,
        val rpage: String,
        val s2: String,
    )

    /**
     * 待处理的点赞操作（等待登录成功）
     */
    data class PendingLikeAction(
        val videoId: String,
        val likeParams: LikeParams,
        val currentIsLiked: Boolean,
        val currentLikeCount: Int,
        val timestamp: Long = System.currentTimeMillis(),
        val callback: LikeCallback? = null,
    )

    /**
     * 用户变更观察者实现
     */
    private class UserChangeObserver : UserTracker() {
        // A null user, or one without a login response, counts as the empty id, so logging out
        // gives an empty newUserId and pending likes stay queued.
        override fun onCurrentUserChanged(newUser: UserInfo?, oldUser: UserInfo?) {
            val oldUserId = oldUser?.loginResponse?.getUserId() ?: ""
            val newUserId = newUser?.loginResponse?.getUserId() ?: ""

            DebugLog.debug("FavSyncHelper", "change user: $oldUserId -> $newUserId")

            // 1. 取消旧用户所有正在执行的任务
            cancelUserRequests(oldUserId)

            // 2. 通知所有监听器
            notifyUserChanged(newUserId.isNotEmpty())

            // 3. 执行等待登录成功的点赞操作
            if (newUserId.isNotEmpty() && pendingLikeActions.isNotEmpty()) {
                // Pending likes run only when someone is now logged in and the queue is non-empty;
                // otherwise the queue is left as is.
                DebugLog.debug("FavSyncHelper", "登录成功，执行待处理的点赞操作: ${pendingLikeActions.size} 个")

                // 复制队列内容并清空原队列
                val actions = pendingLikeActions.values.toList()
                // Snapshot then clear, so actions queued while these run wait for the next login
                // and are not replayed twice.
                pendingLikeActions.clear()

                // 顺序执行点赞操作
                CoroutineScope(Dispatchers.Main).launch {
                    // Order follows the ConcurrentHashMap's iteration order, not the order the
                    // actions were queued in.
                    for (action in actions) {
                        try {
                            // Each action passes its pre-login state, which toggleLike flips.
                            // toggleLike only launches its own job, so the 100 ms delay spaces out
                            // request starts, not request completions.
                            DebugLog.debug("FavSyncHelper", "自动执行点赞: ${action.videoId}")
                            // 调用直接执行，不检查登录（因为已经登录成功了）
                            toggleLike(
                                videoId = action.videoId,
                                likeParams = action.likeParams,
                                isLiked = action.currentIsLiked,
                                likeCount = action.currentLikeCount,
                                userId = getCurrentUserId(),
                                callback = null,
                            )
                            // 小延迟
                            delay(100)
                        } catch (e: Exception) {
                            // One failed action is logged and the loop goes on with the rest.
                            DebugLog.errorWithException("FavSyncHelper", "自动执行点赞失败: ${action.videoId}", e)
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the helper: creating it starts userTracker, so likes queued before login run once
     * the user logs in.
     */
    @JvmStatic
    fun init() {
        DebugLog.debug("FavSyncHelper", "init: tracking user changes with ${userTracker.javaClass.simpleName}")
    }

    /**
     * 获取当前用户ID
     */
    fun getCurrentUserId(): String {
        // Any exception, like a null id, yields the empty string, which toggleLike rejects as not
        // logged in.
        return try {
            UserSession.getUserId().orEmpty()
        } catch (e: Exception) {
            DebugLog.errorWithException("FavSyncHelper", "获取用户ID失败", e)
            ""
        }
    }

    /**
     * 用户状态变更通知
     */
    private fun notifyUserChanged(isLogin: Boolean) {
        // Every listener runs under the list's lock; one that throws is logged and the others
        // still run.
        synchronized(userChangeListeners) {
            userChangeListeners.forEach { listener ->
                try {
                    listener.onUserChanged()
                } catch (e: Exception) {
                    DebugLog.errorWithException("FavSyncHelper", "用户状态监听器执行失败", e)
                }
            }
        }
    }

    /**
     * 取消指定用户的所有请求
     */
    private fun cancelUserRequests(userId: String) {
        // An empty id (no previous user) has no requests to cancel.
        if (userId.isEmpty()) return

        // The trailing underscore keeps user "12" from matching keys of user "123": "12_v9"
        // matches, "123_v9" does not.
        val prefix = "${userId}_"
        var cancelledCount = 0

        // Matching keys are copied to a list first, so removal does not change the key set being
        // filtered.
        val keysToCancel = pendingJobs.keys.filter { it.startsWith(prefix) }

        keysToCancel.forEach { cacheKey ->
            pendingJobs[cacheKey]?.cancel()
            pendingJobs.remove(cacheKey)
            likeCallbacks.remove(cacheKey)
            cancelledCount++
        }

        DebugLog.debug(
            "FavSyncHelper",
            "cancelUserRequests: userId=$userId, cancelled $cancelledCount requests"
        )
    }

    /**
     * 回滚状态(统一方法)
     *
     * @param cacheKey 缓存键
     * @param oldIsLiked 原始点赞状态
     * @param oldLikeCount 原始点赞数
     * @param videoId 视频ID
     * @param userId 用户ID
     * @param errorCode 错误码
     * @param errorMessage 错误信息
     */
    private suspend fun rollbackState(
        cacheKey: String,
        oldIsLiked: Boolean,
        oldLikeCount: Int,
        videoId: String,
        userId: String,
        errorCode: String,
        errorMessage: String,
    ) {
        // The rollback event and onLikeFailed are both sent on the main thread, before the
        // caller's finally removes the callback.
        withContext(Dispatchers.Main) {
            DebugLog.warn(
                "FavSyncHelper",
                "回滚状态: $cacheKey -> isLiked=$oldIsLiked, count=$oldLikeCount",
            )

            // 发送回滚事件
            emitEvent(
                cacheKey = cacheKey,
                videoId = videoId,
                userId = userId,
                isLiked = oldIsLiked,
                likeCount = oldLikeCount,
                isOptimisticUpdate = false,
                isNetworkSync = true,
            )

            // 回调UI
            likeCallbacks[cacheKey]?.onLikeFailed(videoId, errorCode, errorMessage)
        }
    }

    /**
     * 发送事件到事件流
     */
    private fun emitEvent(
        likeCount: Int,
        cacheKey: String,
        videoId: String,
        userId: String,
        isLiked: Boolean,
        isNetworkSync: Boolean,
        isOptimisticUpdate: Boolean,
    ) {
        // Flag mapping: an optimistic toggle sends fromNetwork=false, success=true; a confirmed
        // one sends true, true; a rollback sends true, false.
        val event = FavChangeEvent(
            cacheKey = cacheKey,
            videoId = videoId,
            userId = userId,
            isLiked = isLiked,
            likeCount = likeCount,
            fromNetwork = isNetworkSync,
            success = isOptimisticUpdate,
        )
        // tryEmit never suspends. It returns false only when a subscriber lags and the 64 extra
        // buffer slots are full, and then this event is dropped.
        val trySuccess = _eventFlow.tryEmit(event)
        if (!trySuccess) {
            DebugLog.warn("FavSyncHelper", "事件发送失败（缓冲区满）: $cacheKey")
        }
    }

    // ==================== 点赞功能 ====================

    /**
     * 切换点赞状态（带网络同步）
     *
     * @param videoId 视频id
     * @param likeParams 点赞参数
     * @param isLiked 当前点赞状态
     * @param likeCount 当前点赞数
     * @param userId 用户ID
     * @param callback 点赞结果回调（可选，用于UI更新）
     */
    fun toggleLike(
        videoId: String,
        likeParams: LikeParams,
        isLiked: Boolean,
        likeCount: Int,
        userId: String,
        callback: LikeCallback?,
    ) {
        // 参数校验
        if (videoId.isEmpty() || userId.isEmpty()) {
            // Without both ids no key can be built, so the caller gets code "-1" and nothing is
            // emitted.
            DebugLog.warn("FavSyncHelper", "toggleLike: videoId or userId is empty")
            callback?.onLikeFailed(videoId, "-1", "视频ID或用户ID为空")
            return
        }

        val cacheKey = LikeCacheKeys.buildCacheKey(userId, videoId)

        // 保存回调（使用cacheKey作为key）
        callback?.let {
            // A null callback leaves any callback already stored for this key in place.
            likeCallbacks[cacheKey] = it
        }

        // 新状态
        val newIsLiked = !isLiked
        // Not liked with 5 likes gives liked with 6. Liked with 0 gives not liked with 0, since
        // the count never goes below zero.
        val newLikeCount = if (newIsLiked) (likeCount + 1).coerceAtLeast(0) else (likeCount - 1).coerceAtLeast(0)

        DebugLog.debug(
            "FavSyncHelper",
            "toggleLike: $cacheKey -> $isLiked[$likeCount] => $newIsLiked[$newLikeCount]",
        )

        // 1. 乐观更新,立即发送事件(使用新状态)
        emitEvent(
            cacheKey = cacheKey,
            userId = userId,
            videoId = videoId,
            isLiked = newIsLiked,
            likeCount = newLikeCount,
            isOptimisticUpdate = true,
            isNetworkSync = false,
        )

        // 2. 取消之前的请求
        pendingJobs[cacheKey]?.cancel()

        // 3. 发送真实点赞请求（使用所有参数，包括新状态）
        val job = CoroutineScope(Dispatchers.Main).launch {
            // The old isLiked and likeCount captured here are the values any rollback restores.
            try {
                DebugLog.debug("FavSyncHelper", "网络请求开始: $cacheKey, like=$newIsLiked")

                // The request carries the target state, not the current one.
                val response = FavApiService.performLikeAction(newIsLiked, likeParams, userId)

                // 检查用户是否在请求期间切换
                val currentUserId = getCurrentUserId()
                // Example: the request began for user "A" but "B" is now logged in. The result is
                // dropped and the UI reverts with code "-2".
                if (currentUserId != userId) {
                    DebugLog.warn(
                        "FavSyncHelper",
                        "用户已切换，忽略结果: $userId -> $currentUserId",
                    )
                    // 回滚状态
                    rollbackState(cacheKey, isLiked, likeCount, videoId, userId,
                        "-2", "用户已切换")
                    return@launch
                }

                // 处理结果
                if (response.success) {
                    // The confirmed event repeats the optimistic values, now marked as coming from
                    // the network.
                    DebugLog.debug("FavSyncHelper", "网络请求成功: $cacheKey")

                    // 网络同步成功，发送事件
                    emitEvent(newLikeCount, cacheKey, videoId, userId, newIsLiked,
                        isNetworkSync = true,
                        isOptimisticUpdate = true)
                    likeCallbacks[cacheKey]?.onLikeUpdated(newLikeCount, newIsLiked)
                } else {
                    DebugLog.error(
                        "FavSyncHelper",
                        "网络请求失败: $cacheKey, code=${response.code}, msg=${response.message}",
                    )
                    // 回滚状态
                    rollbackState(cacheKey, isLiked, likeCount, videoId, userId,
                        response.code, response.message)
                }
            } catch (e: Exception) {
                // Any exception from the request or the handling above rolls back with code "-1",
                // using the exception message when there is one.
                DebugLog.errorWithException("FavSyncHelper", "网络请求异常: $cacheKey", e)

                // 回滚状态
                rollbackState(cacheKey, isLiked, likeCount, videoId, userId,
                    "-1", e.message ?: "未知错误")
            } finally {
                // Runs on success, failure or cancellation, so the key's job and callback entries
                // are gone once this job ends.
                pendingJobs.remove(cacheKey)
                likeCallbacks.remove(cacheKey)
            }
        }
        // Stored after launch. From the main thread, the coroutine is dispatched later, so this
        // put comes before the job's own finally block.
        pendingJobs[cacheKey] = job
    }
}
