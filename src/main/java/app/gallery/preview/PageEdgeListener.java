/*
 * Shows a toast when the user drags against the first or last page of the preview pager.
 * onPageScrolled records whether the pager rests exactly on an edge page, onPageScrollStateChanged
 * tracks whether a drag is under way, and the two are combined on IDLE. The toast time lives in
 * previewView.lastEventTime, so both edges share one one-second throttle.
 */
package app.gallery.preview;

import android.os.SystemClock;

import androidx.viewpager2.widget.ViewPager2;

import com.iqiyi.evvolio.publish.gallery.entity.MediaEntity;
import com.iqiyi.evvolio.publish.gallery.preview.MediaPreviewView;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.velreren.basecore.widget.ToastUtils;

public final class PageEdgeListener extends ViewPager2.OnPageChangeCallback {
	public boolean atFirstPage;
	public boolean atLastPage;
	public boolean dragging;

	public  final MediaPreviewView previewView;

	public PageEdgeListener(MediaPreviewView previewView) {
		super();
		this.previewView = previewView;
	}

	@Override  // androidx.viewpager2.widget.ViewPager2$OnPageChangeCallback
	public final void onPageScrollStateChanged(int state) {
		switch (state) {
			case ViewPager2.SCROLL_STATE_DRAGGING: {
				this.dragging = true;
				break;
			}
			case ViewPager2.SCROLL_STATE_SETTLING: {
				// Clearing here means a drag that settles onto another page never toasts; only a
				// drag that goes straight from DRAGGING to IDLE does.
				this.dragging = false;
				break;
			}
			case ViewPager2.SCROLL_STATE_IDLE: {
				// Toasts at most once a second when the user drags past the first or last page
				if (this.atFirstPage && this.dragging) {
					MediaEntity currentMedia = this.previewView.getCurrentMedia();
					// A null current media falls back to the image wording.
					String message =
							currentMedia!=null && currentMedia.isVideo() ? "当前已是第一个视频" : "当前已是第一张图片";
					long now = SystemClock.elapsedRealtime();
					if (now - this.previewView.lastEventTime >= 1000L) {
						this.previewView.lastEventTime = now;
						ToastUtils.defaultToast(this.previewView.getContext(), message);
					}
				} else if (this.atLastPage && this.dragging) {
					MediaEntity currentMedia = this.previewView.getCurrentMedia();
					String message =
							currentMedia!=null && currentMedia.isVideo() ? "当前已是最后一个视频" : "当前已是最后一张图片";
					long now = SystemClock.elapsedRealtime();
					if (now - this.previewView.lastEventTime >= 1000L) {
						this.previewView.lastEventTime = now;
						ToastUtils.defaultToast(this.previewView.getContext(), message);
					}
				}
				// Reset so a later IDLE without a new drag does not toast again.
				this.dragging = false;
			}
		}
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		boolean reached;
		// The offset must be exactly zero, so any partial scroll clears the flag.
		if (position == 0 && positionOffset == 0.0F) {
			reached = true;
		} else {
			reached = false;
		}

		this.atFirstPage = reached;
		List mediaList = this.previewView.mediaList;
		// getLastIndex is -1 for an empty list, so atLastPage stays false; with one item both
		// flags are true and the first-page message wins.
		if (position == CollectionsKt.getLastIndex(mediaList) && positionOffset == 0.0F) {
			reached = true;
		} else {
			reached = false;
		}

		this.atLastPage = reached;
	}


}
