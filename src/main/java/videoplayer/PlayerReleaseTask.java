/*
 * Drops the player's MediaPlayer reference and quits its handler thread once already-queued
 * messages have run; the MediaPlayer itself is not released here.
 */
package videoplayer;

import android.os.HandlerThread;

public final class PlayerReleaseTask extends VideoPlayer.ResultTask {
	public final VideoPlayer player;

	public PlayerReleaseTask(VideoPlayer player) {
		this.player = player;
	}

	@Override
	public final void run() {
		final VideoPlayer player = this.player;

		if(player.mediaPlayer != null) {
			player.mediaPlayer = null;
		}

		final HandlerThread handlerThread = player.handlerThread;
		if(handlerThread != null) {
			handlerThread.quitSafely();
		}
	}
}
