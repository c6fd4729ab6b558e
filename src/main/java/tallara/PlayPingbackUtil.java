/*
 * Sends qos pingbacks only for plays from special sources, meaning those whose statistics fromType
 * is 19, 20 or 27. Each send method checks isSpecialPlayData first. It then builds a map with
 * biztype 105, an event type in key1 (12 or 13 for a channel switch, 2 before playback, 5 for a
 * data error), the IDs and the fromType values. It passes the map to sendPingback, which adds a
 * millisecond timestamp and sends it on the plycomm qos channel.
 */
package tallara;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.PlayerStatistics;

import java.util.HashMap;

import debug.DebugLog;
import org.teldetix.video.mode.PlayData;
import org.velreren.android.pingback.biz.PingbackMaker;
import player.log.PlayerLog;

/**
 * 针对特殊来源播放发送的 qos pingback
 */
public final class PlayPingbackUtil {

    /**
     * 是否特殊来源（fromType 为 19、20 或 27）
     *
     * @param playerInfo 播放器info
     * @return true if 特殊来源=true
     */
    public static boolean isSpecialSource(@Nullable PlayerInfo playerInfo) {
        // A missing player info is treated as not special.
        if (playerInfo == null) {
            return false;
        }

        if (!TextUtils.isEmpty("")) {
            return true;
        }

        PlayerStatistics statistics = playerInfo.getStatistics();
        if (statistics == null) {
            return false;
        }

        // Example: fromType 20 gives true and 21 gives false.
        return statistics.getFromType() == 19
                || statistics.getFromType() == 20
                || statistics.getFromType() == 27;
    }

    /**
     * 是否特殊来源.(判断PlayData是否符合要求，fromType 为 19、20 或 27)
     *
     * @param playData PlayData
     * @return true if 特殊来源
     */
    public static boolean isSpecialPlayData(@Nullable PlayData playData) {
        if (playData == null) {
            return false;
        }

        if (!TextUtils.isEmpty("")) {
            return true;
        }

        PlayerStatistics playerStatistics = playData.getPlayerStatistics();
        if (playerStatistics == null) {
            return false;
        }

        return playerStatistics.getFromType() == 19
                || playerStatistics.getFromType() == 20
                || playerStatistics.getFromType() == 27;
    }

    /**
     * 发送qos
     */
    public static void sendPingback(@NonNull HashMap paramMap) {
        // 时间戳(毫秒)
        paramMap.put("key2", String.valueOf(System.currentTimeMillis()));
        paramMap.put("key3", "0");
        if (!TextUtils.isEmpty("")) {
            paramMap.put("key31", "");
        }

        // Sends with a retry count of 3 passed to the pingback builder.
        PingbackMaker.qos("plycomm", paramMap, 0).enableRetry(3).send();
    }

    /**
     * 上报切换 channel 的耗时。
     * 上报类型：type=12，13, qos
     *
     * @param playData                              PlayData实例
     * @param isQyPlayerChangeChannalBeforeCallBack true 上报 12; false 上报 13
     * @param timeCost                              耗时（毫秒）
     */
    public static void sendConfirmCoreTypePingback(PlayData playData, boolean isQyPlayerChangeChannalBeforeCallBack, long timeCost) {
        // Exits before anything is read from playData, so the later calls rely on this check
        // having rejected null.
        if (!isSpecialPlayData(playData)) {
            //不是特殊来源，不上报
            return;
        }

        String albumId = playData.getAlbumId();
        String tvId = playData.getTvId();
        String ctype = String.valueOf(playData.getCtype());
        // fromType and fromSubType are reported as 0 when the play data has no statistics.
        int fromType = 0;
        int fromSubType = 0;

        if (playData.getPlayerStatistics() != null) {
            fromType = playData.getPlayerStatistics().getFromType();
            fromSubType = playData.getPlayerStatistics().getFromSubType();
        }

        HashMap paramsMaps = new HashMap();
        paramsMaps.put("biztype", "105");
        // The flag chooses the event type: true reports 12 and false reports 13.
        paramsMaps.put("key1", isQyPlayerChangeChannalBeforeCallBack ? "12" : "13");
        paramsMaps.put("key4", timeCost + "");
        paramsMaps.put("key24", albumId);
        paramsMaps.put("key25", tvId);
        paramsMaps.put("key26", ctype);
        paramsMaps.put("key28", fromType + "");
        paramsMaps.put("key29", fromSubType + "");

        if (DebugLog.enabled) {
            PlayerLog.logDebug("PushBehaviorPingbackUtil", "sendConfirmCoreTypePingback. beforeConfirm:", isQyPlayerChangeChannalBeforeCallBack, "; paramMap:", paramsMaps);
        }
        sendPingback(paramsMaps);
    }

    /**
     * QYVideoView 起播前
     * 上报类型：2
     */
    public static void sendBeforePlayPingback(PlayData playData) {
        if (!isSpecialPlayData(playData)) {
            return;
        }

        // Prefers the H5 URL and falls back to the play address only when the H5 URL is empty or
        // null.
        String videoId = TextUtils.isEmpty(playData.getH5Url()) ? playData.getPlayAddress() : playData.getH5Url();

        int fromType = 0;
        int fromSubType = 0;

        if (playData.getPlayerStatistics() != null) {
            fromType = playData.getPlayerStatistics().getFromType();
            fromSubType = playData.getPlayerStatistics().getFromSubType();
        }

        HashMap paramsMaps = new HashMap();
        paramsMaps.put("biztype", "105");
        paramsMaps.put("key1", "2");
        paramsMaps.put("key24", playData.getAlbumId());
        paramsMaps.put("key25", playData.getTvId());
        paramsMaps.put("key26", String.valueOf(playData.getCtype()));
        paramsMaps.put("key28", fromType + "");
        paramsMaps.put("key29", fromSubType + "");
        paramsMaps.put("key30", videoId);

        if (DebugLog.enabled) {
            PlayerLog.logDebug("PushBehaviorPingbackUtil", "sendVPlayBeforePlayPingback = ", paramsMaps);
        }
        sendPingback(paramsMaps);
    }

    /**
     * QYVideoView 数据错误
     * 上报类型：5
     */
    public static void sendDataErrorPingback(PlayData playData) {
        if (!isSpecialPlayData(playData)) {
            return;
        }

        int fromType = 0;
        int fromSubType = 0;

        if (playData.getPlayerStatistics() != null) {
            fromType = playData.getPlayerStatistics().getFromType();
            fromSubType = playData.getPlayerStatistics().getFromSubType();
        }

        HashMap paramsMaps = new HashMap();
        paramsMaps.put("biztype", "105");
        paramsMaps.put("key1", "5");
        paramsMaps.put("key24", playData.getAlbumId());
        paramsMaps.put("key25", playData.getTvId());
        paramsMaps.put("key26", String.valueOf(playData.getCtype()));
        paramsMaps.put("key28", fromType + "");
        paramsMaps.put("key29", fromSubType + "");

        if (DebugLog.enabled) {
            PlayerLog.logDebug("PushBehaviorPingbackUtil", "sendVPlayDataError = ", paramsMaps);
        }
        sendPingback(paramsMaps);
    }
}
