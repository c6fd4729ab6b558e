/*
 * Stops the player's current MediaPlayer, then resets and releases a separately supplied
 * MediaPlayer. Each step reports and swallows its own exception, so the release is still attempted
 * when stopping fails.
 */
package videoplayer;

import android.media.MediaPlayer;

import app.zaldaza.ExceptionUtils2;

public final class PlayerStopTask implements Runnable {
	public final VideoPlayer player;
	public final MediaPlayer mediaPlayer;
	public PlayerStopTask(VideoPlayer player, MediaPlayer mediaPlayer) {
		this.player = player;
		this.mediaPlayer = mediaPlayer;
	}
	@Override
	public final void run() {
		final VideoPlayer player = this.player;
		try {
			// Stops the current player while it plays or is in state 4.
			if(player.mediaPlayer != null && (player.mediaPlayer.isPlaying() || player.state == 4))
				player.mediaPlayer.stop();
		} catch(Exception mediaerror) {
			ExceptionUtils2.reportException(mediaerror);
		}
		// This is the instance given to the constructor, which may differ from the
		// player.mediaPlayer read above; a null one is skipped.
		final MediaPlayer removedPlayer = this.mediaPlayer;
		if(removedPlayer != null)
			try {
				removedPlayer.reset();
				removedPlayer.release();
			}
			catch(Exception mediaerror) {
				ExceptionUtils2.reportException(mediaerror);
			}
	}
}
