/*
 * Click handler that toggles an online video page between playing and paused: it pauses or starts
 * the QYVideoView, stops or starts the holder's progress updates, sends a stop or play pingback,
 * and refreshes the icon.
 */
package app.gallery.preview;

import android.view.View;

import app.gallery.preview.MediaPreviewAdapter.MediaViewHolder;

import com.iqiyi.evvolio.publish.gallery.entity.MediaEntity;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;

import org.velreren.android.pingback.biz.PingbackMaker;

public final class VideoPlayToggleListener implements View.OnClickListener {

	public final MediaViewHolder    holder;
	public final MediaPreviewAdapter adapter;

	public VideoPlayToggleListener(MediaViewHolder holder, MediaPreviewAdapter adapter) {
		this.holder = holder;
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		MediaViewHolder viewHolder = this.holder;
		MediaEntity mediaEntity = viewHolder.media;

		// Clicks on images, on local videos or on a holder with no media do nothing.
		if (mediaEntity != null && mediaEntity.isVideo() && MediaPreviewAdapter.isOnlineVideo(holder.media)) {
			// The player is looked up by the holder's current adapter position, not by a stored
			// index.
			int bindingAdapterPosition = holder.getBindingAdapterPosition();
			QYVideoView qyVideoView = this.adapter.playerViews.get(bindingAdapterPosition);
			if (qyVideoView != null) {
				if (qyVideoView.isPlaying()) {
					qyVideoView.pause();
					holder.stopProgressUpdates();
					PingbackMaker.act("20", "create_video_play", "", "stop", null).send();
				} else {
					qyVideoView.start();
					holder.startProgressUpdates();
					PingbackMaker.act("20", "create_video_play", "", "play", null).send();
				}
			}

			// Runs even when no player is stored for the position.
			holder.updatePauseIcon();
		}
	}
}
