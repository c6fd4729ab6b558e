/*
 * Runs the end-of-playback statistics for a StatisticsController, using values captured at
 * construction. It flushes the session cache and writes format durations to VV2, synced only when
 * a duration record exists and otherwise silent. It then reports the surround-audio switch state,
 * fills the statParams pingback fields and dispatches an UpdateVVEvent, and can record behaviour.
 * Finally it resolves the prepare time, may dispatch an EndPlayVideoEvent through the beat-time
 * callback, and always dispatches an EndPlayVideoSimpleEvent. When durationRecord is set, run
 * calls owner.vvController, which ReleaseTask sets to null, so this task must run before a
 * ReleaseTask for the same owner.
 */
package player.stats2;

import android.text.TextUtils;
import android.util.SparseArray;

import com.iqiyi.video.qyplayersdk.adapter.IPlayerTraffic;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerStatisticsConfig;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.util.AudioTrackUtils;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.util.NetworkUtils;
import org.velreren.context.QyContext;

import app.zaldaza.SharedPrefsHelper;
import com.velreren.baselib.utils.NumberUtils;
import debug.DebugLog;
import debug.LogRingBuffer;
import player.log.PlayerLog;
import player.statistics.EndPlayVideoEvent;
import player.statistics.EndPlayVideoSimpleEvent;
import player.statistics.UpdateVVEvent;
import player2.PlayerTrafficHelper;
import evmedor.PlayerEventRecorder;
import evmedor.PlayerEventRecorder2;

public final class PlayEndStatsTask implements Runnable {
    public final StatisticsListener videoEndInfo;
    public final AudioTrackInfo audioTrackInfo;
    /**
     * Handed to owner.pingbackCache.addAndSend before any other statistic is written.
     */
    public final ConcurrentHashMap sessionCache;
    public final PlayerEventRecorder prepareMonitor;
    /**
     * Converted with NumberUtils.toLong starting from 0; a result of zero or less switches to the
     * prepareMonitor measurement.
     */
    public final String rawPrepareTime;
    public final String recordKey;
    public final String albumId;
    public final String flagValue;
    public final String extraInfo;
    public final long dbTime;
    public final long hdrTime;
    public final long dbHttpTime;
    public final long iqhimeroTime;
    public final long chaoqingTime;
    public final long languangTime;
    public final long languang60Time;
    public final long languang90Time;
    public final long languang120Time;
    public final long fourKTime;
    public final long gaoqingTime;
    public final long zoomaiTime;
    public final long playTime;
    public final long countDownTime;
    public final long totalTime;
    public final long prepareDuration;
    public final int zqyhTime;
    public final int zqyhBasicTime;
    public final int zqyhNormalTime;
    public final int zqyhMaxTime;
    public final int beatCount;
    public final int behaviorCode;
    public final int sourceType;
    public final int qualityLevel;
    public final int bitRate;
    public final int resolution;
    public final int frameRate;
    public final int playerType;
    public final long autoTime;
    public final int audioTm;
    public final int audiotmValue;
    public final boolean isLive;
    public final boolean needCount;
    public final PlayerInfo playerInfo;
    public final StatisticsController owner;
    public final QYPlayerStatisticsConfig statisticsConfig;
    /**
     * Pingback parameters keyed by int; run overwrites keys 34, 81, 76 and 83 before passing the
     * array to an UpdateVVEvent.
     */
    public final SparseArray statParams;

    /**
     * Only stores arguments, and nothing runs until run. The parameter order differs from the
     * field order, and many neighbouring parameters share a type, so a caller that swaps two of
     * them still compiles.
     */
    public PlayEndStatsTask(StatisticsController owner, ConcurrentHashMap sessionCache, long dbTime, long dbHttpTime, long hdrTime, int zqyhTime, int zqyhBasicTime, int zqyhNormalTime, int zqyhMaxTime, long iqhimeroTime, PlayerInfo playerInfo, AudioTrackInfo audioTrackInfo, long fourKTime, long languang120Time, long languang90Time, long languang60Time, long languangTime, long chaoqingTime, long gaoqingTime, long autoTime, long zoomaiTime, SparseArray statParams, int playerType, int sourceType, int qualityLevel, int bitRate, int resolution, int frameRate, QYPlayerStatisticsConfig statisticsConfig, String albumId, int behaviorCode, long playTime, String recordKey, String rawPrepareTime, PlayerEventRecorder prepareMonitor, String flagValue, long countDownTime, boolean isLive, StatisticsListener videoEndInfo, String extraInfo, long totalTime, boolean needCount, int beatCount, int audioTm, int audiotmValue, long prepareDuration) {

        this.owner = owner;
        this.rawPrepareTime = rawPrepareTime;
        this.recordKey = recordKey;
        this.albumId = albumId;
        this.flagValue = flagValue;
        this.extraInfo = extraInfo;
        this.sessionCache = sessionCache;
        this.dbTime = dbTime;
        this.hdrTime = hdrTime;
        this.dbHttpTime = dbHttpTime;
        this.iqhimeroTime = iqhimeroTime;
        this.zqyhTime = zqyhTime;
        this.zqyhBasicTime = zqyhBasicTime;
        this.zqyhNormalTime = zqyhNormalTime;
        this.zqyhMaxTime = zqyhMaxTime;
        this.beatCount = beatCount;
        this.behaviorCode = behaviorCode;
        this.playerInfo = playerInfo;
        this.statisticsConfig = statisticsConfig;
        this.chaoqingTime = chaoqingTime;
        this.languangTime = languangTime;
        this.languang60Time = languang60Time;
        this.languang90Time = languang90Time;
        this.languang120Time = languang120Time;
        this.fourKTime = fourKTime;
        this.gaoqingTime = gaoqingTime;
        this.autoTime = autoTime;
        this.zoomaiTime = zoomaiTime;
        this.statParams = statParams;
        this.sourceType = sourceType;
        this.qualityLevel = qualityLevel;
        this.bitRate = bitRate;
        this.resolution = resolution;
        this.frameRate = frameRate;
        this.playTime = playTime;
        this.prepareMonitor = prepareMonitor;
        this.countDownTime = countDownTime;
        this.totalTime = totalTime;
        this.isLive = isLive;
        this.videoEndInfo = videoEndInfo;
        this.audioTrackInfo = audioTrackInfo;
        this.needCount = needCount;
        this.audioTm = audioTm;
        this.audiotmValue = audiotmValue;
        this.playerType = playerType;
        this.prepareDuration = prepareDuration;
    }

