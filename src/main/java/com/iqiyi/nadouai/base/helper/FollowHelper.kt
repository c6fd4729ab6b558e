/*
 * Manages follow and unfollow toggles for the logged-in user, showing the new state at once and
 * then confirming or reverting it from the network result. toggleFollow emits an optimistic
 * FollowChangeEvent, starts one coroutine per cache key and, after FollowApiService answers, emits
 * either a confirming event or a rollback event and invokes the stored callback. follow is the
 * entry point: it runs the toggle when a user id is available, or parks the request in
 * pendingActions. The user change listener replays parked requests after a login and cancels the
 * old user's jobs on a switch. The jobs and callbacks maps share the cache key and are cleared
 * together.
 */
package com.iqiyi.nadouai.base.helper

import session.UserSession
import com.iqiyi.passportsdk.model.UserInfo
import debug.DebugLog
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import passport.module.UserTrackerImpl

object FollowHelper {
    interface FollowCallback {
        fun onSuccess(targetUserId: String, isFollowed: Boolean)
        fun onError(targetUserId: String, errorCode: String, errorMsg: String)
    }

    interface UserStateListener {
        fun onUserStateChanged()
    }

    data class FollowParams(
        val userId: String,
        val userName: String,
        val rpage: String
    )

    /**
     * Tells the caller whether follow started a request or only queued it until login.
     */
    enum class FollowExecutionResult {
        Executed,
        LoginRequired,
    }

    /**
     * A follow request held back while no user is logged in; currentIsFollowed is the state before
     * the toggle, so the replay flips it.
     */
    data class PendingFollowAction(
        val targetUserId: String,
        val followParams: FollowParams,
        val currentIsFollowed: Boolean,
        val timestamp: Long = System.currentTimeMillis(),
        val callback: FollowCallback?
    )

    @JvmField
    val pendingActions = ConcurrentHashMap<String, PendingFollowAction>()
    /**
     * Running request per cache key; a newer toggle on the same key cancels the entry stored here.
     */
    private val jobs = ConcurrentHashMap<String, Job>()
    /**
     * Callback per cache key, read when the request ends rather than captured when it starts.
     */
    private val callbacks = ConcurrentHashMap<String, FollowCallback>()
    @Volatile
    private var initialized = false

    private val userChangeListener = object : UserTrackerImpl() {
        override fun onCurrentUserChanged(newUser: UserInfo?, oldUser: UserInfo?) {
            val newUserId = newUser?.loginResponse?.userId.orEmpty()
            val oldUserId = oldUser?.loginResponse?.userId.orEmpty()

            DebugLog.debug("FollowHelper", "用户切换: $oldUserId -> $newUserId")

            // Only a non-empty previous id can own jobs, so a first login skips the cancel.
            if (oldUserId.isNotEmpty()) {
                cancelUserRequests(oldUserId)
            }

            notifyUserStateChanged(newUserId.isNotEmpty())

            // The copy is taken before the map is cleared, so the loop below works on a fixed
            // list.
            if (newUserId.isNotEmpty() && pendingActions.isNotEmpty()) {
                DebugLog.debug("FollowHelper", "登录成功，执行待处理的关注操作: ${pendingActions.size} 个")
                val actions = pendingActions.values.toList()
                pendingActions.clear()
                CoroutineScope(Dispatchers.Main).launch {
                    for (action in actions) {
                        try {
                            DebugLog.debug("FollowHelper", "自动执行关注: ${action.targetUserId}")
                            toggleFollow(
                                targetUserId = action.targetUserId,
                                followParams = action.followParams,
                                isFollowed = action.currentIsFollowed,
                                userId = getCurrentUserId(),
                                callback = action.callback
                            )
                            // Spaces the replayed requests 100 ms apart; with three parked actions
                            // the last one starts about 200 ms after the first.
                            delay(100)
                        } catch (e: Exception) {
                            DebugLog.errorFormat("FollowHelper", "自动执行关注失败: ${action.targetUserId}", e)
                        }
                    }
                }
            }
        }
    }

