/*
 * Measures how long each numbered playback condition lasts, such as the video, ad breaks or a
 * bit-rate class. While a key is open it has a running start time, and it always has an
 * accumulated total in milliseconds. beginRecord opens a key, endRecord folds the running time
 * into the total, and getDuration reads the total plus any running time without closing the key.
 * The record* methods check the player's current state and open a key only when its condition
 * holds. scheduleTimer and RecordTimerTask form a one-minute task that reposts itself while the
 * record is still reachable.
 */
package player.stats2;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.iqiyi.sns.photo.selector.util.PlayDurationListener;
import com.iqiyi.video.qyplayersdk.core.impl.PlayerCoreWrapper;
import com.iqiyi.video.qyplayersdk.model.QYPlayerStatisticsConfig;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerRateUtils;

import app.zaldaza.ExceptionUtils2;
import app.player.MediaPlayerProxy;
import app.player.PlayerAccessor;
import app.player.QYMediaPlayer;
import app.player.TaskScheduler;
import debug.DebugLog;
import player.audio.RenderEffectConfig;
import player.log.PlayerLog;

import java.lang.ref.WeakReference;

import org.teldetix.video.mode.PlayerRate;

public final class PlayDurationRecord {

    /**
     * The wall-clock start time in milliseconds of each key's open segment. A key is absent when
     * it is not open.
     */
    public SparseArray<Long> startTimes;
    /**
     * Totals of closed segments in milliseconds for each key; a missing key reads as 0.
     */
    public SparseIntArray durations;
    /**
     * One monitor per key, indexed by the key, so every key used must have a non-null entry.
     * getDuration is called with keys up to 26.
     */
    public Object[] locks;

    public int lastIndex;
    /**
     * recordBitRate checks these two flags before the rate value, so they take precedence over
     * every rate-based key.
     */
    public boolean isHighFrameRate;
    public boolean isVrVideo;

    public PlayerAccessor playerApi;
    public TaskScheduler scheduler;

    public RecordTimerTask timerTask;
    public QYPlayerStatisticsConfig statisticsConfig;
    public PlayDurationListener playInfo;

    /**
     * Only keys 1 to 5 have names for the logs. Any other key, such as 13 or 21, logs as an empty
     * string.
     */
    public static String keyName(int key) {
        String name;
        switch (key) {
            case 1:
                name = "KEY_PRE_ROLL_AD";
                break;
            case 2:
                name = "KEY_MID_ROLL_AD";
                break;
            case 3:
                name = "KEY_POST_ROLL_AD";
                break;
            case 4:
                name = "KEY_VIDEO_DURATION";
                break;
            case 5:
                name = "KEY_VR_DURATION";
                break;
            default:
                name = "";
                break;
        }
        return name;
    }

    /**
     * A null player accessor means no recording. The statistics config is fetched once and cached,
     * and if it is still null, recording defaults to on.
     */
    public final boolean needRecordPlayTime() {
        if (playerApi == null) return false;
        if (statisticsConfig == null) {
            statisticsConfig = playerApi.getStatisticsConfig();
        }
        if (statisticsConfig == null) {
            return true;
        }
        return statisticsConfig.isNeedRecordPlayTime();
    }

    public final void recordBackstagePlay(String source) {
        QYMediaPlayer player = playerApi.player;
        // Any of the three backstage flags opens key 13, but only when player info exists.
        if (player.getPlayerInfo() != null && (player.getPlayerConfig().getControlConfig().isBackstagePlay() || player.getPlayerConfig().getControlConfig().isBackstagePlay4Unlive() || player.isBackstage())) {
            beginRecord(13, source);
        }
    }

    public final void beginRecord(int key, String source) {
        synchronized (locks[key]) {
            Long startTime = startTimes.get(key);

            // Beginning a key that is already open does nothing, so repeated calls keep the first
            // start time and a segment is never restarted partway through.
            if (startTime == null) {
                startTime = System.currentTimeMillis();
                startTimes.put(key, startTime);
                if (DebugLog.enabled) {
                    PlayerLog.logVerbose("PLAY_SDK", "{PlayDurationRecord}", "record begin; key=" + keyName(key) + ", source=" + source);
                }
            }
        }
    }

    public final void recordAudioTrack(String source) {
        AudioTrack track = playerApi.player.getAudioTrack();
        if (track != null && track.getType() == 1) {
            beginRecord(6, source);
        }
    }

    public final void recordDolbyVision(String source) {
        QYVideoInfo videoInfo = playerApi.getVideoInfo();
        if (videoInfo != null && videoInfo.isDolbyVision()) {
            beginRecord(7, source);
        }
    }