    @Override
    public final void run() {
        // Cached session pingbacks go out before any VV2 field is written.
        owner.pingbackCache.addAndSend(sessionCache);
        // Each duration is written into vvController's VV2 data and also sent synchronously; the
        // whole group is skipped when durationRecord is null.
        if (owner.durationRecord != null) {
            owner.vvController.updateVV2Data("dbtm", String.valueOf(dbTime));
            owner.sendVV2Sync("dbtm", String.valueOf(dbTime));
            owner.vvController.updateVV2Data("dbhtm", String.valueOf(dbHttpTime));
            owner.sendVV2Sync("dbhtm", String.valueOf(dbHttpTime));
            owner.vvController.updateVV2Data("hdrtm", String.valueOf(hdrTime));
            owner.sendVV2Sync("hdrtm", String.valueOf(hdrTime));
            owner.vvController.updateVV2Data("zqyh_tm", String.valueOf(zqyhTime));
            owner.sendVV2Sync("zqyh_tm", String.valueOf(zqyhTime));
            owner.vvController.updateVV2Data("zqyh_basic_tm", String.valueOf(zqyhBasicTime));
            owner.sendVV2Sync("zqyh_basic_tm", String.valueOf(zqyhBasicTime));
            owner.vvController.updateVV2Data("zqyh_normal_tm", String.valueOf(zqyhNormalTime));
            owner.sendVV2Sync("zqyh_normal_tm", String.valueOf(zqyhNormalTime));
            owner.vvController.updateVV2Data("zqyh_max_tm", String.valueOf(zqyhMaxTime));
            owner.sendVV2Sync("zqyh_max_tm", String.valueOf(zqyhMaxTime));
            owner.vvController.updateVV2Data("iqhimero_tm", String.valueOf(iqhimeroTime));
            owner.sendVV2Sync("iqhimero_tm", String.valueOf(iqhimeroTime));
        }
        // Dolby-capable track: report the saved switch state, or the network state when none is saved
        if (AudioTrackUtils.getSupportDolbyStatus(audioTrackInfo, playerInfo) == 1) {
            boolean mobileNetWork = NetworkUtils.isMobileNetWork(PlayerGlobalStatus.playerGlobalContext);
            int dolbyStatus = SharedPrefsHelper.getIntFrom(QyContext.getAppContext(), "turn_on_dolby", -1, "qy_media_player_sp");
            // Saved 0 reports "3", and 1 or 2 report "2". With nothing saved (-1) or any other
            // value, Wi-Fi, or mobile data with usable mobile flow, reports "0". Mobile data
            // without it reports "1", and no network reports nothing. For example, -1 on mobile
            // data with flow not usable gives "1".
            switch (dolbyStatus) {
                case 0:
                    owner.updateVV2("switch_dolby", "3");
                    owner.sendVV2Sync("switch_dolby", "3");
                    break;
                case 1:
                case 2:
                    owner.updateVV2("switch_dolby", "2");
                    owner.sendVV2Sync("switch_dolby", "2");
                    break;
                default:
                    boolean wifiNetWork = NetworkUtils.isWifiNetWork(QyContext.getAppContext());
                    if (wifiNetWork || (mobileNetWork && PlayerTrafficHelper.isMobileFlowUsable())) {
                        owner.updateVV2("switch_dolby", "0");
                        owner.sendVV2Sync("switch_dolby", "0");
                    } else if (mobileNetWork) {
                        owner.updateVV2("switch_dolby", "1");
                        owner.sendVV2Sync("switch_dolby", "1");
                    }
            }
        }

        // These nine durations are always sent silently, whatever durationRecord holds, each as a
        // decimal string.
        owner.sendVV2Silent("4k_tm", "" + fourKTime);
        owner.sendVV2Silent("languang_tm_120", "" + languang120Time);
        owner.sendVV2Silent("languang_tm_90", "" + languang90Time);
        owner.sendVV2Silent("languang_tm_60", "" + languang60Time);
        owner.sendVV2Silent("languang_tm", "" + languangTime);
        owner.sendVV2Silent("chaoqing_tm", "" + chaoqingTime);
        owner.sendVV2Silent("gaoqing_tm", "" + gaoqingTime);
        owner.sendVV2Silent("auto_tm", "" + autoTime);
        owner.sendVV2Silent("zoomai_tm", "" + zoomaiTime);
        IPlayerTraffic playerTraffic = PlayerTrafficHelper.adapter;
        // A null traffic adapter makes key 34, and key 81 below, report "0".
        String pingbackValue = "" + (playerTraffic == null ? 0 : playerTraffic.getPlayerVVStat());
        statParams.put(34, pingbackValue);
        IPlayerTraffic loginTraffic = PlayerTrafficHelper.adapter;
        statParams.put(81, "" + (loginTraffic == null ? 0 : loginTraffic.getInitLoginPingbackValue()));
        statParams.put(76, "" + playerType);
        // Key 83 is built as a chain. The owner's pingback info is appended to its current value,
        // or to "" if absent. Ad, HDR, yqyh and basic times are then appended in turn, each step
        // reading the string the previous step stored.
        pingbackValue = owner.appendPingbackInfo((String) statParams.get(83, ""));
        statParams.put(83, pingbackValue);
        pingbackValue = StatisticsController.appendAdTimes(sourceType, qualityLevel, (String) statParams.get(83));
        statParams.put(83, pingbackValue);
        pingbackValue = StatisticsController.appendHdrTime(bitRate, (String) statParams.get(83));
        statParams.put(83, pingbackValue);
        pingbackValue = StatisticsController.appendYqyhTime(resolution, (String) statParams.get(83));
        statParams.put(83, pingbackValue);
        pingbackValue = StatisticsController.appendBasicTime(frameRate, (String) statParams.get(83));
        statParams.put(83, pingbackValue);
        // Dispatched only after all statParams updates above have been made.
        owner.dispatchEvent(new UpdateVVEvent(statParams), false);
        // Behaviour recording needs a non-null config that asks for it; the tag comes from that
        // same config.
        if (statisticsConfig != null && statisticsConfig.needBehaviorRecord()) {
            String behaviorRecorderTag = statisticsConfig.getBehaviorRecorderTag();
            StatisticsController.reportBehavior(playerInfo, albumId, behaviorRecorderTag, behaviorCode, playTime, recordKey);
        }

        long prepareTime = 0L;
        prepareTime = NumberUtils.toLong(prepareTime, rawPrepareTime);
        if (prepareTime <= 0L) {
            // On this path prepareMonitor must be a non-null PlayerEventRecorder2. Otherwise
            // the cast or the call throws.
            prepareTime = ((PlayerEventRecorder2) prepareMonitor).elapsedMillis("doPlay", "prepareMovie", "premovie");
            // Only the measured fallback is also sent as VV event 20; a positive parsed time goes
            // only into the end events.
            owner.sendVVEventAsync(20, "" + prepareTime);
        }

        // Only the exact string "1" sets the flag; null or any other value gives false.
        boolean flagEnabled = TextUtils.equals(flagValue, "1");
        // The full end event needs a beat-time controller, a config that is null or wants VV
        // uploaded, and at least one beat. It is dispatched by the callback's outer controller,
        // not by owner directly.
        if (owner.beatTimeController != null && (statisticsConfig == null || statisticsConfig.isNeedUploadVV()) && beatCount > 0) {
            LogRingBuffer ringBuffer = PlayerLog.sdkLog;
            if (DebugLog.enabled) {
                PlayerLog.logDebug("BeatTimeController(" + owner.beatTimeController.controllerTag + ")", "onVideoEndPlay mCountDownTime, duration = ", countDownTime);
            }

            StatisticsController.ReportCallback callbackRef = owner.beatTimeController.callback;
            if (callbackRef != null) {
                // the controller that owns the callback
                StatisticsController outer = callbackRef.outer;

                HashMap<String, Integer> audioTrackMap = new HashMap<>();
                // Negative audio times are clamped, so -5 becomes 0 and 120 stays 120.
                audioTrackMap.put("audio_tm", Math.max(audioTm, 0));
                audioTrackMap.put("audiotm", Math.max(audiotmValue, 0));
                outer.dispatchEvent(new EndPlayVideoEvent(playerInfo, playTime, countDownTime, beatCount, statisticsConfig, flagEnabled, prepareTime, isLive, extraInfo, videoEndInfo, needCount, totalTime, audioTrackMap), false);
            }
        }

        // Sent on every run, whatever the branches above chose; it carries behaviorCode and
        // prepareDuration in place of the beat count and total time.
        owner.dispatchEvent(new EndPlayVideoSimpleEvent(playerInfo, playTime, countDownTime, behaviorCode, statisticsConfig, flagEnabled, prepareTime, isLive, extraInfo, videoEndInfo, needCount, prepareDuration), false);
    }
}
