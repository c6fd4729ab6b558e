/*
 * Holds the same fields as the pause event for an activity stop and is told apart by event type
 * 1500.
 */
package player.statistics;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerStatisticsConfig;

/**
 * Activity停止统计事件
 */
public final class ActivityStopEvent implements StatisticsEvent {

    /** 当前播放位置 */
    public long currentPosition;
    /** 视频总时长 */
    public long duration;

    /**
     * The config and player info are carried for consumers but left out of toString, which prints
     * only the three long values.
     */
    public QYPlayerStatisticsConfig statisticsConfig;
    public PlayerInfo playerInfo;
    /** 实际播放时长 */
    public long realPlayDuration;

    @Override
    public final int getEventType() {
        return 1500; // Activity停止统计事件类型
    }

    @Override
    public final String toString() {
        return "ActivityStopStatisticsEvent{" +
                "mCurrentPosition=" + currentPosition +
                ", mDuration=" + duration +
                ", mRealPlayDuration=" + realPlayDuration +
                '}';
    }
}
