/*
 * Data-free event whose only content is event type 2500.
 */
package player.statistics;

public final class DefaultStatisticsEvent implements StatisticsEvent {


    /**
     * 获取事件类型
     *
     * @return 事件类型值
     */
    @Override
    public final int getEventType() {
        return 2500;
    }
}
