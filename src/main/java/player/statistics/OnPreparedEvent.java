package player.statistics;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;

public final class OnPreparedEvent implements StatisticsEvent {
    public PlayerInfo playerInfo;
    public long costTime;
    public int videoType;
    public int extraType;
    public String extraInfo;
    
    @Override
    public final int getEventType() {
        return 700;
    }
    
    /**
     * Prints no fields; costTime and extraInfo are left out.
     */
    @Override
    public final String toString() {
        return "OnPreparedStatisticsEvent{"
                + '}';
    }
}
