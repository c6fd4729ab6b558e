/*
 * Event of type 2700 that carries only the statistics config.
 */
package player.statistics;

import com.iqiyi.video.qyplayersdk.model.QYPlayerStatisticsConfig;

/**
 * 统计展示开始事件
 */
public final class BusinessLogicRenderStartEvent implements StatisticsEvent {

    // 统计配置
    public QYPlayerStatisticsConfig statisticsConfig;

    public BusinessLogicRenderStartEvent() {}

    /**
     * Behaves exactly like the no-argument constructor; its int argument is discarded.
     */
    public BusinessLogicRenderStartEvent(int ignored) {}

    @Override
    public final int getEventType() {
        return 2700;
    }

    @Override
    public final String toString() {
        return "BusinessLogicRenderStartStatisticsEvent";
    }
}
