/*
 * Player callbacks for the online video at one pager position, bound to that position's holder and
 * QYVideoView. They move the holder from loading to playing, keep its seek bar's progress and
 * duration in step, and refresh its pause icon.
 */
package app.gallery.preview;

import app.gallery.preview.MediaPreviewAdapter.MediaViewHolder;

import com.iqiyi.evvolio.publish.view.VideoPreviewSeekBar;
import com.iqiyi.video.qyplayersdk.player.PlayerDefaultListener;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;

public final class PagePlayerListener extends PlayerDefaultListener {
	public  final MediaViewHolder holder;
	public  final QYVideoView videoView;
	public  final int position;
	public final MediaPreviewAdapter adapter;

	public PagePlayerListener(MediaViewHolder holder, QYVideoView videoView, int position, MediaPreviewAdapter adapter) {
		this.holder = holder;
		this.videoView = videoView;
		this.position = position;
		this.adapter = adapter;
	}

	@Override
	public final void onCompletion() {
		super.onCompletion();
		MediaViewHolder viewHolder = this.holder;
		VideoPreviewSeekBar seekBar = viewHolder.seekBar;
		seekBar.setProgress(0L);
		viewHolder.startProgressUpdates();
	}

	@Override
	public final void onMovieStart() {
		super.onMovieStart();
		this.holder.prepared = true;
		// 8 is View.GONE; the duration is read only once the movie has started.
		this.holder.loadingView.setVisibility(8);
		this.holder.seekBar.setDuration(this.videoView.getDuration());
		int currentItem = this.adapter.viewPager.getCurrentItem();
		// The player can start after the user has swiped away; a page that is not current is
		// paused at once, so only the visible page plays.
		if (this.position == currentItem) {
			this.holder.startProgressUpdates();
		} else {
			this.videoView.pause();
			this.holder.stopProgressUpdates();
		}

		this.holder.updatePauseIcon();
	}

	@Override
	public final void onSeekComplete() {
		super.onSeekComplete();
		this.holder.startProgressUpdates();
		this.holder.updatePauseIcon();
	}
}