    public final void endRecord(int key, String source) {
        synchronized (locks[key]) {
            Long startTime = startTimes.get(key);
            if (startTime != null) {
                // The elapsed time is narrowed to int, and ending a key that is not open does
                // nothing. Example: a key started at 1000 and ended at 4000, with 2000 already
                // stored, gets a total of 5000.
                int elapsed = (int) (System.currentTimeMillis() - startTime);
                // The start time is removed before the total is written. If the put throws, the
                // exception is only reported, and this segment's time is lost.
                startTimes.delete(key);
                int total = durations.get(key) + elapsed;
                if (DebugLog.enabled) {
                    PlayerLog.logVerbose("PLAY_SDK", "{PlayDurationRecord}", String.format("record end; key=%s, current=%dms, total=%dms, source=%s", keyName(key), elapsed, total, source));
                }

                try {
                    durations.put(key, total);
                }
                catch (ArrayIndexOutOfBoundsException error) {
                    ExceptionUtils2.reportException(error);
                }
            }
        }
    }

    public final void recordHdrMaxPlus(String source) {
        BitRateInfo bitRateInfo = playerApi.player.getBitRateInfo();
        if (bitRateInfo != null) {
            PlayerRate currentRate = bitRateInfo.getCurrentBitRate();
            if (currentRate != null && PlayerRateUtils.isHDRMaxPlusRate(currentRate)) {
                beginRecord(10, source);
            }
        }
    }

    public final void recordHdrMaxBasic(String source) {
        BitRateInfo bitRateInfo = playerApi.player.getBitRateInfo();
        if (bitRateInfo != null) {
            PlayerRate currentRate = bitRateInfo.getCurrentBitRate();
            if (currentRate != null && PlayerRateUtils.isHDRMaxBasicRate(currentRate)) {
                beginRecord(11, source);
            }
        }
    }

    public final void recordHdr(String source) {
        PlayerAccessor playerApi = this.playerApi;
        QYVideoInfo videoInfo = playerApi.getVideoInfo();
        boolean isBackstage = playerApi.player.isBackstage();
        // Backstage playback never opens key 8, even for an HDR10 or EDR video.
        if (videoInfo != null && (videoInfo.isHDR10() || videoInfo.isEDR()) && !isBackstage) {
            beginRecord(8, source);
        }
    }

    public final void recordBitRate(String source) {
        PlayerAccessor playerApi = this.playerApi;
        BitRateInfo bitRateInfo = playerApi.player.getBitRateInfo();
        MediaPlayerProxy mediaPlayerProxy = playerApi.player.mediaPlayerProxy;
        boolean isSupportAuto = mediaPlayerProxy != null ? mediaPlayerProxy.isAutoRateSupported() : false;
        if (bitRateInfo != null) {
            PlayerRate currentRate = bitRateInfo.getCurrentBitRate();
            if (currentRate != null) {
                int rate = currentRate.getRate();
                int frameRate = currentRate.getFrameRate();
                // Only the first matching branch opens a key. High frame rate with auto-rate
                // support gives 21, then VR gives 22, then rate 2048 gives 14. Rate 512 splits by
                // frame rate, with 120, 90 and 60 giving 15 to 17 and any other frame rate giving
                // 18. Rates 16 and 8 give 19 and 20, and any other rate opens nothing. A null
                // proxy counts as no auto-rate support.
                if (isHighFrameRate && isSupportAuto) {
                    beginRecord(21, source);
                }
                else if (isVrVideo) {
                    beginRecord(22, source);
                }
                else if (rate == 2048) {
                    beginRecord(14, source);
                }
                else if (rate == 512 && frameRate == 120) {
                    beginRecord(15, source);
                }
                else if (rate == 512 && frameRate == 90) {
                    beginRecord(16, source);
                }
                else if (rate == 512 && frameRate == 60) {
                    beginRecord(17, source);
                }
                else if (rate == 512) {
                    beginRecord(18, source);
                }
                else if (rate == 16) {
                    beginRecord(19, source);
                }
                else if (rate == 8) {
                    beginRecord(20, source);
                }
            }
        }
    }

    /**
     * Closes exactly the nine keys that recordBitRate can open and leaves every other key running.
     */
    public final void endAllRecords(String source) {
        endRecord(22, source);
        endRecord(21, source);
        endRecord(14, source);
        endRecord(15, source);
        endRecord(16, source);
        endRecord(17, source);
        endRecord(18, source);
        endRecord(19, source);
        endRecord(20, source);
    }

