/*
 * Keeps playback on the selected pager page: each selection stores the new index in
 * previewView.currentIndex, stops whatever video was playing on the previous page and asks the
 * adapter to play the new page if it is a video. Online videos are paused through the QYVideoView
 * in adapter.playerViews; local ones through the holder's VideoView or, failing that,
 * adapter.standaloneVideoViews.
 */
package app.gallery.preview;

import android.widget.VideoView;

import androidx.viewpager2.widget.ViewPager2;

import app.gallery.preview.MediaPreviewAdapter.MediaViewHolder;

import com.iqiyi.evvolio.publish.gallery.entity.MediaEntity;
import com.iqiyi.evvolio.publish.gallery.preview.MediaPreviewView;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;

import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public final class PagePlaybackListener extends ViewPager2.OnPageChangeCallback {

	public final MediaPreviewView previewView;

	public PagePlaybackListener(MediaPreviewView previewView) {
		super();
		this.previewView = previewView;
	}

	@Override
	public final void onPageSelected(int position) {
		super.onPageSelected(position);
		// Read before the overwrite below, because it names the page to pause.
		int previousIndex = this.previewView.currentIndex;
		this.previewView.currentIndex = position;
		MediaPreviewAdapter adapter = this.previewView.previewAdapter;
		List items = adapter.items;
		Result.Companion companion;
		MediaViewHolder viewHolder;
		VideoView videoView;
		// Pause the video of the page being left
		if (previousIndex >= 0 && previousIndex < items.size()) {
			MediaEntity previousMedia = (MediaEntity)items.get(previousIndex);
			if (previousMedia.isVideo()) {
				viewHolder = adapter.findViewHolder(previousIndex);
				if (MediaPreviewAdapter.isOnlineVideo(previousMedia)) {
					QYVideoView playerView = (QYVideoView)adapter.playerViews.get(previousIndex);
					if (playerView != null) {
						Object result;
						// Failures from the player are caught into a Result, so the new page is
						// still started.
						try {
							companion = Result.Companion;
							if (playerView.isPlaying()) {
								playerView.pause();
							}

							result = Unit.INSTANCE;
						} catch (Throwable throwable) {
							companion = Result.Companion;
							result = ResultKt.createFailure(throwable);
						}

					}
				} else {
					// Falls back to the adapter's stored view when no holder is found or it has no
					// VideoView.
					if (viewHolder == null || (videoView = viewHolder.videoView) == null) {
						videoView = (VideoView)adapter.standaloneVideoViews.get(previousIndex);
					}

					if (videoView != null) {
						Object result;
						try {
							companion = Result.Companion;
							if (videoView.isPlaying()) {
								videoView.pause();
							}

							result = Unit.INSTANCE;
						} catch (Throwable throwable) {
							companion = Result.Companion;
							result = ResultKt.createFailure(throwable);
						}

					}
				}

				// Runs whether or not a player was paused.
				if (viewHolder != null) {
					viewHolder.updatePauseIcon();
				}
			}
		}

		// Images need nothing started; out-of-range positions are skipped.
		if (position >= 0 && position < items.size()) {
			MediaEntity selectedMedia = (MediaEntity)items.get(position);
			if (selectedMedia.isVideo()) {
				adapter.playItem(position);
			}
		}

	}
}
