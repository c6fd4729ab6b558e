/*
 * Loops a local VideoView: on completion, start() plays it again from the beginning and the
 * holder's progress updates resume.
 */
package app.gallery.preview;

import android.media.MediaPlayer;

import app.gallery.preview.MediaPreviewAdapter.MediaViewHolder;

public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

	public final MediaViewHolder holder;

	public PlayerCompletionListener(MediaViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onCompletion(MediaPlayer mediaPlayer) {
		this.holder.videoView.start();
		this.holder.startProgressUpdates();
	}
}