    public final void recordCodecState(String source) {
        MediaPlayerProxy mediaPlayerProxy = playerApi.player.mediaPlayerProxy;
        RenderEffectConfig effectConfig;
        if (mediaPlayerProxy != null) {
            PlayerCoreWrapper player = mediaPlayerProxy.coreWrapper;
            // Core parameter 2010 is read with "{}" as its default. Without a core wrapper or
            // proxy, the config is built from an empty string.
            String configJson = player != null ? player.getCoreParam(2010, "{}") : "";
            effectConfig = new RenderEffectConfig(configJson);
        }
        else {
            effectConfig = new RenderEffectConfig("");
        }

        int state = effectConfig.renderEffect;
        // Render effects 2 and 4 both open key 5; any other value opens nothing.
        if (state == 2) {
            beginRecord(5, source);
        }
        else if (state == 4) {
            beginRecord(5, source);
        }
    }

    public final void recordZqyhMax(String source) {
        BitRateInfo bitRateInfo = playerApi.player.getBitRateInfo();
        if (bitRateInfo != null) {
            PlayerRate currentRate = bitRateInfo.getCurrentBitRate();
            if (currentRate != null && PlayerRateUtils.isZqyhMaxRate(currentRate)) {
                beginRecord(24, source);
            }
        }
    }

    public final void recordZqyhBasic(String source) {
        BitRateInfo bitRateInfo = playerApi.player.getBitRateInfo();
        if (bitRateInfo != null) {
            PlayerRate currentRate = bitRateInfo.getCurrentBitRate();
            if (currentRate != null && PlayerRateUtils.isZqyhBasicRate(currentRate)) {
                beginRecord(23, source);
            }
        }
    }

    public final int getDuration(int index) {
        int duration;
        int currentDuration;
        synchronized (locks[index]) {
            Long startTime = startTimes.get(index);
            // Both reads happen under the key's lock, so a concurrent endRecord is never seen half
            // done. Example: 5000 stored plus a segment begun 2000 ms ago gives 7000.
            duration = durations.get(index);

            if (startTime == null) {
                currentDuration = 0;
            }
            else {
                currentDuration = (int) (System.currentTimeMillis() - startTime);
            }
        }
        int totalDuration = duration + currentDuration;
        if (DebugLog.enabled) {
            PlayerLog.logVerbose("PLAY_SDK", "{PlayDurationRecord}",
                    String.format("retrieve key=%s, duration=%dms{%d+%d}",
                            keyName(index), totalDuration, duration, currentDuration));
        }
        return totalDuration;
    }

    public final int getAdDuration() {
        // The sum of the pre-, mid- and post-roll keys. Each is read under its own lock, so the
        // three values are not one snapshot.
        return getDuration(1) + getDuration(2) + getDuration(3);
    }

    /**
     * Only logs the video and ad breakdown; nothing is returned or stored.
     */
    public final void logPlayDurationWithAd() {
        int videoDuration = getDuration(4);
        int preRollDuration = getDuration(1);
        int midRollDuration = getDuration(2);
        int postRollDuration = getDuration(3);
        int totalDuration = videoDuration + preRollDuration + midRollDuration + postRollDuration;

        if (DebugLog.enabled) {
            PlayerLog.logVerbose("PLAY_SDK", "{PlayDurationRecord}",
                    String.format("play duration with ad, duration=%dms{preAd=%d,midAd=%d,postAd=%d,video=%d}",
                            totalDuration, preRollDuration, midRollDuration, postRollDuration, videoDuration));
        }
    }

    public final void scheduleTimer() {
        RecordTimerTask timerTask = this.timerTask;
        PlayerAccessor playerApi = this.playerApi;
        if (playerApi == null) return;

        // The scheduler is fetched from the accessor on first use and kept. If the accessor or
        // scheduler is null, nothing is posted.
        if (scheduler == null) {
            this.scheduler = playerApi.getScheduler();
        }

        TaskScheduler scheduler = this.scheduler;
        if (scheduler != null) {
            // Each call cancels the task and posts it again with a 60000 ms delay.
            scheduler.cancelWork(timerTask);
            scheduler.postWorkDelayed(timerTask, 60000L);
        }
    }

    public static final class RecordTimerTask implements Runnable {

        /**
         * Held weakly so that a pending post does not keep the record reachable. Once the record
         * is collected, run returns without reposting and the loop ends.
         */
        public WeakReference<PlayDurationRecord> ownerRef;

        @Override
        public final void run() {
            PlayDurationRecord owner = ownerRef.get();
            if (owner == null) return;

            PlayerAccessor accessor = owner.playerApi;
            if (accessor != null) {
                // The duration listener is looked up once and cached on the owner.
                if (owner.playInfo == null) {
                    owner.playInfo = accessor.player.playDurationListener;
                }

                if (owner.playInfo != null) {
                    if (DebugLog.enabled) {
                        PlayerLog.logDebug("PLAY_SDK", "{PlayDurationRecord}",
                                "; play record time : ", 60, " seconds");
                    }
                }
            }
            // The task reposts itself even without an accessor or listener, so the one-minute loop
            // keeps going as long as the owner lives.
            owner.scheduleTimer();
        }
    }
}
