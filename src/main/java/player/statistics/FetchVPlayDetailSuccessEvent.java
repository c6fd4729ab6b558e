/*
 * Event of type 400 carrying player info; toString prints only the label and empty braces.
 */
package player.statistics;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;

public final class FetchVPlayDetailSuccessEvent implements StatisticsEvent {
    public PlayerInfo playerInfo;
    /**
     * 获取事件类型
     *
     * @return 事件类型值
     */
    @Override
    public final int getEventType() {
        return 400;
    }

    @Override
    public final String toString() {
        return "FetchVPlayDetailSuccessStatisticsEvent{"
                + '}';
    }
}
