/*
 * Turns the cumulative play times kept by PlayDurationRecord into per-beat increments. On each
 * status change it reads the totals for keys 4, 25 and 26, subtracts the totals seen on the
 * previous call, and stores the new totals as the next baseline. When the key 4 increment is
 * positive, it reports that increment to the callback, with the other two increments as audio_tm
 * and audiotm.
 */
package player.stats2;

import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerStatisticsConfig;

import debug.DebugLog;
import player.log.PlayerLog;

import java.util.HashMap;
import java.util.List;

/**
 * Computes the play duration delta since the last beat and passes it,
 * together with the audio durations, to the callback.
 */
public final class BeatTimeController {

    public int lastPrimaryTm;
    public int lastSecondaryTm;
    public int lastTertiaryTm;
    public int previousValue;
    public int currentValue;

    public StatisticsController.ReportCallback callback;

    public QYPlayerConfig playerConfig;

    public PlayDurationRecord playDurationRecord;
    public String controllerTag;
    public List<Integer> timeList;
    public int pendingTime;

    public final void onVideoStatusChanged(String source) {
        PlayDurationRecord record = this.playDurationRecord;
        QYPlayerStatisticsConfig statisticsConfig = playerConfig.getStatisticsConfig();
        // playerConfig must be non-null here. A missing statistics config counts as allowing
        // upload, and a missing record skips the beat.
        boolean shouldRecord = (statisticsConfig == null || statisticsConfig.isNeedUploadVV()) && record != null;

        if (!shouldRecord) return;

        int playTm = record.getDuration(4);
        int deltaVideo = playTm - lastPrimaryTm;
        // Baselines move forward even when no report follows, so the same time is never counted in
        // two beats. Example: a baseline of 10000 and a total of 15000 give deltaVideo 5000, and
        // the next baseline is 15000.
        lastPrimaryTm = playTm;
        int playTm2 = record.getDuration(25);
        int deltaTm2 = playTm2 - lastSecondaryTm;
        lastSecondaryTm = playTm2;
        int playTm3 = record.getDuration(26);
        int deltaTm3 = playTm3 - lastTertiaryTm;
        lastTertiaryTm = playTm3;

        int playTm4 = 0;
        if (deltaVideo > 0) {
            // A negative audio increment, such as when a total is below its baseline, is sent as
            // 0.
            if (deltaTm2 >= 0) {
                playTm4 = deltaTm2;
            }
            int extraTm = 0;
            if (deltaTm3 >= 0) {
                extraTm = deltaTm3;
            }
            HashMap<String, Integer> extraInfo = new HashMap<>();
            extraInfo.put("audio_tm", playTm4);
            extraInfo.put("audiotm", extraTm);

            if (DebugLog.enabled) {
                PlayerLog.logDebug("BeatTimeController(" + controllerTag + ")", "onVideoStatusChanged mCountDownTime, duration = ", deltaVideo, " source = ", source);
            }
            StatisticsController.ReportCallback localCallback = callback;
            if (localCallback != null) {
                localCallback.onBeatTime(deltaVideo, extraInfo);
            }
            previousValue = currentValue;
        }
    }
}
