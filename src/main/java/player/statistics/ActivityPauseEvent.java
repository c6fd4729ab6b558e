/*
 * Mutable carrier of the playback position, total duration and real play time captured when the
 * activity pauses, identified by event type 1400.
 */
package player.statistics;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerStatisticsConfig;

/**
 * Activity暂停统计事件
 */
public final class ActivityPauseEvent implements StatisticsEvent {

    /** 当前播放位置 */
    public long currentPosition;
    /** 视频总时长 */
    public long duration;

    /**
     * The player info and statistics config travel with the event but are left out of toString.
     */
    public PlayerInfo playerInfo;
    public QYPlayerStatisticsConfig statisticsConfig;

    /**
     * 实际播放时长
     */
    public long realPlayDuration;

    @Override
    public final int getEventType() {
        return 1400; // Activity暂停统计事件类型
    }

    @Override
    public final String toString() {
        return "ActivityPauseStatisticsEvent{" +
                "mCurrentPosition=" + currentPosition +
                ", mDuration=" + duration +
                ", mRealPlayDuration=" + realPlayDuration +
                '}';
    }
}
