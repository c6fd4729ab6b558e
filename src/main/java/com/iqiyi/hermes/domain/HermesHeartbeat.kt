/*
 * Drives a heartbeat state machine and sends the actual ping packets. Each event method launches a
 * coroutine on the Default dispatcher, takes the shared lock, and picks a new state from the
 * current one through updateState. updateState resets the ping interval and the three counters and
 * then notifies the listener. sendPingPacket runs on the caller's thread without the lock. It
 * chooses a ping call from the numeric login state, broadcasts success or timeout, and on failure
 * may reconnect the socket or restart the SDK.
 */
package com.iqiyi.hermes.domain

import android.content.Context

import app.common.AppBroadcaster
import app.common.ImLogger
import app.config.ConfigHolder
import app.lifecycle2.ActivityTracker
import app.state.ConnectionStateHandler

import com.iqiyi.hcim.connector.Connector
import com.iqiyi.hcim.core.im.HCRestart
import com.iqiyi.hcim.core.im.HCSDK
import com.iqiyi.hcim.manager.HcimLog
import com.iqiyi.hcim.manager.HeartbeatState

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HermesHeartbeat {

    // The per-state counters HeartbeatState reads: SEC_ACTIVE successes, EXPLORE and STABLE failures.
    var secActiveSuccessCount = 0
    var exploreFailCount = 0
    var stableFailCount = 0
    /**
     * Called from updateState on a Default-dispatcher thread while lock is held, so a listener
     * that calls back into this object's event methods only queues another coroutine.
     */
    var stateListener: OnStateChangedListener? = null
    /**
     * Pre-incremented inside sendPingPacket's log line, so the first ping logs (1).
     */
    var pingCount = 0
    var lastPingTime = 0L

    /**
     * updateState puts currentInterval back to this value on every real state change.
     */
    val shortPingInterval = 90.seconds
    // EXPLORE lengthens the interval by this much per successful ping.
    val exploreStep = 3.minutes

    /**
     * Event methods return before their transition runs. The lock serializes transitions, but the
     * dispatcher decides the order in which queued events take it.
     */
    val scope = CoroutineScope(Dispatchers.Default)
    val lock = Any()
    var currentInterval: Duration = shortPingInterval
    /**
     * A fresh instance starts ACTIVE, so onLoginSuccess, which only acts from IDLE, does nothing
     * until some event first moves the state to IDLE.
     */
    var state: HeartbeatState = HeartbeatState.ACTIVE

    /**
     * crossinline lets each event body be inlined into the coroutine lambda without allowing a
     * non-local return out of it.
     */
    private inline fun asyncLaunch(crossinline block: () -> Unit) {
        scope.launch { block() }
    }

    /**
     * A state takes two unlocks to climb fully: from STABLE the first call gives SEC_ACTIVE and a
     * second gives ACTIVE. From ACTIVE nothing changes.
     */
    fun onBackgroundUnlock() {
        asyncLaunch {
            synchronized(lock) {
                val label = "onBackgroundUnlock"
                ImLogger.debug(TAG, "$label.")
                when (state) {
                    HeartbeatState.SEC_ACTIVE -> {
                        updateState(HeartbeatState.ACTIVE)
                    }

                    HeartbeatState.EXPLORE,
                    HeartbeatState.STABLE,
                    HeartbeatState.IDLE -> {
                        updateState(HeartbeatState.SEC_ACTIVE)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Any state except ACTIVE jumps straight to ACTIVE.
     */
    fun onForegroundUnlock() {
        asyncLaunch {
            synchronized(lock) {
                val label = "onForegroundUnlock"
                ImLogger.debug(TAG, "$label.")
                when (state) {
                    HeartbeatState.SEC_ACTIVE,
                    HeartbeatState.EXPLORE,
                    HeartbeatState.STABLE,
                    HeartbeatState.IDLE -> {
                        updateState(HeartbeatState.ACTIVE)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Only IDLE reacts. The foreground flag decides between ACTIVE and SEC_ACTIVE at the moment
     * the coroutine runs, not when the call was made.
     */
    fun onLoginSuccess() {
        asyncLaunch {
            synchronized(lock) {
                val label = "onLoginSuccess"
                ImLogger.debug(TAG, "$label.")
                when (state) {
                    HeartbeatState.IDLE -> {
                        if (ActivityTracker.foreground) {
                            updateState(HeartbeatState.ACTIVE)
                        } else {
                            updateState(HeartbeatState.SEC_ACTIVE)
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * A message during EXPLORE or STABLE drops back to SEC_ACTIVE, which also restarts the
     * interval at shortPingInterval.
     */
    fun onMessageReceived() {
        asyncLaunch {
            synchronized(lock) {
                val label = "onMessageReceived"
                ImLogger.debug(TAG, "$label.")
                when (state) {
                    HeartbeatState.EXPLORE,
                    HeartbeatState.STABLE -> {
                        updateState(HeartbeatState.SEC_ACTIVE)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Unconditional. If the state is already IDLE, updateState makes no change and the listener is
     * not called.
     */
    fun onNetworkDisconnected() {
        asyncLaunch {
            synchronized(lock) {
                val label = "onNetworkDisconnected"
                ImLogger.debug(TAG, "$label.")
                updateState(HeartbeatState.IDLE)
            }
        }
    }

    /**
     * Only ACTIVE is demoted. Every other state keeps its interval and counters.
     */
    fun onScreenOff() {
        asyncLaunch {
            synchronized(lock) {
                val label = "onScreenOff"
                ImLogger.debug(TAG, "$label.")
                when (state) {
                    HeartbeatState.ACTIVE -> {
                        updateState(HeartbeatState.SEC_ACTIVE)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Same transitions as onForegroundUnlock: any state except ACTIVE goes to ACTIVE.
     */
    fun onSocketClosedOnError() {
        asyncLaunch {
            synchronized(lock) {
                val label = "onSocketClosedOnError"
                ImLogger.debug(TAG, "$label.")
                when (state) {
                    HeartbeatState.SEC_ACTIVE,
                    HeartbeatState.EXPLORE,
                    HeartbeatState.STABLE,
                    HeartbeatState.IDLE -> {
                        updateState(HeartbeatState.ACTIVE)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * JvmOverloads gives Java callers a no-argument form that passes SCHEDULE. state is read here
     * without the lock, for logging only.
     */
    @JvmOverloads
    fun sendPingPacket(trigger: Trigger = Trigger.SCHEDULE): Boolean {
        val config: ConnectionStateHandler = ConfigHolder.config
        val loginState = config.getLoginState()
        val threadName = Thread.currentThread().name
        // The names only feed the log line. An unlisted code prints as its number.
        val loginStateText = when (loginState) {
            6000 -> "INIT"
            6001 -> "VALID"
            6002 -> "INVALID"
            6003 -> "READY"
            else -> "$loginState"
        }
        HcimLog.debug(TAG, "sendPingPacket, @$threadName, [$loginStateText][$state](${++pingCount}), by $trigger")
        // 6000 and 6001 can report success without sending anything when alwaysKeepAlive is off,
        // and 6001 uses pingIm only when config.state is also 6001. Every other code counts as a
        // failure and sends no packet.
        val success = when (loginState) {
            6000 -> {
                if (HCSDK.config.alwaysKeepAlive) {
                    Connector.INSTANCE.ping()
                } else {
                    true
                }
            }

            6001 -> {
                if (config.state == 6001) {
                    Connector.INSTANCE.pingIm()
                } else if (HCSDK.config.alwaysKeepAlive) {
                    Connector.INSTANCE.ping()
                } else {
                    true
                }
            }

            else -> {
                false
            }
        }
        // The success broadcast goes out only when a context is available, and the method returns
        // true.
        if (success) {
            HcimLog.debug("ConnectionStateHandler", "onPingSuccess")
            val context: Context? = config.context
            if (context != null) {
                AppBroadcaster.sendBroadcast(context, "com.iqiyi.hotchat.connect.ping.success")
            }
            return success
        }
        HcimLog.debug("ConnectionStateHandler", "onPingFailure")
        // A failed ping while logged in marks the login as invalid
        if (config.getLoginState() == 6001) {
            config.updateState(6002)
        }
        val context: Context? = config.context
        if (context != null) {
            AppBroadcaster.sendBroadcast(context, "com.iqiyi.hotchat.connect.ping.timeout")
        }
        // Reconnecting and restarting are checked separately, so one failure can trigger both.
        if (config.isLoggedOut()) {
            HcimLog.error(TAG, "onPingFailure, connect socket", null)
            Connector.INSTANCE.connectSocket()
        }
        // This runs after the downgrade above. A failed ping at 6001 becomes 6002 and reaches
        // asyncRestart, as does a call that started at 6002 and failed without pinging.
        if (config.getLoginState() == 6002) {
            HcimLog.error(TAG, "onPingFailure, asyncRestart", null)
            HCRestart.INSTANCE.asyncRestart()
        }
        return success
    }

    /**
     * Setting the same state is a no-op. On a change, the counters and interval are reset before
     * state is assigned, so the listener sees fresh values. Every caller in this class holds lock
     * when calling it.
     */
    fun updateState(newState: HeartbeatState) {
        if (state != newState) {
            val oldState = state
            ImLogger.debug(TAG, "updateState: $oldState -> $newState")
            currentInterval = shortPingInterval
            secActiveSuccessCount = 0
            exploreFailCount = 0
            stableFailCount = 0
            state = newState
            stateListener?.onStateChanged(newState)
        }
    }

    // ========== 内部类 ==========

    enum class Trigger {
        /**
         * The trigger appears only in sendPingPacket's log line, and SCHEDULE is its default.
         */
        SCHEDULE,
        NETWORK_CONNECTED,
        HTTP_MESSAGE,
        UNKNOWN
    }

    companion object {
        private const val TAG = "HermesHeartbeat"
    }

    /**
     * A fun interface, so Kotlin callers can assign a lambda to stateListener.
     */
    fun interface OnStateChangedListener {
        fun onStateChanged(state: HeartbeatState)
    }
}
