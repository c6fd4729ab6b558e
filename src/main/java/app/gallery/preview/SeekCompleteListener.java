/*
 * Resumes a local VideoView once a MediaPlayer seek finishes, then refreshes the pause icon and
 * restarts progress updates, so playback continues even if the video was paused before the seek.
 */
package app.gallery.preview;

import android.media.MediaPlayer;

import app.gallery.preview.MediaPreviewAdapter.MediaViewHolder;

public final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

	public final MediaViewHolder holder;

	public SeekCompleteListener(MediaViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onSeekComplete(MediaPlayer mediaPlayer) {
		this.holder.videoView.start();
		this.holder.updatePauseIcon();
		this.holder.startProgressUpdates();
	}
}
