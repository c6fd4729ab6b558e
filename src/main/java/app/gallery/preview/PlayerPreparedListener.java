package app.gallery.preview;

import android.media.MediaPlayer;

import app.gallery.preview.MediaPreviewAdapter.MediaViewHolder;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

	public final MediaViewHolder holder;

	public PlayerPreparedListener(MediaViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onPrepared(MediaPlayer mediaPlayer) {
		this.holder.prepared = true;
		this.holder.mediaPlayer = mediaPlayer;
		long duration = mediaPlayer.getDuration();
		this.holder.seekBar.setDuration(duration);
		// 8 is View.GONE; the loading view hides once the duration is known.
		this.holder.loadingView.setVisibility(8);
		this.holder.startProgressUpdates();
		this.holder.adjustAspectRatio(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
		// Posted so the icon is read after the player has taken effect, as the adapter does after start().
		this.holder.videoView.post(this.holder::updatePauseIcon);
		// The seek listener is attached only after preparation, so earlier seeks get no callback
		// from it.
		mediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener(this.holder));
	}

}
