/*
 * Event of type 700 carrying player info, video type, systemCoreReason, play session id and
 * duration.
 */
package player.statistics;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;

public final class OnPreparedEvent implements StatisticsEvent {
    public PlayerInfo playerInfo;
    public int videoType;
    public int systemCoreReason;
    public String playSessionId;
    public long duration;
    
    @Override
    public final int getEventType() {
        return 700;
    }
    
    /**
     * Prints no fields.
     */
    @Override
    public final String toString() {
        return "OnPreparedStatisticsEvent{"
                + '}';
    }
}
