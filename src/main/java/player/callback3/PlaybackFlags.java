/*
 * Holds two playback toggles, looping and muted, both false by default.
 */
package player.callback3;

public final class PlaybackFlags {

	public boolean isLooping;
	public boolean isMuted;
}