    private val userStateListeners = ArrayList<UserStateListener>()

    /**
     * Removes the job and its callback together for every key that starts with the user id
     * followed by an underscore. A user id of "42" matches keys beginning with "42_".
     */
    private fun cancelUserRequests(userId: String) {
        val prefix = "${userId}_"
        val keysToRemove = jobs.keys.filter { it.startsWith(prefix) }
        for (key in keysToRemove) {
            jobs[key]?.cancel()
            jobs.remove(key)
            callbacks.remove(key)
        }
        DebugLog.debug("FollowHelper", "cancelUserRequests: userId=$userId, 取消 ${keysToRemove.size} 个请求")
    }

    /**
     * Holds the list's lock while calling listeners. A listener that throws is logged and the loop
     * moves on to the next one.
     */
    private fun notifyUserStateChanged(isLoggedIn: Boolean) {
        synchronized(userStateListeners) {
            for (listener in userStateListeners) {
                try {
                    listener.onUserStateChanged()
                } catch (e: Exception) {
                    DebugLog.errorFormat("FollowHelper", "用户状态监听器执行失败", e)
                }
            }
        }
    }

    /**
     * Reduces a null id, an empty id or a thrown exception to "", and callers treat "" as logged
     * out.
     */
    fun getCurrentUserId(): String {
        return try {
            UserSession.getUserId()?.takeIf { it.isNotEmpty() } ?: ""
        } catch (e: Exception) {
            DebugLog.errorFormat("FollowHelper", "获取用户ID失败", e)
            ""
        }
    }

    /**
     * Double-checked locking: the volatile flag skips the lock once set, and the second check
     * inside the lock stops two threads from both running the setup.
     */
    @JvmStatic
    fun init() {
        if (!initialized) {
            synchronized(this) {
                if (!initialized) {
                    DebugLog.debug("FollowHelper", "初始化 FollowHelper")
                    // Touch the user change listener so it is created
                    userChangeListener.javaClass
                    initialized = true
                }
            }
        }
    }

    /**
     * No replay, so late collectors only see events sent after they subscribe; the 64-slot buffer
     * lets tryEmit succeed without suspending while collectors are slow.
     */
    private val events = MutableSharedFlow<FollowChangeEvent>(
        replay = 0,
        extraBufferCapacity = 64
    )
    val eventFlow: SharedFlow<FollowChangeEvent> = events.asSharedFlow()

    fun emitEvent(cacheKey: String, targetUserId: String, userId: String, isFollowed: Boolean, fromNetwork: Boolean, success: Boolean) {
        val event = FollowChangeEvent(cacheKey, targetUserId, userId, isFollowed, fromNetwork, success)
        // tryEmit returns false only when all 64 buffer slots are held by collectors that have not
        // yet caught up, and the event is then dropped.
        if (!events.tryEmit(event)) {
            DebugLog.warn("FollowHelper", "事件发送失败（缓冲区满）: $cacheKey")
        }
    }

