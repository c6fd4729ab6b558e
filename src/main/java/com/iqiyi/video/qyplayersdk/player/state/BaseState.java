/*
 * Defines the shared base for player states. It holds integer codes ordered along the player
 * lifecycle, static helpers that classify a state object by its concrete ad or movie type, and
 * default handlers for every request and event. Each concrete state reports its code through
 * getStateType and overrides only the operations valid in that state. Everything else falls
 * through to defaults here that log an error in debug builds and return false, null or 0. Range
 * checks such as isOnOrAfterPrepared depend on the numeric order of the codes, so any new code
 * must sit where those comparisons still hold.
 */
package com.iqiyi.video.qyplayersdk.player.state;

import androidx.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.SubtitleInfo;

import app.player.MediaPlayerProxy;

import debug.LogRingBuffer;
import debug.DebugLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.teldetix.video.mode.PlayData;
import org.teldetix.video.mode.PlayerRate;

import player.log.PlayerLog;

/**
 * Codes run from IDLE 1 up to END 20, with ERROR -1 and UNKNOW -2 below IDLE. No constant here
 * takes 9, and 11 belongs to the deprecated package-private COMPLETED.
 */
public abstract class BaseState implements IState {
    /**
     * 状态：未知
     */
    public static final int UNKNOW = -2;

    /**
     * 状态：错误
     */
    public static final int ERROR = -1;

    /**
     * 状态：空闲
     */
    public static final int IDLE = 1;

    /**
     * 状态：初始化中
     */
    public static final int INITING = 2;

    /**
     * 状态：已初始化
     */
    public static final int INITED = 3;

    /**
     * 状态：准备播放中
     */
    public static final int PREPARING = 4;

    /**
     * 状态：准备播放
     */
    public static final int PREPARED = 5;

    /**
     * 状态：正在播放
     */
    public static final int PLAYING = 6;

    /**
     * 状态：已暂停
     */
    public static final int PAUSED = 7;

    /**
     * 状态：缓冲中
     */
    public static final int BUFFER = 8;

    /**
     * 状态：预加载成功
     */
    public static final int PRELOAD_SUCCESS = 10;

    /**
     * 状态：播放结束
     */
    @Deprecated
    static final int COMPLETED = 11;

    /**
     * 状态：已停止
     */
    public static final int STOPED = 12;

    /**
     * 状态：播放器内核正在释放
     */
    public static final int CORE_RELEASING = 13;

    /**
     * 状态：播放器内核已经释放
     */
    public static final int CORE_RELEASED = 14;

    /**
     * 状态：播放器彻底释放
     */
    public static final int END = 20;

    /**
     * 音频播放标记
     */
    public boolean isAudioMode;

    /**
     * With source-only retention the compiler discards this annotation, so nothing can see it at
     * run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface videoType {
    }

    /**
     * Video type codes 1 to 4 are a separate numbering from the state codes, so a value such as 1
     * must not be compared against IDLE.
     */
    public static final int VIDEO_TYPE_PRE_AD = 1;
    public static final int VIDEO_TYPE_MIDDLE_AD = 2;
    public static final int VIDEO_TYPE_MOVIE = 3;
    public static final int VIDEO_TYPE_POST_AD = 4;

    /**
     * Matches only the three actively playing ad states. A paused or stopped ad gives false here,
     * while isPlayingAd below gives true for it. A null argument also gives false, because
     * instanceof is false for null.
     */
    public static boolean isOnPlayingAd(BaseState baseState) {
        return baseState instanceof PreAdPlaying ||
                baseState instanceof MiddleAdPlaying ||
                baseState instanceof PostAdPlaying;
    }

    /**
     * True for any ad phase in any of its playing, paused or stopped forms; it is the union of the
     * three per-phase checks below.
     */
    public static boolean isPlayingAd(@NonNull BaseState state) {
        return isPlayingPreAd(state) || isPlayingMiddleAd(state) ||
                isPlayingPostAd(state);
    }

    /**
     * Each per-phase check accepts the playing, paused and stopped state of that phase, so a
     * PreAdStopped state still counts as pre ad.
     */
    public static boolean isPlayingPreAd(BaseState baseState) {
        return baseState instanceof PreAdPlaying ||
                baseState instanceof PreAdPause ||
                baseState instanceof PreAdStopped;
    }

    public static boolean isPlayingMiddleAd(BaseState baseState) {
        return baseState instanceof MiddleAdPlaying ||
                baseState instanceof MiddleAdPause ||
                baseState instanceof MiddleAdStopped;
    }

    public static boolean isPlayingPostAd(BaseState baseState) {
        return baseState instanceof PostAdPlaying ||
                baseState instanceof PostAdPause ||
                baseState instanceof PostAdStopped;
    }

    /**
     * Same grouping for the main content: playing, paused or stopped.
     */
    public static boolean isPlayingMovie(@NonNull BaseState state) {
        return state instanceof MoviePlaying || state instanceof MoviePause
                || state instanceof MovieStopped;
    }

    /**
     * Empty by default, so calling it on a state that does not override it has no effect.
     */
    public void updateVideoType() {
    }

