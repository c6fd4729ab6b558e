/*
 * Event of type 1100 wrapping a buffer state; toString embeds the buffer's own toString, or null
 * when the field is unset.
 */
package player.statistics;

import com.iqiyi.video.qyplayersdk.player.state.Buffer;

public final class OnBufferEvent implements StatisticsEvent {
    
    public Buffer buffer;
    
    @Override
    public final int getEventType() {
        return 1100;
    }
    
    @Override
    public final String toString() {
        return "OnBufferStatisticsEvent{" +
                "mBuffer=" + buffer +
                '}';
    }
}
