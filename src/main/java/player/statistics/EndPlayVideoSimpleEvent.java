/*
 * Immutable end-of-playback record with the same fields as EndPlayVideoEvent except the extra
 * parameter map, all filled by the constructor and tagged with event type 2300.
 */
package player.statistics;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerStatisticsConfig;

import player.stats2.StatisticsListener;

public final class EndPlayVideoSimpleEvent implements StatisticsEvent {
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
     * Parameters follow the order of EndPlayVideoEvent's constructor without its last map
     * argument, so a caller switches between the two by dropping or adding that map.
     */
    public EndPlayVideoSimpleEvent(PlayerInfo playerInfo, long currentPosition, long duration, long realPlayDuration, QYPlayerStatisticsConfig statisticsConfig, boolean movieStarted, long sdkCostMillis, boolean hasError, String errorCode, StatisticsListener videoParams, boolean extraFlag, long extraTime) {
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
    }

    @Override
    public final int getEventType() {
        return 2300;
    }

    /**
     * The output has the same EndPlayVideoStatisticsEvent prefix and fields as the extended event,
     * so log lines alone cannot show which of the two was sent.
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
