package player.statistics;

/**
 * Each implementation returns a constant code from getEventType.
 */
public interface StatisticsEvent {
    /**
     * 获取事件类型
     * @return 事件类型值
     */
    int getEventType();
}
