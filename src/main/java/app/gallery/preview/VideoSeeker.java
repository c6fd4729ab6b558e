/*
 * Seeks to a millisecond position with mode 3, MediaPlayer.SEEK_CLOSEST, which lands on the exact
 * frame rather than a sync frame.
 */
package app.gallery.preview;

import android.media.MediaPlayer;

public final class VideoSeeker {
	public static void seek(MediaPlayer mediaPlayer, long position) {
		mediaPlayer.seekTo(position, 3);
	}
}