    /**
     * Default for a request the current state does not accept. When debug logging is on, it logs
     * an error naming the state through toString, and it always returns false so the caller sees
     * the request refused. Concrete states override the requests they handle, and the same pattern
     * repeats for every default below.
     */
    public boolean start(MediaPlayerProxy proxy) {
        LogRingBuffer logBuffer = PlayerLog.sdkLog;
        if (DebugLog.enabled) {
            PlayerLog.logErrorText("PLAY_SDK", "Should not be called! current state = " + this);
        }
        return false;
    }

    /**
     * Returns null, not an empty list, for states that do not override it, so callers must check
     * for null.
     */
    public List<PlayerRate> getRestrictedRates(MediaPlayerProxy proxy) {
        LogRingBuffer logBuffer = PlayerLog.sdkLog;
        if (DebugLog.enabled) {
            PlayerLog.logErrorText("PLAY_SDK", "getRestrictedRates should not be called! current state = " + this);
        }
        return null;
    }

    /**
     * Position and duration default to 0, so a refused query looks the same as a real zero value.
     */
    public long getCurrentPosition(MediaPlayerProxy proxy) {
        LogRingBuffer logBuffer = PlayerLog.sdkLog;
        if (DebugLog.enabled) {
            PlayerLog.logErrorText("PLAY_SDK", "getCurrentPosition should not be called! current state = " + this);
        }
        return 0;
    }

    public long getDuration(MediaPlayerProxy proxy) {
        LogRingBuffer logBuffer = PlayerLog.sdkLog;
        if (DebugLog.enabled) {
            PlayerLog.logErrorText("PLAY_SDK", "getDuration should not be called! current state = " + this);
        }
        return 0;
    }

    public boolean playback(MediaPlayerProxy proxy, PlayData playData) {
        LogRingBuffer logBuffer = PlayerLog.sdkLog;
        if (DebugLog.enabled) {
            PlayerLog.logErrorText("PLAY_SDK", "Should not be called! current state = " + this);
        }
        return false;
    }

    public boolean pause(MediaPlayerProxy proxy) {
        LogRingBuffer logBuffer = PlayerLog.sdkLog;
        if (DebugLog.enabled) {
            PlayerLog.logErrorText("PLAY_SDK", "Should not be called! current state = " + this);
        }
        return false;
    }

    public boolean initPlayerCore(MediaPlayerProxy proxy) {
        LogRingBuffer logBuffer = PlayerLog.sdkLog;
        if (DebugLog.enabled) {
            PlayerLog.logErrorText("PLAY_SDK", "Should not be called! current state = " + this);
        }
        return false;
    }

    public boolean stopPlayback(MediaPlayerProxy proxy) {
        LogRingBuffer logBuffer = PlayerLog.sdkLog;
        if (DebugLog.enabled) {
            PlayerLog.logErrorText("PLAY_SDK", "Should not be called! current state = " + this);
        }
        return false;
    }

    public boolean release(MediaPlayerProxy proxy) {
        LogRingBuffer logBuffer = PlayerLog.sdkLog;
        if (DebugLog.enabled) {
            PlayerLog.logErrorText("PLAY_SDK", "Should not be called! current state = " + this);
        }
        return false;
    }

    public boolean releasePlayerCore(MediaPlayerProxy proxy) {
        LogRingBuffer logBuffer = PlayerLog.sdkLog;
        if (DebugLog.enabled) {
            PlayerLog.logErrorText("PLAY_SDK", "Should not be called! current state = " + this);
        }
        return false;
    }

    /**
     * Event callbacks share the default, and false here means this state made no transition for
     * the event.
     */
    public boolean onPrepared() {
        LogRingBuffer logBuffer = PlayerLog.sdkLog;
        if (DebugLog.enabled) {
            PlayerLog.logErrorText("PLAY_SDK", "Should not be called! current state = " + this);
        }
        return false;
    }

    public boolean onInitFinish() {
        LogRingBuffer logBuffer = PlayerLog.sdkLog;
        if (DebugLog.enabled) {
            PlayerLog.logErrorText("PLAY_SDK", "Should not be called! current state = " + this);
        }
        return false;
    }

    public boolean onError() {
        LogRingBuffer logBuffer = PlayerLog.sdkLog;
        if (DebugLog.enabled) {
            PlayerLog.logErrorText("PLAY_SDK", "Should not be called! current state = " + this);
        }
        return false;
    }

    public boolean onReleaseFinish() {
        LogRingBuffer logBuffer = PlayerLog.sdkLog;
        if (DebugLog.enabled) {
            PlayerLog.logErrorText("PLAY_SDK", "Should not be called! current state = " + this);
        }
        return false;
    }

    /**
     * The info getters return null for states that do not override them.
     */
    public QYVideoInfo getVideoInfo(MediaPlayerProxy proxy) {
        LogRingBuffer logBuffer = PlayerLog.sdkLog;
        if (DebugLog.enabled) {
            PlayerLog.logErrorText("PLAY_SDK", "getVideoInfo should not be called! current state = " + this);
        }
        return null;
    }

