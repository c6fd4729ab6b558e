/*
 * Holder for a path, a label, a bitrate and its bounds, and autostart and repeat flags.
 */
package player.audio;

public final class PlayerConfig {
    public String path;
    public String label;
    public int bitrate;

    public boolean autoStart;
    public boolean autoRepeat;
    public int minBitrate;
    public int maxBitrate;
}
