/*
 * Event of type 1300 carrying an ad state and an ad duration.
 */
package player.statistics;

import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAdState;

/**
 * 统计广告状态变化事件
 */
public final class OnAdStateChangeEvent implements StatisticsEvent {
    public CupidAdState adState;
    public int adDuration;
    @Override
    public final int getEventType() {
        return 1300;
    }

    /**
     * Only the ad duration is printed; the ad state object is left out.
     */
    @Override
    public final String toString() {
        return "OnAdStateChangeStatisticsEvent{" +
                "mAdDuration=" + adDuration +
                '}';
    }
}
