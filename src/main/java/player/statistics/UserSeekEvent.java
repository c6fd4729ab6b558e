/*
 * Immutable event of type 1200 with one flag, seekStart, set at construction and printed by
 * toString.
 */
package player.statistics;

public final class UserSeekEvent implements StatisticsEvent {
    public final boolean seekStart;


    public UserSeekEvent(boolean seekStart) {
        this.seekStart = seekStart;
    }
    
    @Override
    public final int getEventType() {
        return 1200;
    }
    
    @Override
    public final String toString() {
        return "UserSeekStatisticsEvent{" +
                "mIsSeekStart=" + seekStart +
                '}';
    }
}
