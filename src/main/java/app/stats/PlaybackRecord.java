package app.stats;

/**
 * Play state of the current video as the player proxy last saw it; reset when a preloaded video
 * takes over.
 */
public class PlaybackRecord {
    public boolean started;
    public boolean rendered;
    public int lastState = -1;
}
