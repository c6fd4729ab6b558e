/*
 * Start time, last active time and carried error code for PlaybackEventHandler.
 */
package playback.diagnostics;

public final class PlayTimeRecord {
    public String errorCode;
    public long startTime;
    public long lastActiveTime;
}
