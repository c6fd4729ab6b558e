/*
 * Holds a playback snapshot: whether playback is prepared, whether it is playing, and a position.
 */
package player.state2;

public final class PlaybackInfo {
    public boolean prepared ;
    public long position ;
    public boolean playing ;
}
