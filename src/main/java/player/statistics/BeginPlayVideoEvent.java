/*
 * Mutable carrier of the play request, session, player info, account and device adapters and start
 * flags for the beginning of playback, tagged with event type 200.
 */
package player.statistics;

import com.iqiyi.video.qyplayersdk.adapter.IDeviceInfoAdapter;
import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;

import org.teldetix.video.mode.PlayData;

import player.stats2.StatisticsListener;
import player.vv.ParamBundle;

public final class BeginPlayVideoEvent implements StatisticsEvent {
    public PlayData playData;
    public String playSessionId;
    public PlayerInfo playerInfo;
    public ParamBundle playerSession;
    public IDeviceInfoAdapter deviceInfoAdapter;
    public IPassportAdapter passportAdapter;
    public boolean autoPlay;
    public boolean firstPlay;
    public int videoType;
    public int systemCoreReason;
    public StatisticsListener videoParams;

    /**
     * 获取事件类型
     *
     * @return 事件类型值
     */
    @Override
    public final int getEventType() {
        return 200;
    }

    /**
     * Prints only the class label with empty braces, so none of these fields appear in logs.
     */
    @Override
    public final String toString() {
        return "BeginPlayVideoStatisticsEvent{"
                + '}';
    }
}