    fun toggleFollow(
        targetUserId: String,
        followParams: FollowParams,
        isFollowed: Boolean,
        userId: String,
        callback: FollowCallback?
    ) {
        // Both ids must be non-empty; otherwise the callback gets error code "-1" and nothing is
        // emitted.
        if (targetUserId.isEmpty() || userId.isEmpty()) {
            DebugLog.warn("FollowHelper", "toggleFollow: targetUserId or userId is invalid")
            callback?.onError(targetUserId, "-1", "用户ID无效")
            return
        }

        val cacheKey = LikeCacheKeys.buildCacheKey(userId, targetUserId)
        // A null callback leaves any callback already stored for this key in place.
        if (callback != null) {
            callbacks[cacheKey] = callback
        }
        // Example: isFollowed=false gives newIsFollowed=true; the event below reports true with
        // fromNetwork=false before any request is made.
        val newIsFollowed = !isFollowed

        DebugLog.debug("FollowHelper", "toggleFollow: $cacheKey -> $isFollowed => $newIsFollowed")
        emitEvent(cacheKey, targetUserId, userId, newIsFollowed, fromNetwork = false, success = true)

        // Rapid repeated taps on one target keep only the newest request running.
        jobs[cacheKey]?.cancel()

        jobs[cacheKey] = CoroutineScope(Dispatchers.Main).launch {
            try {
                DebugLog.debug("FollowHelper", "网络请求开始: $cacheKey, follow=$newIsFollowed")
                val result = withContext(NetworkDispatchers.networkDispatcher()) {
                    FollowApiService.performFollowAction(newIsFollowed, targetUserId, followParams.rpage)
                }

                // Ignore the result if the logged-in user changed during the request
                val currentUserId = getCurrentUserId()
                if (currentUserId != userId) {
                    DebugLog.warn("FollowHelper", "用户已切换，忽略结果: $userId -> $currentUserId")
                    rollbackState(cacheKey, isFollowed, targetUserId, userId, errorCode = "-2", errorMsg = "用户已切换")
                    return@launch
                }

                // On success a second event reports the same state with fromNetwork=true, which
                // confirms the optimistic one.
                if (result.success) {
                    DebugLog.debug("FollowHelper", "网络请求成功: $cacheKey")
                    emitEvent(cacheKey, targetUserId, userId, newIsFollowed, fromNetwork = true, success = true)
                    callbacks[cacheKey]?.onSuccess(targetUserId, newIsFollowed)
                } else {
                    DebugLog.error("FollowHelper", "网络请求失败: $cacheKey, code=${result.code}, msg=${result.message}")
                    rollbackState(cacheKey, isFollowed, targetUserId, userId, result.code, result.message)
                }
            } catch (e: Exception) {
                DebugLog.errorFormat("FollowHelper", "网络请求异常: $cacheKey", e)
                rollbackState(cacheKey, isFollowed, targetUserId, userId, "-1", e.message ?: "未知错误")
            } finally {
                // Runs on success, failure and rollback alike, so the key is free for the next
                // toggle.
                jobs.remove(cacheKey)
                callbacks.remove(cacheKey)
            }
        }
    }

    /**
     * Emits the state from before the toggle with success=false, then reports the error through
     * the callback stored for the key. In the example above it emits false, with code "-2" when
     * the user changed during the request.
     */
    suspend fun rollbackState(
        cacheKey: String,
        oldIsFollowed: Boolean,
        targetUserId: String,
        userId: String,
        errorCode: String,
        errorMsg: String
    ) {
        withContext(Dispatchers.Main) {
            DebugLog.warn("FollowHelper", "回滚状态: $cacheKey -> isFollowed=$oldIsFollowed")
            emitEvent(cacheKey, targetUserId, userId, oldIsFollowed, fromNetwork = true, success = false)
            val callback = callbacks[cacheKey]
            callback?.onError(targetUserId, errorCode, errorMsg)
        }
    }

    fun follow(
        targetUserId: String,
        followParams: FollowParams,
        isFollowed: Boolean,
        callback: FollowCallback?
    ): FollowExecutionResult {
        val userId = getCurrentUserId()
        if (userId.isEmpty()) {
            val pendingAction = PendingFollowAction(targetUserId, followParams, isFollowed, callback = callback)
            // Keyed by target id, so a second tap on the same target while logged out replaces the
            // earlier parked action instead of adding another.
            pendingActions[targetUserId] = pendingAction
            DebugLog.debug("FollowHelper", "添加待处理关注: $targetUserId，队列大小: ${pendingActions.size}")
            DebugLog.debug("FollowHelper", "未登录，已添加到待执行队列: $targetUserId")
            return FollowExecutionResult.LoginRequired
        }

        toggleFollow(targetUserId, followParams, isFollowed, userId, callback)
        return FollowExecutionResult.Executed
    }

}
