/*
 * Publish-panel callback for the storyline holder that keeps the video surface and playback in
 * step with the panel. A bottom-height change puts the surface controller for the holder's
 * position into a mode sized by the height minus any navigation bar. It then runs a fresh 200 ms
 * animator from that height to 0 that feeds offsets to the controller. Panel state toggles
 * playback, and an input-height change closes the publish panel when a publish fragment exists.
 * The animator is stored on the holder so a later change can cancel one that is still running.
 */
package com.iqiyi.nadouai.video.holder;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import org.jetbrains.annotations.Nullable;

import debug.DebugLog;
import app.publish.story.StoryPublishFragment;
import app.display.ScreenUtils2;
import app.chatbase.ControllerRegistry;
import app.chatbase.SurfaceController;

public final class StorylineBottomHeightListener implements StoryPublishFragment.StoryPublishCallback {
    public final VideoPlayerStorylineHolder holder;

    public StorylineBottomHeightListener(VideoPlayerStorylineHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onStateChanged(final int height) {
        DebugLog.debug("VideoPlayerStorylineHolder", "onBottomHeightChange height = " + height);
        final FragmentActivity activity = holder.activity;
        SurfaceController surfaceController = ControllerRegistry.getController(holder.position);
        if (surfaceController != null) {
            // Example: a height of 900 with a 120px navigation bar gives 780; without a bar the
            // height is used unchanged.
            int normalHeight = height - (ScreenUtils2.hasNavigationBar(activity) ? ScreenUtils2.getNavigationBarHeight(activity) : 0);
            surfaceController.setMode(normalHeight);
            // Cancelling first keeps two animators from writing offsets to the same controller at
            // once.
            if (holder.panelAnimator != null && holder.panelAnimator.isRunning()) {
                holder.panelAnimator.cancel();
            }

            if (holder.parentLayout2 != null) {
                holder.parentLayout2.setTranslationY(0);
            }

            holder.panelAnimator = ValueAnimator.ofInt(normalHeight, 0);
            holder.panelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator value) {
                    int position = (int) value.getAnimatedValue();
                    // The controller is looked up again on every frame, so any frame after it is
                    // no longer registered is skipped.
                    SurfaceController surfaceController = ControllerRegistry.getController(holder.position);
                    if (surfaceController != null) {
                        surfaceController.setOffset(position, 17);
                    }
                }
            });
            try {
                activity.getResources().getInteger(android.R.integer.config_shortAnimTime);
            } catch (Throwable throwable) {
                DebugLog.debugFormat("VideoPlayerStorylineHolder", "config_shortAnimTime", throwable);
            }
            holder.panelAnimator.setDuration(200);
            holder.panelAnimator.start();
        }
    }

    @Override
    public void onPanelStateChanged(int state) {
        if (holder.videoPresenter != null) {
            // State 1 resumes the video; any other value pauses it, and nothing happens without a
            // presenter.
            if (state == 1) {
                holder.videoPresenter.getVideoView().start();
            } else {
                holder.videoPresenter.getVideoView().pause();
            }
        }
    }

    @Override
    public void onInputHeightChanged(@Nullable Integer height) {
        DebugLog.debug("VideoPlayerStorylineHolder", "onClose height = " + height);

        if (holder.publishFragment != null) {
            holder.closePublishPanel(height);
        }
    }
}
