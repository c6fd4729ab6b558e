/*
 * Runs a one-at-a-time queue of in-app push notifications whose limits are enforced through
 * counters kept in one shared-preferences file. showNotification claims the single display slot
 * through isShowing and currentItem, bumps the daily, per-startup, consecutive and marketing
 * counters, records the message id in the day's shown-id list, fires the server callback request
 * and the display pingback, then hands the item to onShowCallback for the UI.
 * onNotificationDismissed releases that slot under a lock, stamps lastDismissTime, counts manual
 * closes, and then stops, clears the queue once the manual-close limit is hit, or schedules the
 * next queued item on the main dispatcher. checkFrequencyControl compares the same counters
 * against a ControlRule, so the keys written in showNotification must stay identical to the ones
 * it reads.
 */
package com.iqiyi.nadouai.notification

import android.content.Context
import android.text.TextUtils
import app.zaldaza.SharedPrefsHelper
import app.debug.EvvolioLog
import app.jsonresponse.ApiRequest
import app.jsonresponse.ApiResult
import app.jsonresponse.ApiResultParser
import logging.ErrorReporter
import app.sign.FeigeUrlBuilder
import com.iqiyi.nadouai.notification.request.ControlRule
import com.iqiyi.nadouai.notification.request.InAppPushListItem
import im.http.PushCallback
import net.sydalor.ResponseDecoder
import network.ResponseListener
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.context.QyContext

/**
 * Being an object, all state below is process-wide: there is one queue and one display slot for
 * the whole app.
 */
object InAppPushQueueManager {
    private const val MODULE_TAG = "EVVOLIO_PUSH"
    private const val TAG = "InAppPushQueueManager"
    /**
     * Name of the preference file passed to every SharedPrefsHelper call here, so all counters and
     * the shown-id list live together.
     */
    private const val SP_APP_PUSH = "in_app_notification"
    private const val KEY_DAILY_SHOW_COUNT = "daily_show_count"
    private const val KEY_STARTUP_SHOW_COUNT = "startup_show_count"
    private const val KEY_DAILY_CONT_SHOW_COUNT = "daily_cont_show_count"
    private const val KEY_DAILY_MARKET_SHOW_COUNT = "daily_market_show_count"
    private const val KEY_DAILY_MANUAL_CLOSE_COUNT = "daily_manual_close_count"
    private const val KEY_DAILY_SHOWN_IDS = "daily_shown_ids"
    /**
     * Click and display values passed as the first argument of PingbackMaker.act; the other
     * constants fill its remaining source and event arguments.
     */
    private const val PUSH_PINGBACK_RBSRC_CLICK = "20"
    private const val PUSH_PINGBACK_RBSRC_DISPLAY = "21"
    private const val PUSH_PINGBACK_3RD_SOURCE = "app_push"
    private const val PUSH_PINGBACK_SOURCE = "app_push"
    private const val SUB_EVENT_CODE_CLICK = "click_app_push"

    /**
     * Items waiting for the slot; onNotificationDismissed polls one per dismissal and clears it
     * entirely when the manual-close limit is reached.
     */
    private val pendingQueue = ConcurrentLinkedQueue<InAppPushListItem>()
    /**
     * The item on screen; null means there is nothing to dismiss, and onNotificationDismissed then
     * returns without touching any state.
     */
    private val currentItem = AtomicReference<InAppPushListItem?>(null)
    /**
     * Display slot flag: set before any counter is written in showNotification and cleared only in
     * onNotificationDismissed.
     */
    private val isShowing = AtomicBoolean(false)
    /**
     * Wall-clock milliseconds of the last dismissal; it stays null until the first one, which
     * makes the first show count as non-consecutive.
     */
    private var lastDismissTime: Long? = null
    /**
     * Main dispatcher so delayed shows, and the onShowCallback they trigger, run on the UI thread;
     * SupervisorJob keeps one failed launch from cancelling the others.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    // 回调函数
    private var onShowCallback: ((InAppPushListItem, ControlRule?) -> Unit)? = null
    /**
     * Invoked after the slot is released and before the next queued item is considered.
     */
    private var onDismissCallback: (() -> Unit)? = null

