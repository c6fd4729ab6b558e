/*
 * Event of type 900 carrying the video type and ad duration, both printed by toString.
 */
package player.statistics;

public final class OnPlayingEvent implements StatisticsEvent {
    public int videoType;
    public int adDuration;
    
    @Override
    public final int getEventType() {
        return 900;
    }
    
    @Override
    public final String toString() {
        return "OnPlayingStatisticsEvent{" +
                "mVideoType=" + videoType +
                ", mAdDuration=" + adDuration +
                '}';
    }
}
