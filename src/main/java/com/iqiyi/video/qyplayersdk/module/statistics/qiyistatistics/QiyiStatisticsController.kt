/*
 * Turns player events into play-statistics pingbacks and keeps a stored backlog of end-of-play
 * records, so that plays interrupted by a pause can be reported later. A begin-play event sets
 * uploadEnabled from config, creates the session holder with a fresh session id and schedules a
 * start task. End-play sends the record at once and drops it from the backlog. An Activity pause
 * saves or replaces the session's record unless it was already sent, and the resend event replays
 * every stored record. The class-level StatisticsHolder.pendingTags collection links these paths
 * by marking session ids that have been sent.
 */
package com.iqiyi.video.qyplayersdk.module.statistics.qiyistatistics

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import com.iqiyi.video.qyplayersdk.model.QYPlayerStatisticsConfig
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils
import crypto.Md5Utils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.velreren.basecore.jobquequ.JobManagerUtils
import org.velreren.context.QyContext
import pingback4.PingbackSender
import player.statistics.ActivityPauseEvent
import player.statistics.BeginPlayVideoEvent
import player.statistics.EndPlayVideoSimpleEvent
import player.statistics.StatisticsEvent
import player.log.PlayerLog
import player.stats2.PlayerEventListener
import app.zaldaza.SharedPrefsHelper
import app.statistics2.MainThreadUtil
import app.statistics2.PauseTracker
import app.statistics2.SessionHelper
import app.statistics2.StatisticsEventTask
import java.util.concurrent.Executor

/**
 * 根据播放事件上报并缓存播放统计数据。
 */
class QiyiStatisticsController : PlayerEventListener {
    /**
     * Used by initSession only when the holder is first created; later changes do not reach an
     * existing holder.
     */
    @JvmField
    var context: Context? = null
    /**
     * Created lazily and kept for the controller's lifetime; its sessionId is replaced on every
     * begin-play, so end and pause events refer to the most recent play.
     */
    @JvmField
    var session: StatisticsHolder? = null
    /**
     * Must be set before a begin-play event arrives, since that path dereferences it with !!.
     */
    @JvmField
    var config: QYPlayerStatisticsConfig? = null
    /**
     * Assigned only on begin-play and read by the end-play and pause paths, so both follow the
     * latest begin-play decision; false until one arrives.
     */
    @JvmField
    var uploadEnabled: Boolean = false