    /**
     * 频控检查
     */
    private fun checkFrequencyControl(item: InAppPushListItem, controlRule: ControlRule?): Boolean {
        // ignoreMsgFrqc equal to 1 bypasses all four limits; any other value applies them.
        if (item.ignoreMsgFrqc == 1) {
            return true
        }

        // With a null rule no limit applies and the method returns true.
        controlRule?.let { rule ->
            val context = QyContext.getAppContext()

            // 1. 每天限制
            if (rule.timesPerDay > 0) {
                // Each limit of 0 or less disables its check; e.g. timesPerDay=3 with a stored
                // count of 3 rejects the item.
                val showCount = SharedPrefsHelper.getIntFrom(context, KEY_DAILY_SHOW_COUNT, 0, SP_APP_PUSH)
                if (showCount >= rule.timesPerDay) {
                    ErrorReporter.debug(MODULE_TAG, TAG, "checkFrequencyControl: daily count limit reached ($showCount >= ${rule.timesPerDay})")
                    return false
                }
            }

            // 2. 启动后限制
            if (rule.timesPerStartUp > 0) {
                val showCount = SharedPrefsHelper.getIntFrom(context, KEY_STARTUP_SHOW_COUNT, 0, SP_APP_PUSH)
                if (showCount >= rule.timesPerStartUp) {
                    ErrorReporter.debug(MODULE_TAG, TAG, "checkFrequencyControl: startup count limit reached ($showCount >= ${rule.timesPerStartUp})")
                    return false
                }
            }

            // 3. 每天连续多次阈值检查
            if (rule.timesPerDayCont > 0) {
                // A check within 1000 ms of the last dismissal counts as consecutive: dismiss at
                // 10000 and check at 10800 gives a diff of 800, so the count is compared; a check
                // at 11200 gives 1200 and takes the reset branch.
                val currentTime = System.currentTimeMillis()
                val lastDismiss = lastDismissTime
                val resetThreshold = 1000 // 1秒阈值，距上次关闭不超过此值则判定为连续，否则重置计数

                if (lastDismiss != null && (currentTime - lastDismiss) <= resetThreshold) {
                    // 连续情况，检查计数
                    val contCount = SharedPrefsHelper.getIntFrom(context, KEY_DAILY_CONT_SHOW_COUNT, 0, SP_APP_PUSH)
                    if (contCount >= rule.timesPerDayCont) {
                        val timeDiff = currentTime - lastDismiss
                        ErrorReporter.debug(
                            MODULE_TAG,
                            TAG,
                            "checkFrequencyControl: continuous count limit reached ($contCount >= ${rule.timesPerDayCont}), " +
                                "lastDismissTime=$lastDismiss, currentTime=$currentTime, diff=$timeDiff"
                        )
                        return false
                    }
                } else {
                    // 首次弹出或非连续情况重置计数
                    SharedPrefsHelper.putIntTo(context, KEY_DAILY_CONT_SHOW_COUNT, 1, SP_APP_PUSH, false)
                    // Outside the window the stored consecutive counter is written back to 1 and
                    // this limit passes, so the check changes stored state as well as reading it.
                    ErrorReporter.debug(
                        MODULE_TAG,
                        TAG,
                        "checkFrequencyControl: not continuous (lastDismissTime=${lastDismissTime}, currentTime=$currentTime), reset continuous count"
                    )
                }
            }

            // 4. 每天营销推送限制
            if (rule.timesPerDayMarket > 0 && item.subType == "market_push") {
                // Only items whose subType is "market_push" are held to the marketing limit; other
                // subtypes skip it.
                val currentDailyMarketCount = SharedPrefsHelper.getIntFrom(context, KEY_DAILY_MARKET_SHOW_COUNT, 0, SP_APP_PUSH)
                if (currentDailyMarketCount >= rule.timesPerDayMarket) {
                    ErrorReporter.debug(MODULE_TAG, TAG, "checkFrequencyControl: market count limit reached ($currentDailyMarketCount >= ${rule.timesPerDayMarket})")
                    return false
                }
            }
        }
        // Reached when the rule is null or every enabled limit is still below its threshold.
        return true
    }

    /**
     * 加载当天已展示的消息 id 集合。
     */
    internal fun loadShownIds(): MutableSet<String> {
        // The ids are stored as a single comma-joined string; an empty or missing value yields an
        // empty set.
        val context = QyContext.getAppContext()
        val idsStr = SharedPrefsHelper.getStringFrom(context, KEY_DAILY_SHOWN_IDS, "", SP_APP_PUSH)
        if (idsStr.isEmpty()) {
            return mutableSetOf()
        }
        // Trimming and dropping blanks cleans the stored text, and the set collapses repeats: "a,
        // b,,a" becomes {a, b}.
        return idsStr.split(",").map { it.trim() }.filter { it.isNotEmpty() }.toMutableSet()
    }

