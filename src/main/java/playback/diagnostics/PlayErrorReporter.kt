/*
 * Decides whether a play failure should be reported and builds the report. Two helpers gate
 * reporting: a source filter and a random sample. sendPlayErrorLog builds a text dump and a
 * parameter map and hands both to the pingback adapter as a PLAY_ERROR pingback. The sample rate,
 * the source filters and the puma-log toggle are read from shared preferences only when
 * PlayerSwitches.switchConfig is non-null. Otherwise the defaults turn off sampling and puma logs
 * and accept any source.
 */
package playback.diagnostics

import android.os.Build
import app.zaldaza.SharedPrefsHelper
import app.fingerprint.PlayerSwitches
import com.iqiyi.video.qyplayersdk.model.PlayerInfo
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils
import com.norvabex.player.mctoplayer.PumaPlayer
import com.velreren.baselib.utils.StringUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Random
import org.teldetix.video.statistics.AbstractPingbackAdapter
import org.velreren.context.QyContext
import player.AppInfoConstants
import player.log.PlayerLog
import player.pingback.PlayerPingbackController

/**
 * 播放失败日志上报
 */
object PlayErrorReporter {
    @JvmStatic
    fun isSameFailSource(playerInfo: PlayerInfo?): Boolean {
        playerInfo?.let { info ->
            val sourceType = if (PlayerSwitches.switchConfig != null) SharedPrefsHelper.getString(QyContext.getAppContext(), "SP_KEY_PLAY_FAIL_FROM_TYPE", "") else ""
            val sourceSubType = if (PlayerSwitches.switchConfig != null) SharedPrefsHelper.getString(QyContext.getAppContext(), "SP_KEY_PLAY_FAIL_FROM_SUB_TYPE", "") else ""
            return if (StringUtils.isEmpty(sourceType) && StringUtils.isEmpty(sourceSubType)) {
                true
            } else {
                val stats = info.statistics
                stats != null && android.text.TextUtils.equals(sourceType, "${stats.fromType}") && android.text.TextUtils.equals(sourceSubType, "${stats.fromSubType}")
            }
        }
        return false
    }

    @JvmStatic
    fun shouldSample(): Boolean {
        // A stored rate reports about one failure in rate, since nextInt(rate) is 0 with chance
        // 1/rate; rate 10 gives roughly 10%.
        val rate = if (PlayerSwitches.switchConfig != null) SharedPrefsHelper.getInt(QyContext.getAppContext(), "SP_KEY_PLAY_FAIL_SAMPLE_RATE", -1) else -1
        // The rate > 0 check comes first, so a rate of 0 or the -1 default never samples and
        // nextInt never gets a bound it would reject.
        return rate > 0 && Random().nextInt(rate) == 0
    }

    @JvmStatic
    fun sendPlayErrorLog(playerInfo: PlayerInfo?, start: Boolean, prepareTime: Long, endTime: Long, sdkTime: String?, errorCodes: String?, errorType: Int) {
        if (playerInfo == null) return
        val albumId = PlayerInfoUtils.getAlbumId(playerInfo)
        val tvId = PlayerInfoUtils.getTvId(playerInfo)
        val cid = "${PlayerInfoUtils.getCid(playerInfo)}"
        var fromType = ""
        var fromSubType = ""
        var cInfo = ""
        PlayerInfoUtils.getPlayerStatistics(playerInfo)?.let {
            fromType = "${it.fromType}"
            fromSubType = "${it.fromSubType}"
            cInfo = "${it.cardInfo}"
        }
        // Both times are read as epoch milliseconds, for example prepareTime 1000 and endTime 3500
        // give a playCost of 2500.
        val playTime = endTime - prepareTime
        // A new formatter is built on each call because SimpleDateFormat is not safe to share
        // across threads.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
        val startTimeStr = sdf.format(Date(prepareTime))
        val endTimeStr = sdf.format(Date(endTime))
        // Puma logs are added only when the switch config exists and the stored toggle is
        // positive.
        val sendPumaLog = PlayerSwitches.switchConfig != null && SharedPrefsHelper.getInt(QyContext.getAppContext(), "SP_KEY_PLAY_FAIL_SEND_PUMA_LOG", 0) > 0

        // A null errorCodes or sdkTime shows up in the dump as the text "null". The puma section
        // sits between the SDK log and the end marker, and only when sendPumaLog is true.
        val sb = StringBuffer().apply {
            append("\n-------------LOG BEGIN-------------\n")
            append("[grayVersion]"); append(AppInfoConstants.huiduVersion)
            append("\n[pumaVersion]"); append(PumaPlayer.GetMctoPlayerVersion())
            append("\n[sendPumaLog]"); append(sendPumaLog)
            append("\n[movieStarted]"); append(start)
            append("\n[errorCode]"); append(errorCodes)
            append("\n[beginTime]"); append(startTimeStr)
            append("\n[endTime]"); append(endTimeStr)
            append("\n[playCost]"); append("$playTime")
            append("\n[sdkCost]"); append("$sdkTime")
            append("\n[fromType]"); append(fromType)
            append("\n[fromSubType]"); append(fromSubType)
            append("\n[tvId]"); append(tvId)
            append("\n[cId]"); append(cid)
            append("\n-------------load lib log-------------\n")
            append(PlayerLog.loadLog.toString())
            append("\n\n-------------sdk log-------------\n")
            append(PlayerLog.sdkLog.toString())
            append("\n\n")
            if (sendPumaLog) {
                append("-------------puma log-------------\n")
                append(PumaPlayer.GetMctoPlayerLog())
                append("\n\n")
            }
            append("-------------LOG END-------------\n\n")
        }.toString()

        val osVersion = Build.VERSION.RELEASE
        // errdt carries the whole dump. key1 to key4 repeat playCost, sdkCost, the started flag as
        // "1" or "0", and errorType. The ec value may be null because the map allows null values.
        val params: HashMap<String, String?> = HashMap()
        params["ec"] = errorCodes
        params["errdt"] = sb
        params["c1"] = cid
        params["aid"] = albumId
        params["qpid"] = tvId
        params["os"] = osVersion
        params["f_t"] = fromType
        params["f_s_t"] = fromSubType
        params["c_info"] = cInfo
        params["key1"] = "$playTime"
        params["key2"] = "$sdkTime"
        params["key3"] = if (start) "1" else "0"
        params["key4"] = "$errorType"

        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.PLAY_ERROR, params)
    }
}
