/*
 * Links the video pager's scroll events to the player. Scroll states drive the presenter's
 * awaitingUpdate and pendingPlay flags and the gravity detector. Scroll offsets fade the current
 * and neighbouring video holders, and a selected page goes to the presenter and is cached for the
 * page transformer.
 */
package com.iqiyi.nadouai.video.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import debug.DebugLog;
import video.holder.VideoViewHolder;
import app.player.controls.VideoPlayerFragmentPresenter;
import player.control.VideoViewPresenter;

/**
 * ViewPager 页面切换回调
 *
 * */
public final class VideoPageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public final MainVideoFragment presenter;
    /**
     * Page index from the previous onPageScrolled call; -1 until the first call.
     */
    public int lastPosition = -1;
    public boolean scrollingForward = true;
    /**
     * Last value sent to the holders; it starts at 0, so the first different value always goes
     * out.
     */
    public float lastAlpha;

    public VideoPageChangeCallback(MainVideoFragment fragment) {
        this.presenter = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        VideoPlayerFragmentPresenter fragmentPresenter = presenter.presenter;
        DebugLog.debug("VideoPlayerFragmentPresenter", "onPageScrollStateChanged state=" + state);
        // ViewPager2 state 1 is dragging: updates are held and the gravity detector is off for the
        // drag.
        if (state == 1) {
            fragmentPresenter.awaitingUpdate = true;
            VideoViewPresenter videoView = fragmentPresenter.playerView;
            if (videoView != null) {
                videoView.enableOrDisableGravityDetector(false);
            }
        } else if (state == 0) {
            fragmentPresenter.awaitingUpdate = false;
            // On idle, a play put off during the scroll runs now and returns early, so the gravity
            // detector isn't re-enabled on this path.
            if (fragmentPresenter.pendingPlay) {
                fragmentPresenter.pendingPlay = false;
                fragmentPresenter.playCurrentItem();
                return;
            }
            VideoViewPresenter videoView = fragmentPresenter.playerView;
            if (videoView != null) {
                videoView.enableOrDisableGravityDetector(true);
            }
        } else if (state == 2) {
            fragmentPresenter.awaitingUpdate = true;
            DebugLog.debug("VideoPlayerFragmentPresenter", "SCROLL_STATE_SETTLING");
        }
    }

    @Override
    public final void onPageScrolled(int position, float alpha, int transform) {
        super.onPageScrolled(position, alpha, transform);
        // A new position sets the direction by comparison, e.g. 5 after 6 means backward; on the
        // same position any positive offset marks forward.
        if (lastPosition != -1 && lastPosition != position) {
            scrollingForward = (position > lastPosition);
        } else if (alpha > 0.0F) {
            scrollingForward = true;
        }
        lastPosition = position;
        int index = MainVideoFragment.DEFAULT_INDEX;
        // Maps the offset to a value from 1 down to 0.2 over the first 0.0625 of the swipe, e.g. 0
        // gives 1, 0.03125 gives 0.6, and 0.0625 or more gives 0.2.
        float alpha1 = 1.0F - Math.min(alpha, 0.0625F) / 0.0625F * 0.8F;
        // Holders are updated only when the value changes, so the rest of a swipe past the
        // threshold does no work.
        if (lastAlpha != alpha1) {
            lastAlpha = alpha1;
            MainVideoFragment fragment = presenter;
            VideoViewHolder previous = null;
            VideoViewHolder viewHolder = fragment.getCurrentViewHolder();
            if (viewHolder != null) {
                viewHolder.onSeekProgress(alpha1, scrollingForward);
            }
            RecyclerView recyclerView = fragment.recyclerView;
            VideoViewHolder next = null;
            if (recyclerView != null && fragment.presenter.currentPosition >= 0 && fragment.presenter.currentPosition + 1 >= fragment.adapter.getItemCount()) {
                next = (VideoViewHolder) fragment.recyclerView.findViewHolderForAdapterPosition(
                        fragment.presenter.currentPosition + 1);
            }
            if (next != null) {
                next.onSeekProgress(alpha1, scrollingForward);
            }
            int currentPosition = fragment.presenter.currentPosition;
            if (currentPosition > 0) {
                previous = (VideoViewHolder) fragment.recyclerView.findViewHolderForAdapterPosition(
                        currentPosition - 1);
            }
            if (previous != null) {
                previous.onSeekProgress(alpha1, scrollingForward);
            }
            DebugLog.warn("BaseFragment", "updateViewAlpha");
        }
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        MainVideoFragment fragment = presenter;
        fragment.presenter.onPageSelected(position);
        // The selected page's view is cached in emptyView, which VideoPageTransformer compares
        // against each page.
        fragment.emptyView = fragment.layoutManager.findViewByPosition(position);
        int i = fragment.lastOrientation;
        // The danmu container snaps back to 0 only when no pull offset is active.
        if (i == 0) {
            fragment.danmuContainer.setTranslationY(0.0F);
        }
    }
}
