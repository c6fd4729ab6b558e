/*
 * Keeps resending dual-confirm receipts for pushed messages on HCSDK's shared scheduled executor
 * until the stored message file is gone or a day has passed. startDualReqTask wraps a
 * DualConfirmReq in a ConfirmTask and registers its handle in ImPushDualRegistry.futures, keyed by
 * bizContentId. Each run measures the elapsed time, moves the entry to a slower state after 30
 * minutes or 2 hours, and reschedules itself at that state's period. deleteBizContentId ends a
 * task for good: it stops it, drops its record from ImPushDualRegistry.records, saves the
 * remaining records as JSON and deletes the message file.
 */
package com.iqiyi.kepler.push.impush.dual

import android.content.Context
import android.os.Process
import app.zaldaza.AppLog
import app.push.prefs.PushPrefUtils
import proto.DualConfirmReq
import proto.OneMessage
import com.google.protobuf.nano.MessageNano
import com.hihonor.ads.identifier.c_2
import com.iqiyi.hcim.core.im.HCSDK
import im.push.ImPushSender
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject

/**
 * 定时重发推送双确认回执，直到本地记录不存在或超过一天
 */
class ImPushDualConfirm(
    context: Context,
    imPushSender: ImPushSender,
    private val pushAppId: String?,
    private val pushDeviceId: String?
) {
    /**
     * Weak reference to the application context. Methods that need a context return early, without
     * doing their work, once it has been cleared.
     */
    val appContext = WeakReference(context.applicationContext)
    val fileStorage = ImPushDualMessageStorage()

    /**
     * One pending receipt, in the form toJson writes to prefs.
     */
    data class PushMsgRecord(
        val bizContentId: String,
        val startTime: Long
    )

    fun checkPendingDualConfirmReqs() {
        AppLog.logInfo("ImPushDualConfirm", "checkPendingPushDualConfirmReq")
        val context = appContext.get() ?: return
        // Nothing is queued when the context has been collected or no executor is available.
        HCSDK.scheduledExecutor?.execute(c_2(1, this@ImPushDualConfirm, context))
    }

    /**
     * Runnable scheduled repeatedly for one bizContentId. When the state changes it reschedules
     * this same instance, so the registry entry keeps pointing at the latest future.
     */
    private inner class ConfirmTask(
        context: Context,
        private val req: DualConfirmReq
    ) : Runnable {
        private val appContextRef = WeakReference(context)

        override fun run() {
            val bizContentId = req.bizContentId
            // A late run whose entry was already removed by stopDualReqTask or deleteBizContentId
            // does nothing.
            val scheduledFuture = ImPushDualRegistry.futures[bizContentId] ?: return
            val timeDiff = System.currentTimeMillis() - scheduledFuture.createdTime
            AppLog.logInfo(
                "ImPushDualScheduledFuture",
                "pushMesssage: " + scheduledFuture.future.toString() +
                        ", overtime: " + TimeUnit.MILLISECONDS.toMinutes(timeDiff) +
                        "minutes, in thread:" + Process.myTid()
            )

            // isCancelled serves as a per-run flag here. It ends up true only when this run moves
            // the entry to a new state, and that triggers the reschedule at the end of run.
            scheduledFuture.isCancelled = false
            // Example: 25 hours elapsed gives toDays = 1, so the state becomes END and the entry
            // is deleted below. 45 minutes gives OVER_THIRTY_MINUTES and 3 hours gives
            // OVER_TWO_HOURS. Under 30 minutes the state is left unchanged.
            if (TimeUnit.MILLISECONDS.toDays(timeDiff) >= 1) {
                if (scheduledFuture.state !== ImPushDualScheduledFuture.ScheduledState.END) {
                    scheduledFuture.isCancelled = true
                    scheduledFuture.state = ImPushDualScheduledFuture.ScheduledState.END
                }
            } else {
                val minutes = TimeUnit.MILLISECONDS.toMinutes(timeDiff)
                if (minutes >= 120) {
                    if (scheduledFuture.state !== ImPushDualScheduledFuture.ScheduledState.OVER_TWO_HOURS) {
                        scheduledFuture.isCancelled = true
                        scheduledFuture.state = ImPushDualScheduledFuture.ScheduledState.OVER_TWO_HOURS
                    }
                } else if (minutes >= 30) {
                    if (scheduledFuture.state !== ImPushDualScheduledFuture.ScheduledState.OVER_THIRTY_MINUTES) {
                        scheduledFuture.isCancelled = true
                        scheduledFuture.state = ImPushDualScheduledFuture.ScheduledState.OVER_THIRTY_MINUTES
                    }
                }
            }
            AppLog.logInfo(
                "ImPushDualConfirm",
                "run, state: " + scheduledFuture.state.name
            )
            // END means the one-day limit has passed, so the task, record and file are removed and
            // nothing is sent.
            if (scheduledFuture.state === ImPushDualScheduledFuture.ScheduledState.END) {
                deleteBizContentId(bizContentId)
                return
            }
            val context: Context = appContextRef.get() ?: return
            // Once the stored message file is gone there is nothing left to confirm, so the task
            // is torn down instead of sending.
            if (!fileStorage.hasStoredMessage(context, bizContentId)) {
                deleteBizContentId(bizContentId)
                return
            }
            val confirmReq = buildConfirmReq(req.timestamp, req.bizContentId)
            val appId = req.appId
            // If pushAppId is unset or the request's appId is blank, this run only logs and sends
            // nothing. The schedule itself keeps going.
            if (confirmReq == null) {
                AppLog.logError("ImPushSender", "sendPushDualConfirmReq, req is null")
            } else if (!appId.isNullOrBlank()) {
                val oneMessage = OneMessage()
                oneMessage.version = 2
                oneMessage.type = 8
                oneMessage.payload = confirmReq
                val log = "sendPushDualConfirmReq oneMessage: $oneMessage"
                AppLog.logInfo("ImPushSender", log)
                ImPushSender.sendMessage(
                    "dual_confirm_req_" + confirmReq.bizContentId,
                    MessageNano.toByteArray(oneMessage)
                )
            } else {
                AppLog.logError("ImPushSender", "sendPushDualConfirmReq, deviceId empty")
            }
            AppLog.logInfo("ImPushDualConfirm", "run bizContentId: " + req.bizContentId)
            // Reschedule only when this run changed the state. The current future is cancelled,
            // and the same task is scheduled with the new state's period in minutes as both the
            // first delay and the interval.
            if (scheduledFuture.isCancelled) {
                // Without an executor the task cannot be rescheduled, so its registry entry is
                // dropped.
                if (HCSDK.scheduledExecutor == null) {
                    ImPushDualRegistry.futures.remove(bizContentId)
                    return
                }
                scheduledFuture.future.cancel(true)
                val statePeriod = scheduledFuture.state.period()
                val scheduledFuture2 =
                    HCSDK.scheduledExecutor
                        ?.scheduleAtFixedRate(
                            this,
                            statePeriod.toLong(),
                            statePeriod.toLong(),
                            TimeUnit.MINUTES
                        )
                // Scheduling failed after the old future was cancelled, so the entry is dropped
                // and the task ends.
                if (scheduledFuture2 == null) {
                    ImPushDualRegistry.futures.remove(bizContentId)
                    return
                }
                scheduledFuture.future = scheduledFuture2
                AppLog.logInfo(
                    "ImPushDualConfirm",
                    "resetScheduledPeriod: " + req.bizContentId + ", " + statePeriod
                )
            }
        }
    }

    /**
     * Removes every trace of a pending receipt: it stops and unregisters the task, removes
     * matching records, writes the remaining list to prefs and deletes the message file. If the
     * context has been collected, only the task is stopped.
     */
    fun deleteBizContentId(bizContentId: String) {
        stopDualReqTask(bizContentId)
        val context = appContext.get() ?: return
        val copyOnWriteArrayList = ImPushDualRegistry.records
        copyOnWriteArrayList.removeAll { it.bizContentId == bizContentId }
        val json = toJson(copyOnWriteArrayList)
        PushPrefUtils.setBizContentIdJson(context, json)
        AppLog.logInfo(
            "ImPushDualConfirm",
            "deleteBizContentId：$bizContentId, now: $json"
        )
        // Uses the same monitor as the storage's @Synchronized methods, so deletion does not run
        // during a load or an existence check.
        synchronized(
            fileStorage
        ) {
            var bizContentFilePath = ImPushDualMessageStorage.getBizContentFilePath(
                context,
                bizContentId
            )
            if (bizContentFilePath != null) {
                try {
                    val file = File(bizContentFilePath)
                    if (file.exists()) {
                        file.delete()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    bizContentFilePath = e.toString()
                    AppLog.logInfo("ImPushDualMessageStorage", bizContentFilePath)
                }
            }
        }
        AppLog.logInfo("ImPushDualConfirm", "end req task：$bizContentId")
    }

    /**
     * Replaces any existing task for the id. The first run comes after one second, then every
     * period minutes of the initial state, written in seconds. Nothing is registered if the
     * context is gone or if the executor is missing or returns null.
     */
    fun startDualReqTask(bizContentId: String, req: DualConfirmReq, startTime: Long) {
        val futures = ImPushDualRegistry.futures
        if (futures.containsKey(bizContentId)) {
            stopDualReqTask(bizContentId)
        }
        val context = appContext.get() ?: return
        val confirmTask: Runnable = ConfirmTask(context, req)
        val dualScheduledFuture = ImPushDualScheduledFuture(startTime)
        val period = dualScheduledFuture.state.period()
        val scheduledExecutor = HCSDK.scheduledExecutor
        val scheduledFuture = scheduledExecutor?.scheduleAtFixedRate(
            confirmTask,
            1L,
            period * 60L,
            TimeUnit.SECONDS
        )
        if (scheduledFuture == null) {
            return
        }
        dualScheduledFuture.future = scheduledFuture
        futures[bizContentId] = dualScheduledFuture
        AppLog.logInfo(
            "ImPushDualConfirm",
            "start dual req task：$bizContentId, and period: $period"
        )
    }

    /**
     * Returns null while pushAppId is unset. A null pushDeviceId is sent as an empty string.
     */
    fun buildConfirmReq(timestamp: Long, bizContentId: String): DualConfirmReq? {
        val kPushAppId = pushAppId
        if (kPushAppId == null) {
            AppLog.logError("ImPushDualConfirm", "KPush is not initialized")
            return null
        }
        return DualConfirmReq().apply {
            this.appId = kPushAppId
            this.deviceId = pushDeviceId ?: ""
            this.bizContentId = bizContentId
            this.timestamp = timestamp
        }
    }

    companion object {
        /**
         * Cancels the future without interrupting a run already in progress. The entry is removed
         * even when no executor exists, and an empty id is ignored.
         */
        @JvmStatic
        fun stopDualReqTask(str: String) {
            if (str.isEmpty()) {
                return
            }
            val futures: MutableMap<String, ImPushDualScheduledFuture> =
                ImPushDualRegistry.futures
            val dualScheduledFuture = futures[str]
            if (dualScheduledFuture != null && HCSDK.scheduledExecutor != null) {
                dualScheduledFuture.future.cancel(false)
            }
            futures.remove(str)
            AppLog.logInfo("ImPushDualConfirm", "stopDualReqScheduledTask: $str")
        }

        @JvmStatic
        fun onSocketConnectClose() {
            AppLog.logInfo("ImPushDualConfirm", "onSocketConnectClose")
            val it = ImPushDualRegistry.futures.keys.iterator()
            while (it.hasNext()) {
                stopDualReqTask(it.next())
            }
        }

        /**
         * Writes records as a JSON array of objects with bizContentId and startTime. For example,
         * one record ("a", 100) gives [{"bizContentId":"a","startTime":100}], and an empty list
         * gives [].
         */
        fun toJson(copyOnWriteArrayList: CopyOnWriteArrayList<PushMsgRecord>): String {
            val jSONArray = JSONArray()
            for (msgRecord in copyOnWriteArrayList) {
                val jSONObject = JSONObject()
                jSONObject.put("bizContentId", msgRecord.bizContentId)
                jSONObject.put("startTime", msgRecord.startTime)
                jSONArray.put(jSONObject)
            }
            return jSONArray.toString()
        }
    }

}