    override fun onPlayerEvent(event: StatisticsEvent) {
        val context = context
        when (event.eventType) {
            // 补发尚未上报的统计数据
            100 -> {
                sendNotYetUploadStatistics()
            }
            // 开始播放
            200 -> {
                // Event type 200 is expected to carry a BeginPlayVideoEvent; any other class here
                // throws ClassCastException.
                val playInfo = (event as BeginPlayVideoEvent).playerInfo

                uploadEnabled = config!!.isNeedUploadQiyi()
                if (!uploadEnabled) {
                    PlayerLog.logRemote("PLAY_SDK_ST", "{QiyiStatisticsController}", "doesn't need upload qiyiStatistics onBeginPlayVideo.")
                    return
                }

                var tvId = PlayerInfoUtils.getTvId(playInfo)
                var albumId = PlayerInfoUtils.getAlbumId(playInfo)
                val cid = PlayerInfoUtils.getCid(playInfo).toString() + ""
                PlayerLog.logRemote("PLAY_SDK_ST", "{QiyiStatisticsController}", "notify qiyistatistics begin play video.")
                // The holder is built from context only once, while the id below is rehashed on
                // each play from tvId, the getIMEI value and the current millis, so two plays of
                // the same video get different ids.
                initSession(context)
                val holder: StatisticsHolder = session!!
                val appContext = holder.appContext
                holder.sessionId = Md5Utils.md5(tvId + QyContext.getIMEI(appContext) + System.currentTimeMillis(), true)
                var sessionId = holder.sessionId
                var sid = if (appContext == null) "" else SessionHelper.getSessionId(appContext)
                var sidTime = if (appContext == null) "" else SessionHelper.getSessionIdTime(appContext)
                // The session id is already replaced before these early returns, so a begin-play
                // with no appContext, or before PingbackSender is initialized, still changes the
                // id later end and pause events use.
                if (appContext == null) {
                    return
                }
                if (!PingbackSender.initialized.get()) {
                    return
                }
                // elapsedRealtime counts from boot and does not move with wall-clock changes.
                val current = SystemClock.elapsedRealtime()
                val pauseTask = PauseTracker.SaveLastPauseTask(
                    appContext,
                    current
                )
                MainThreadUtil.getWorkerHandler().removeCallbacks(pauseTask)
                MainThreadUtil.getWorkerHandler().post(pauseTask)

                // Null ids become empty strings before the start task is built; sidTime is passed
                // as obtained.
                tvId = if (tvId == null) "" else tvId
                albumId = if (albumId == null) "" else albumId
                val cidStr = if (cid == null) "" else cid
                sessionId = if (sessionId == null) "" else sessionId
                sid = if (sid == null) "" else sid
                val task: StatisticsEventTask = StatisticsEventTask(
                    appContext.applicationContext,
                    albumId,
                    tvId,
                    cidStr,
                    sessionId,
                    sid,
                    sidTime
                )
                (MainThreadUtil.scheduler as Executor).execute(task)
            }
            // 结束播放
            2300 -> {
                val playerInfo = (event as EndPlayVideoSimpleEvent).playerInfo
                val duration = event.realPlayDuration

                // Uses the flag left by the last begin-play; with none yet it is false and nothing
                // is sent.
                if (!uploadEnabled) {
                    PlayerLog.logRemote("PLAY_SDK_ST", "{QiyiStatisticsController}", "doesn't need upload qiyiStatistics onEndPlayVideo.")
                    return
                }

                val tvId = PlayerInfoUtils.getTvId(playerInfo)
                val albumId = PlayerInfoUtils.getAlbumId(playerInfo)
                val cid = PlayerInfoUtils.getCid(playerInfo).toString() + ""
                PlayerLog.logRemote(
                    "PLAY_SDK_ST",
                    "{QiyiStatisticsController}",
                    "notify qiyistatistics play video finish. realPlayDuration=",
                    duration
                )
                doStatisticsEnd(albumId, tvId, cid, duration)
            }
            // Activity 暂停时缓存统计数据
            1400 -> {
                val playerInfo = (event as ActivityPauseEvent).playerInfo
                val duration = event.realPlayDuration

                if (!uploadEnabled) {
                    PlayerLog.logRemote("PLAY_SDK_ST", "{QiyiStatisticsController}", "doesn't need save qiyiStatistics onActivityPause.")
                    return
                }

                val tvId = PlayerInfoUtils.getTvId(playerInfo)
                val albumId = PlayerInfoUtils.getAlbumId(playerInfo)
                val cid = PlayerInfoUtils.getCid(playerInfo).toString() + ""
                // Without a session there is nothing to save, and the event is ignored.
                if (session != null) {
                    PlayerLog.logRemote(
                        "PLAY_SDK_ST",
                        "{QiyiStatisticsController}",
                        "save qiyistatistics data because of Activity Pause. realPlayDuration=",
                        duration
                    )
                    val holder: StatisticsHolder = session!!
                    // A session already sent by end-play or by the resend path is not cached
                    // again, which keeps a reported play out of the backlog.
                    if (StatisticsHolder.pendingTags.contains(holder.sessionId)) {
                        return
                    }
                    val pid = holder.sessionId
                    val appContext = holder.appContext
                    // An empty session id skips caching, because stored records are matched and
                    // replaced by pid.
                    if (!TextUtils.isEmpty(pid)) {
                        val _endObj = JSONObject()
                        // Duration is stored as a string, e.g. "5000", which optLong in the resend
                        // path parses back; sid and sidTime become empty without an appContext.
                        try {
                            _endObj.put("aid", albumId)
                            _endObj.put("tvid", tvId)
                            _endObj.put("cid", cid)
                            _endObj.put("duration", duration.toString() + "")
                            _endObj.put("pid", pid)
                            _endObj.put("sid", if (appContext == null) "" else SessionHelper.getSessionId(appContext))
                            _endObj.put(
                                "sidTime",
                                if (appContext == null) "" else SessionHelper.getSessionIdTime(appContext)
                            )
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                        // The backlog is one JSON array string under a fixed key in a fixed prefs
                        // file; the empty default means no backlog.
                        val endData = SharedPrefsHelper.getStringFrom(
                            appContext,
                            "qy_media_player_statistic_sdk_end_data",
                            "",
                            "qy_media_player_statistic_sdk_sp_file"
                        )
                        val rearrangedStatisticsArray = JSONArray()
                        if (TextUtils.isEmpty(endData)) {
                            rearrangedStatisticsArray.put(_endObj)
                        } else {
                            // Copies every record with a different pid and then appends the new
                            // one, so this pid ends with exactly one record: stored [{pid a},{pid
                            // b}] with pid b becomes [{pid a}, new b].
                            try {
                                val statisticsArray = JSONArray(endData)
                                for (i in 0 until statisticsArray.length()) {
                                    val pbObj = statisticsArray.optJSONObject(i)
                                    if (pbObj.optString("pid", "") != pid) {
                                        rearrangedStatisticsArray.put(pbObj)
                                    }
                                }
                                rearrangedStatisticsArray.put(_endObj)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                        SharedPrefsHelper.putStringTo(
                            appContext,
                            "qy_media_player_statistic_sdk_end_data",
                            rearrangedStatisticsArray.toString(),
                            "qy_media_player_statistic_sdk_sp_file",
                            true
                        )
                        return
                    } else {
                        return
                    }
                }
            }
        }
    }

    /**
     * Sends the end-of-play pingback for the current session, marks its pid as sent, removes that
     * pid's stored record and, when any value is present, queues a QiYIStatisticsImpl1 job; does
     * nothing before a session exists.
     */
    private fun doStatisticsEnd(albumId: String?, tvId: String?, cid: String, duration: Long) {
        if (session == null) {
            return
        }
        val holder: StatisticsHolder = session!!
        val pid = holder.sessionId
        val appContext = holder.appContext

        PingbackSender.send(
            appContext,
            albumId,
            tvId,
            cid + "",
            pid,
            duration,
            if (appContext == null) "" else SessionHelper.getSessionId(appContext),
            if (appContext == null) "" else SessionHelper.getSessionIdTime(appContext)
        )
        // Added right after sending and before the backlog cleanup, so a later pause for this
        // session skips caching it.
        StatisticsHolder.pendingTags.add(pid)

        if (!TextUtils.isEmpty(pid)) {
            val endData = SharedPrefsHelper.getStringFrom(
                appContext,
                "qy_media_player_statistic_sdk_end_data",
                "",
                "qy_media_player_statistic_sdk_sp_file"
            )

            //Re-arrange statistics
            val rearrangedStatisticsArray = JSONArray()
            // With no stored backlog there is nothing to remove and the prefs are not written.
            if (!TextUtils.isEmpty(endData)) {
                try {
                    val statisticsArray = JSONArray(endData)
                    for (i in 0 until statisticsArray.length()) {
                        val pbObj = statisticsArray.optJSONObject(i)
                        // Records whose pid matches are dropped; e.g. [{pid a},{pid b}] with pid a
                        // is saved as [{pid b}].
                        if (!pbObj.optString("pid", "").equals(pid)) {
                            rearrangedStatisticsArray.put(pbObj)
                        }
                    }
                } catch (e: JSONException) {
                    // A parse failure still reaches the write below, which replaces the stored
                    // text with whatever was copied before the error.
                    e.printStackTrace()
                }

                SharedPrefsHelper.putStringTo(
                    appContext,
                    "qy_media_player_statistic_sdk_end_data",
                    rearrangedStatisticsArray.toString(),
                    "qy_media_player_statistic_sdk_sp_file",
                    true
                )
            }
        }
        // The job is skipped only when the session id and all three ids equal "" and duration is
        // 0; a null id differs from "" and so counts as present.
        if ("" != holder.sessionId || "" != albumId || "" != tvId || "" != cid || 0L != duration) {
            JobManagerUtils.addJob(
                QiYIStatisticsImpl1(
                    holder,
                    500
                ,albumId, tvId, cid, duration)
            )
        }
    }

    /**
     * Creates the holder only once; later calls keep the first holder even if context has changed.
     */
    private fun initSession(context: Context?) {
        if (session == null) {
            session =  StatisticsHolder(context)
        }
    }

    /**
     * Replays every backlog record as a pingback and marks each pid as sent, so a later pause will
     * not cache those sessions again.
     */
    private fun sendNotYetUploadStatistics() {
        initSession(context)
        PlayerLog.logRemote("PLAY_SDK_ST", "{QiyiStatisticsController}", "send not yet upload statistics.")
        // initSession has just run, so a holder exists here.
        var holder: StatisticsHolder = session!!
        val endData = SharedPrefsHelper.getStringFrom(
            holder.appContext,
            "qy_media_player_statistic_sdk_end_data",
            "",
            "qy_media_player_statistic_sdk_sp_file"
        )
        if (TextUtils.isEmpty(endData)) {
            return
        } else {
            try {
                val responseArray = JSONArray(endData)
                for (i in 0 until responseArray.length()) {
                    // Missing fields fall back to empty strings; optLong turns a stored "5000"
                    // into 5000 and gives 0 when duration is absent.
                    val pbResponse = responseArray.optJSONObject(i)
                    PingbackSender.send(
                        holder.appContext,
                        pbResponse.optString("aid", ""),
                        pbResponse.optString("tvid", ""),
                        pbResponse.optString("cid", "") + "",
                        pbResponse.optString("pid", ""),
                        pbResponse.optLong("duration"),
                        pbResponse.optString("sid", ""),
                        pbResponse.optString("sidTime", "")
                    )
                    StatisticsHolder.pendingTags.add(pbResponse.optString("pid"))
                }

                val appContext = holder.appContext
                SharedPrefsHelper.putBooleanTo(
                    appContext,
                    "qy_media_player_statistic_sdk_end_data",
                    "qy_media_player_statistic_sdk_sp_file",
                    true
                )
            } catch (e: JSONException) {
                // A parse error stops the replay; pids added before it stay marked as sent.
                e.printStackTrace()
            }

        }
    }
}