    /**
     * 人工关闭次数是否已达到阈值（需中断后续队列）
     */
    private fun isBlockedByManualClose(controlRule: ControlRule?): Boolean {
        // A null rule or a manualCloseCount of 0 or less never blocks.
        if (controlRule != null && controlRule.manualCloseCount > 0) {
            val context = QyContext.getAppContext()
            val closeCount = SharedPrefsHelper.getIntFrom(context, KEY_DAILY_MANUAL_CLOSE_COUNT, 0, SP_APP_PUSH)
            // E.g. with manualCloseCount=2, the second manual close stores 2 and from then on the
            // queue is blocked.
            if (closeCount >= controlRule.manualCloseCount) {
                ErrorReporter.debug(
                    MODULE_TAG,
                    TAG,
                    "isBlockedByManualClose: manual close count limit reached ($closeCount >= ${controlRule.manualCloseCount})"
                )
                return true
            }
        }
        return false
    }

    /**
     * 将 pingback JSON 转为 Map（忽略空值/null），供 PingbackMaker.act 使用。
     */
    private fun pingbackJsonToMap(json: JSONObject?): MutableMap<String, String> {
        // A null input gives an empty map; keys whose value is null, JSONObject.NULL or an empty
        // string are left out, and other values become their toString text.
        val map = mutableMapOf<String, String>()
        if (json == null) return map
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // The try wraps each key separately, so one failing key is logged and the rest are
            // still copied.
            try {
                val value = json.opt(key)
                if (value != null && value != JSONObject.NULL) {
                    val str = value.toString()
                    if (str.isNotEmpty()) map[key] = str
                }
            } catch (e: Exception) {
                ErrorReporter.debug(MODULE_TAG, TAG, "InAppPush pingbackJsonToMap: error parsing key=$key, ${e.message}")
            }
        }
        return map
    }

    /**
     * 发送 app_push 点击 pingback（参数来自消息列表 pingback，并追加 r_document）。
     */
    fun sendClickPingback(item: InAppPushListItem) {
        try {
            // r_document is added after the JSON copy, so it replaces any same-named key from the
            // item's pingback; it is skipped when the title is empty.
            val mutableMap = pingbackJsonToMap(item.pingback).toMutableMap()
            if (item.title.isNotEmpty()) {
                mutableMap["r_document"] = item.title
            }
            // The fourth argument is the click sub-event code; the display pingback in
            // showNotification passes an empty string there.
            PingbackMaker.act(PUSH_PINGBACK_RBSRC_CLICK, PUSH_PINGBACK_3RD_SOURCE, PUSH_PINGBACK_SOURCE, SUB_EVENT_CODE_CLICK, mutableMap).send()
            ErrorReporter.debug(MODULE_TAG, TAG, "InAppPush sendClickPingback: params=$mutableMap")
        } catch (e: Exception) {
            // Failures are logged and swallowed, so a pingback error never reaches the caller.
            ErrorReporter.error(MODULE_TAG, TAG, "InAppPush sendClickPingback error: ${e.message}", e)
        }
    }

    /**
     * 展示通知
     */
    private fun showNotification(item: InAppPushListItem, controlRule: ControlRule?) {
        // An item arriving while another is shown is dropped here, not put back into pendingQueue.
        if (isShowing.get()) {
            ErrorReporter.debug(MODULE_TAG, TAG, "showNotification: already showing, skipping ${item.id}")
            return
        }

        // The slot is claimed first, so a call made while counters and callbacks run below sees
        // isShowing and returns.
        isShowing.set(true)
        currentItem.set(item)

        // 更新展示次数
        val context = QyContext.getAppContext()

        // 每天限制计数
        val currentCount = SharedPrefsHelper.getIntFrom(context, KEY_DAILY_SHOW_COUNT, 0, SP_APP_PUSH)
        // Every counter is updated by read-then-write, e.g. a stored 2 becomes 3.
        SharedPrefsHelper.putIntTo(context, KEY_DAILY_SHOW_COUNT, currentCount + 1, SP_APP_PUSH, false)

        // 启动后限制计数
        val startupCount = SharedPrefsHelper.getIntFrom(context, KEY_STARTUP_SHOW_COUNT, 0, SP_APP_PUSH)
        SharedPrefsHelper.putIntTo(context, KEY_STARTUP_SHOW_COUNT, startupCount + 1, SP_APP_PUSH, false)

        // 每天连续多次阈值计数
        // 判断是否连续：比较当前时间与上次dismiss时间
        val currentTime = System.currentTimeMillis()
        val resetThreshold = 1000 // 1秒阈值，距上次关闭不超过此值则判定为连续
        // Same 1000 ms window as checkFrequencyControl, and inclusive: a show exactly 1000 ms
        // after a dismissal is consecutive.
        val isContinuous = lastDismissTime != null && (currentTime - lastDismissTime!!) <= resetThreshold

        // Consecutive shows grow the counter; otherwise it restarts at 1, counting this show.
        if (isContinuous) {
            val contCount = SharedPrefsHelper.getIntFrom(context, KEY_DAILY_CONT_SHOW_COUNT, 0, SP_APP_PUSH)
            SharedPrefsHelper.putIntTo(context, KEY_DAILY_CONT_SHOW_COUNT, contCount + 1, SP_APP_PUSH, false)
            ErrorReporter.debug(MODULE_TAG, TAG, "updateShowCounts: continuous show, lastDismissTime=$lastDismissTime, currentTime=$currentTime")
        } else {
            // 首次弹出或非连续情况重置计数
            SharedPrefsHelper.putIntTo(context, KEY_DAILY_CONT_SHOW_COUNT, 1, SP_APP_PUSH, false)
            ErrorReporter.debug(MODULE_TAG, TAG, "updateShowCounts: not continuous, reset count, lastDismissTime=$lastDismissTime, currentTime=$currentTime")
        }

        // 营销推送计数
        if (item.subType == "market_push") {
            val currentDailyMarketCount = SharedPrefsHelper.getIntFrom(context, KEY_DAILY_MARKET_SHOW_COUNT, 0, SP_APP_PUSH)
            SharedPrefsHelper.putIntTo(context, KEY_DAILY_MARKET_SHOW_COUNT, currentDailyMarketCount + 1, SP_APP_PUSH, false)
        }

        // 记录当天已展示的消息 id，避免 push 列表后续刷新时重复展示
        val shownId = item.id
        // A blank id is never recorded, so such items stay out of the shown-id list.
        if (shownId.isNotBlank()) {
            val shownIds = loadShownIds()
            // add returns false for an id already present, so the preference is rewritten only
            // when a new id joins the set.
            if (shownIds.add(shownId)) {
                SharedPrefsHelper.putStringTo(
                    context,
                    KEY_DAILY_SHOWN_IDS,
                    if (shownIds.isEmpty()) "" else shownIds.joinToString(","),
                    SP_APP_PUSH,
                    false
                )
                ErrorReporter.debug(MODULE_TAG, TAG, "addShownId: id=$shownId, total shown=${shownIds.size}")
            } else {
                ErrorReporter.debug(MODULE_TAG, TAG, "addShownId: id=$shownId already exists in today set")
            }
        } else {
            ErrorReporter.debug(MODULE_TAG, TAG, "addShownId: id is blank")
        }

        ErrorReporter.debug(MODULE_TAG, TAG, "showNotification: showing ${item.id}")

        // 有 callbackUrl 且有 msgId 时：GET {callbackUrl}?msgId={msgId}
        val callbackUrlForCallback = item.callbackUrl
        val msgIdForCallback = item.id
        // The callback request is made only when both the url and the item id are non-empty; the
        // id is sent as msgId.
        if (callbackUrlForCallback.isNotEmpty() && msgIdForCallback.isNotEmpty()) {
            ErrorReporter.debug(
                MODULE_TAG,
                TAG,
                "showNotification: invoke getPushCallback, url=$callbackUrlForCallback, msgId=$msgIdForCallback"
            )
            val requestStartTime = System.currentTimeMillis()
            ErrorReporter.debug("MYMAIN", "IMHttpHelper", "getPushCallback! requestStartTime=$requestStartTime")
            EvvolioLog.debugWithTag(
                "IMHttpHelper",
                "getPushCallback: HTTP request started at $requestStartTime, pushCallbackUrl=$callbackUrlForCallback"
            )
            val params = HashMap<String, String>()
            params["msgId"] = msgIdForCallback
            val finalUrl = if (TextUtils.isEmpty(callbackUrlForCallback)) {
                EvvolioLog.errorWithTag("IMFeigeBaseUrlBuilder", "buildFeigeUrlWithMap base url is null")
                ""
            } else {
                // The base url and the msgId map go to FeigeUrlBuilder.buildSignedUrl, and its
                // result is the url requested below.
                FeigeUrlBuilder.buildSignedUrl(callbackUrlForCallback, params, true)
            }
            EvvolioLog.debugWithTag("IMHttpHelper", "getPushCallback: final URL=$finalUrl")
            val parser = ApiResultParser()
            val request = ApiRequest<ApiResult>()
            request.url(finalUrl)
            @Suppress("UNCHECKED_CAST")
            request.parser(parser as ResponseDecoder<ApiResult>)
            @Suppress("UNCHECKED_CAST")
            request.build(ApiResult::class.java).sendRequest(PushCallback(requestStartTime) as ResponseListener<ApiResult>)
        } else {
            ErrorReporter.debug(MODULE_TAG, TAG, "showNotification: skip getPushCallback, callbackUrl=$callbackUrlForCallback, msgId=$msgIdForCallback")
        }

        // 上报推送展示 pingback，参数来自消息列表 pingback，并追加 r_document
        try {
            // Same parameter building as sendClickPingback, including the r_document title.
            val mutableMap = pingbackJsonToMap(item.pingback).toMutableMap()
            if (item.title.isNotEmpty()) {
                mutableMap["r_document"] = item.title
            }
            PingbackMaker.act(PUSH_PINGBACK_RBSRC_DISPLAY, PUSH_PINGBACK_3RD_SOURCE, PUSH_PINGBACK_SOURCE,"", mutableMap).send()
            ErrorReporter.debug(MODULE_TAG, TAG, "InAppPush sendDisplayPingback: params=$mutableMap")
        } catch (e: Exception) {
            ErrorReporter.error(MODULE_TAG, TAG, "InAppPush sendDisplayPingback error: ${e.message}", e)
        }

        // 通知UI显示
        onShowCallback?.invoke(item, controlRule)
    }

    /**
     * 通知被关闭
     */
    fun onNotificationDismissed(context: Context,controlRule: ControlRule,isManualClose: Boolean,from:String,showNext: Boolean) {
        // Logs the caller's from tag and flags before any state is changed.
        ErrorReporter.debug(MODULE_TAG, TAG, "onNotificationDismissed from:$from, isManualClose:$isManualClose, showNext:$showNext, controlRule:$controlRule")
        // The lock serializes dismissals: a second call for the same item finds currentItem
        // already null and returns.
        synchronized(this) {
            val current = currentItem.get()
            if (current == null) {
                ErrorReporter.log(MODULE_TAG, "onNotificationDismissed current null")
                return
            }
            // 更新手动关闭次数
            if (isManualClose) {
                // The manual close is counted before the blocking check below, so the close that
                // reaches the limit blocks the queue at once.
                val closeCount = SharedPrefsHelper.getIntFrom(QyContext.getAppContext(), KEY_DAILY_MANUAL_CLOSE_COUNT, 0, SP_APP_PUSH)
                SharedPrefsHelper.putIntTo(QyContext.getAppContext(), KEY_DAILY_MANUAL_CLOSE_COUNT, closeCount + 1, SP_APP_PUSH, false)
            }

            currentItem.set(null)
            isShowing.set(false)
            // This timestamp opens the 1000 ms consecutive window read by showNotification and
            // checkFrequencyControl.
            lastDismissTime = System.currentTimeMillis()

            onDismissCallback?.invoke()

            // With showNext false the slot is freed but pendingQueue is left untouched.
            if (!showNext) {
                ErrorReporter.debug(MODULE_TAG, TAG, "onNotificationDismissed: showNext=false, stop showing further notifications")
                return
            }

            // The limit is taken from the controlRule passed to this dismissal, not the rule the
            // item was shown with.
            if (isBlockedByManualClose(controlRule)) {
                ErrorReporter.debug(MODULE_TAG, TAG, "onNotificationDismissed: blocked by manual close count, clearing queue")
                pendingQueue.clear()
                return
            }

            // 检查队列，有则延时后展示下一个
            if (!pendingQueue.isEmpty()) {
                // poll can still return null, so the result is checked before launching.
                val nextItem = pendingQueue.poll()
                ErrorReporter.debug(MODULE_TAG, TAG, "nextNotification:$nextItem")
                if (nextItem != null) {
                    // 手动关闭时立即展示下一条；否则延时1秒
                    val delayTime = if (isManualClose) 0L else 1000L
                    scope.launch {
                        if (delayTime > 0) {
                            delay(delayTime)
                        }
                        // The delayed item passes through the isShowing guard again and is dropped
                        // if another item took the slot meanwhile.
                        showNotification(nextItem, controlRule)
                    }
                }
            } else {
                ErrorReporter.debug(MODULE_TAG, TAG, "onNotificationDismissed: queue is empty")
            }
        }
    }
}
