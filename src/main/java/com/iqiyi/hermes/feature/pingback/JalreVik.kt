/*
 * Posts a connect-failure pingback in the background. A request is dropped unless the config value
 * is set and not excluded, and posts are limited to two per rolling minute. Accepted posts run one
 * at a time under a mutex; they gather device, client, user and build details into a JSON object
 * and upload it, logging any failure instead of throwing.
 */
package com.iqiyi.hermes.feature.pingback

import android.content.Context
import android.os.Build
import app.common.AccountUtils
import app.common.Clock
import app.common.ImLogger
import app.common.MessageIdGenerator
import app.config.PingbackHolder
import app.im.http2.HttpActions
import com.iqiyi.hcim.core.im.HCConfig
import com.iqiyi.hcim.core.im.HCSDK
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import java.util.LinkedList
import java.util.concurrent.TimeUnit

internal class JalreVik(val config: PingbackHolder.ConfigSource) {

    private val excludedProcesses = arrayOf("paopao")

    /**
     * No dispatcher is given, so launched coroutines run on Dispatchers.Default, and anything they
     * throw is logged here.
     */
    private val scope = CoroutineScope(CoroutineName("JalreVik") + CoroutineExceptionHandler { _, throwable ->
        ImLogger.warn("JalreVik", "uncaught exception", throwable)
    })

    private val mutex = Mutex()
    /**
     * Finish times of the latest posts, oldest first, never more than two entries.
     */
    private val recentPostTimes: LinkedList<Long> = LinkedList()

    private suspend fun postWithLock(context: Context, pingback: Pingback) {
        val elapsed = -1L
        if (elapsed > TimeUnit.SECONDS.toMillis(30)) {
            ImLogger.warn("JalreVik", "postWithLock error, elapsed > 30s: $elapsed", null)
            return
        }
        // The mutex lets only one post run at a time.
        mutex.withLock {
            post(pingback, context)
        }
    }

    private suspend fun post(pingback: Pingback, context: Context) {
        val deviceId = HCConfig.deviceId
        val clientVersion = HCSDK.config!!.clientVersion
        val userId = withContext(Dispatchers.IO) { AccountUtils.getUserId(context) }

        // A blank device id, client version or user id skips the upload without logging.
        if (deviceId.isNullOrBlank() ||
            clientVersion.isNullOrBlank() ||
            userId.isNullOrBlank()
        ) return

        runCatching {
                val business = HCSDK.config!!.business
                val action = pingback.action
                val jsonObject = JSONObject()
                try {
                    // The action code is sent as a string, so CONNECT_FAILURE becomes "121".
                    jsonObject.put("a", action.value.toString())
                } catch (e: JSONException) {
                    ImLogger.errorWithThrowable("Pingback", "toJson error", e)
                }
                jsonObject.put("du", deviceId)
                jsonObject.put("v", clientVersion)
                jsonObject.put("pu", userId)
                jsonObject.put("pf", "android")
                jsonObject.put("dev", Build.MODEL)
                jsonObject.put("bd", Build.BRAND)
                jsonObject.put("kv", "v4.2.36")
                jsonObject.put("b", business)
                jsonObject.put("ov", Build.VERSION.SDK_INT)
                jsonObject.put("n", MessageIdGenerator.getNetworkType(HCSDK.sdkContext))
                // Current time in whole seconds.
                jsonObject.put("d", Clock.currentTimeMillis() / 1000)
                jsonObject.remove("ae")

                // Errors while building or uploading are caught by runCatching and logged as
                // warnings.
                HttpActions.uploadPingback(jsonObject.toString())
        }.onFailure { e ->
            ImLogger.warn("JalreVik", "post", e)
        }
    }

    fun postConnectFailurePingback(context: Context?) {
        context ?: return
        scope.launch {
            if (config.getConfigValue() == null || config.getConfigValue() in excludedProcesses) return@launch
            // At most two pingbacks per minute
            if (recentPostTimes.size >= 2) {
                // Example: posts finished at 0 s and 20 s. A request at 50 s is dropped because
                // the oldest is only 50 s old. A request at 70 s posts and leaves 20 s and 70 s.
                val first = recentPostTimes.peekFirst()
                if (first != null && Clock.currentTimeMillis() - first <= TimeUnit.MINUTES.toMillis(1)) {
                    return@launch
                }
            }
            postWithLock(context, Pingback(Pingback.Action.CONNECT_FAILURE))
            if (recentPostTimes.size > 1) {
                recentPostTimes.pollFirst()
            }
            // The time is recorded after the post returns, even when the post skipped the upload
            // or failed.
            recentPostTimes.offerLast(Clock.currentTimeMillis())
        }
    }
}
