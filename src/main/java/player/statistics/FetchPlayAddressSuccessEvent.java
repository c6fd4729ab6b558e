/*
 * Event of type 600 that carries a play address; toString prints empty braces and leaves the
 * address out.
 */
package player.statistics;

public final class FetchPlayAddressSuccessEvent implements StatisticsEvent {
    public String playAddress;
    /**
     * 获取事件类型
     *
     * @return 事件类型值
     */
    @Override
    public final int getEventType() {
        return 600;
    }

    @Override
    public final String toString() {
        return "FetchPlayAddressSuccessStatisticsEvent{"
                + '}';
    }
}
