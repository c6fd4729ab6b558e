/*
 * Immutable record of how playback ended: position, duration, real play time, whether the movie
 * started, SDK time cost, error state and extra values, all fixed by the one constructor. It is
 * tagged with event type 2800.
 */
package player.statistics;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerStatisticsConfig;

import java.util.HashMap;

import player.stats2.StatisticsListener;

/**
 * 结束播放统计事件
 */
public final class EndPlayVideoEvent implements StatisticsEvent {
    public final PlayerInfo playerInfo;
    public final long currentPosition;
    public final long duration;
    public final long realPlayDuration;
    public final QYPlayerStatisticsConfig statisticsConfig;
    public final boolean movieStarted;
    public final long sdkCostMillis;
    public final boolean hasError;
    public final String errorCode;
    public final StatisticsListener videoParams;
    public final boolean extraFlag;
    public final long extraTime;
    /**
     * Stored by reference, so entries the caller changes afterwards show up in this event.
     */
    public final HashMap<String, Integer> extraParams;
    
    public EndPlayVideoEvent(PlayerInfo playerInfo, long currentPosition, long duration, 
                          long realPlayDuration, QYPlayerStatisticsConfig statisticsConfig,
                          boolean movieStarted, long sdkCostMillis, boolean hasError,
                          String errorCode, StatisticsListener videoParams, boolean extraFlag, 
                          long extraTime, HashMap<String, Integer> extraParams) {
        this.playerInfo = playerInfo;
        this.currentPosition = currentPosition;
        this.duration = duration;
        this.realPlayDuration = realPlayDuration;
        this.statisticsConfig = statisticsConfig;
        this.movieStarted = movieStarted;
        this.sdkCostMillis = sdkCostMillis;
        this.hasError = hasError;
        this.errorCode = errorCode;
        this.videoParams = videoParams;
        this.extraFlag = extraFlag;
        this.extraTime = extraTime;
        this.extraParams = extraParams;
    }
    @Override
    public final int getEventType() {
        return 2800;
    }

    /**
     * Prints the position, duration, real play time, start flag, SDK cost and error code, but not
     * the player info, config, listener or extras; the SDK cost is labelled sdkCostMillions, and
     * the prefix matches EndPlayVideoSimpleEvent, so only getEventType tells the two apart.
     */
    @Override
    public final String toString() {
        return "EndPlayVideoStatisticsEvent{" +
                "mCurrentPlayPosition=" + currentPosition +
                ", mDuration=" + duration +
                ", mRealPlayDuration=" + realPlayDuration +
                ", movieStarted=" + movieStarted +
                ", sdkCostMillions=" + sdkCostMillis +
                ", mErrorCode=" + errorCode +
                '}';
    }
}