    public AudioTrackInfo getNullableAudioTrackInfo(MediaPlayerProxy proxy) {
        LogRingBuffer logBuffer = PlayerLog.sdkLog;
        if (DebugLog.enabled) {
            PlayerLog.logErrorText("PLAY_SDK", "getAudioTrackInfo should not be called! current state = " + this);
        }
        return null;
    }

    public BitRateInfo getNullableBitRateInfo(MediaPlayerProxy proxy) {
        LogRingBuffer logBuffer = PlayerLog.sdkLog;
        if (DebugLog.enabled) {
            PlayerLog.logErrorText("PLAY_SDK", "getCurrentBitRateInfo should not be called! current state = " + this);
        }
        return null;
    }

    public SubtitleInfo getNullableSubtitleInfo(MediaPlayerProxy proxy) {
        LogRingBuffer logBuffer = PlayerLog.sdkLog;
        if (DebugLog.enabled) {
            PlayerLog.logErrorText("PLAY_SDK", "getSubtitleInfo should not be called! current state = " + this);
        }
        return null;
    }

    public boolean isOnPreparing() {
        return this.getStateType() == PREPARING;
    }

    /**
     * Ordered check: true for PREPARING 4 and every larger code up to END 20, including STOPED and
     * the release states. ERROR and UNKNOW are negative, so they never pass.
     */
    public boolean isOnOrAfterPreparing() {
        return this.getStateType() >= PREPARING;
    }

    public boolean isOnPrepared() {
        return this.getStateType() == PREPARED;
    }

    /**
     * Example: PAUSED 7 >= PREPARED 5 gives true, and so does CORE_RELEASED 14, while INITED 3
     * gives false.
     */
    public boolean isOnOrAfterPrepared() {
        return this.getStateType() >= PREPARED;
    }

    /**
     * The lower bound IDLE keeps ERROR and UNKNOW out, so only codes 1 to 4 (IDLE, INITING,
     * INITED, PREPARING) pass.
     */
    public boolean isBeforePrepared() {
        return this.getStateType() >= IDLE && this.getStateType() < PREPARED;
    }

    public boolean isOnPlaying() {
        return this.getStateType() == PLAYING;
    }

    /**
     * True for PLAYING and also for PAUSED, BUFFER, PRELOAD_SUCCESS, STOPED and the release
     * states, since all of them have larger codes.
     */
    public boolean isOnOrAfterPlaying() {
        return this.getStateType() >= PLAYING;
    }

    public boolean isOnPaused() {
        return this.getStateType() == PAUSED;
    }

    public boolean isOnBuffer() {
        return this.getStateType() == BUFFER;
    }

    public boolean isOnStopped() {
        return this.getStateType() == STOPED;
    }

    public boolean isOnIniting() {
        return this.getStateType() == INITING;
    }

    public boolean isOnIdle() {
        return this.getStateType() == IDLE;
    }

    public boolean isOnError() {
        return this.getStateType() == ERROR;
    }

    public boolean isOnPreloadSuccess() {
        return this.getStateType() == PRELOAD_SUCCESS;
    }

    /**
     * INITING 2 and above, which excludes IDLE and the negative codes.
     */
    public boolean isOnOrAfterIniting() {
        return this.getStateType() >= INITING;
    }

    /**
     * STOPED 12 and above, so CORE_RELEASING, CORE_RELEASED and END all pass.
     */
    public boolean isOnOrAfterStopped() {
        return this.getStateType() >= STOPED;
    }

    /**
     * ERROR -1 and UNKNOW -2 are below STOPED 12, so this is true for them as well as for IDLE
     * through STOPED.
     */
    public boolean isOnOrBeforeStopped() {
        return this.getStateType() <= STOPED;
    }

    /**
     * Same range without STOPED itself, so ERROR and UNKNOW also pass.
     */
    public boolean isBeforeStopped() {
        return this.getStateType() < STOPED;
    }

    public boolean isOnInited() {
        return this.getStateType() == INITED;
    }

    public boolean isOnOrAfterInited() {
        return this.getStateType() >= INITED;
    }

    /**
     * Only IDLE, INITING and INITED (1 to 3) pass; the lower bound excludes ERROR.
     */
    public boolean isBeforePreparing() {
        return this.getStateType() >= IDLE && this.getStateType() < PREPARING;
    }

    public boolean isOnCoreReleasing() {
        return this.getStateType() == CORE_RELEASING;
    }

    /**
     * True for codes 13 and 14 only.
     */
    public boolean isOnCoreReleaseingOrReleased() {
        return this.isOnCoreReleasing() || this.isOnCoreReleased();
    }

    public boolean isOnCoreReleased() {
        return this.getStateType() == CORE_RELEASED;
    }

    /**
     * Adds END 20 to the two release codes, which for the shown constants equals a test of >=
     * CORE_RELEASING.
     */
    public boolean isOnOrAfterCoreReleaseing() {
        return this.isOnCoreReleaseingOrReleased() || this.isOnEnd();
    }

    public boolean isOnEnd() {
        return this.getStateType() == END;
    }
}
