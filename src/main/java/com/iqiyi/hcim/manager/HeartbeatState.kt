/*
 * Models the heartbeat as five states. Each constant's doPing sends a ping through one
 * HermesHeartbeat shared in the companion and may switch state through updateState.
 * getPeriodSeconds gives the interval to use in that state. The companion also forwards network,
 * login, screen and message events to the same heartbeat, launching each in its scope. syncPing
 * runs the current state's doPing under the heartbeat's lock, so concurrent syncPing calls never
 * update counters or switch state at the same time.
 */
package com.iqiyi.hcim.manager

import com.iqiyi.hcim.core.im.HCSDK
import com.iqiyi.hermes.domain.HermesHeartbeat
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.launch

enum class HeartbeatState {
    // 激活期
    ACTIVE {
        override fun doPing() {
            // Sends a ping with no trigger and never changes state here; the period is the default
            // minimum.
            hermesHeartbeat.sendPingPacket()
        }
    },

    // 活跃期：累计成功三次后进入探索期
    SEC_ACTIVE {
        override fun doPing() {
            val heartbeat = hermesHeartbeat
            if (heartbeat.sendPingPacket(HermesHeartbeat.Trigger.SCHEDULE)) {
                // Failures neither reset nor decrement the count, so the third success overall
                // moves to EXPLORE.
                heartbeat.secActiveSuccessCount++
            }
            if (heartbeat.secActiveSuccessCount >= 3) {
                heartbeat.updateState(EXPLORE)
            }
        }
    },

    // 探索期：尝试更长间隔保活
    EXPLORE {
        override fun doPing() {
            val heartbeat = hermesHeartbeat
            if (heartbeat.sendPingPacket(HermesHeartbeat.Trigger.SCHEDULE)) {
                // Each success lengthens the interval by exploreStep, and each failure is counted
                // toward the three-failure limit.
                heartbeat.currentInterval = heartbeat.currentInterval + heartbeat.exploreStep
            } else {
                heartbeat.exploreFailCount++
            }
            var reachStable = heartbeat.exploreFailCount >= 3
            // 间隔超过5分钟时回落到4分钟并进入稳定期
            if (heartbeat.currentInterval > 5.toDuration(DurationUnit.MINUTES)) {
                heartbeat.currentInterval = 4.toDuration(DurationUnit.MINUTES)
                reachStable = true
            }
            // lastPingTime stores the STABLE period in seconds. For example, an interval that
            // grows past 5 minutes is clamped to 4 minutes, giving 240 - 10 = 230 s. Three
            // failures at a 3-minute interval give 170 s.
            if (reachStable) {
                // 稳定期间隔为当前间隔减10秒
                heartbeat.lastPingTime =
                    (heartbeat.currentInterval - 10.toDuration(DurationUnit.SECONDS)).inWholeSeconds
                heartbeat.updateState(STABLE)
            }
        }

        override fun getPeriodSeconds(): Long {
            return hermesHeartbeat.currentInterval.inWholeSeconds
        }
    },

    // 稳定期：已找到安全心跳间隔，累计失败五次后回到探索期
    STABLE {
        override fun doPing() {
            val heartbeat = hermesHeartbeat
            // A success clears the failure count, so only five consecutive failures send the state
            // back to EXPLORE.
            if (heartbeat.sendPingPacket(HermesHeartbeat.Trigger.SCHEDULE)) {
                heartbeat.stableFailCount = 0
            } else {
                heartbeat.stableFailCount++
            }
            if (heartbeat.stableFailCount >= 5) {
                heartbeat.updateState(EXPLORE)
            }
        }

        override fun getPeriodSeconds(): Long {
            return hermesHeartbeat.lastPingTime
        }
    },

    // 空闲期
    IDLE {
        override fun doPing() {
            hermesHeartbeat.sendPingPacket()
        }
    };

    /**
     * Used by ACTIVE, SEC_ACTIVE and IDLE, which do not override it.
     */
    open fun getPeriodSeconds(): Long {
        return getMinHeart()
    }

    abstract fun doPing()

    companion object {
        private val hermesHeartbeat = HermesHeartbeat()

        // 获取最短心跳间隔(s)
        @JvmStatic
        fun getMinHeart(): Long {
            // A positive configured heartbeatPeriod overrides the heartbeat's shortPingInterval.
            // This throws if HCSDK.config is null.
            val configQ = HCSDK.config!!.heartbeatPeriod
            return if (configQ > 0) {
                configQ.toLong()
            } else {
                hermesHeartbeat.shortPingInterval.inWholeSeconds
            }
        }

        // 获取当前心跳状态
        @JvmStatic
        fun getState(): HeartbeatState {
            return hermesHeartbeat.state
        }

        // 设置心跳状态监听器
        @JvmStatic
        fun setOnStateChangedListener(listener: HermesHeartbeat.OnStateChangedListener) {
            hermesHeartbeat.stateListener = listener
        }

        @JvmStatic
        fun getPingCount(): Int {
            return hermesHeartbeat.pingCount
        }

        // 心跳事件处理
        @JvmStatic
        fun onNetworkConnected() {
        }

        @JvmStatic
        fun onNetworkDisconnected() {
            hermesHeartbeat.scope.launch {
                hermesHeartbeat.onNetworkDisconnected()
            }
        }

        @JvmStatic
        fun onLoginSuccess() {
            hermesHeartbeat.scope.launch {
                hermesHeartbeat.onLoginSuccess()
            }
        }

        @JvmStatic
        fun onForegroundUnlock() {
            hermesHeartbeat.scope.launch {
                hermesHeartbeat.onForegroundUnlock()
            }
        }

        @JvmStatic
        fun onScreenOff() {
            hermesHeartbeat.scope.launch {
                hermesHeartbeat.onScreenOff()
            }
        }

        @JvmStatic
        fun onBackgroundUnlock() {
            hermesHeartbeat.scope.launch {
                hermesHeartbeat.onBackgroundUnlock()
            }
        }

        @JvmStatic
        fun onMessageReceived() {
            // Reads the state outside the lock, and forwards the event only in EXPLORE or STABLE.
            if (hermesHeartbeat.state == EXPLORE || hermesHeartbeat.state == STABLE) {
                hermesHeartbeat.scope.launch {
                    hermesHeartbeat.onMessageReceived()
                }
            }
        }

        @JvmStatic
        fun onSocketClosedOnError() {
            hermesHeartbeat.scope.launch {
                hermesHeartbeat.onSocketClosedOnError()
            }
        }

        // 在锁内执行当前状态的心跳
        @JvmStatic
        fun syncPing() {
            synchronized(hermesHeartbeat.lock) {
                hermesHeartbeat.state.doPing()
            }
        }

        @JvmStatic
        fun sendPingPacket(trigger: HermesHeartbeat.Trigger): Boolean {
            // Sends directly, without taking the lock or going through the current state's doPing.
            return hermesHeartbeat.sendPingPacket(trigger)
        }
    }
}
