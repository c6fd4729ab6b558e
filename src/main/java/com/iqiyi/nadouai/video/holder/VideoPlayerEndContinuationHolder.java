/*
 * Publish-panel callback for the end-continuation holder. Each bottom-height change sets the
 * surface controller registered for the holder's position to a mode sized by the panel height less
 * any navigation bar. It then replaces the holder's seek animator with a 200 ms run from that
 * height down to 0, whose frames push offsets to the same controller. Panel state starts or pauses
 * the video, and an input-height change always dismisses the continuation with the reported
 * height, which may be null.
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

public final class VideoPlayerEndContinuationHolder implements StoryPublishFragment.StoryPublishCallback {
    public final EndContinuationHolder holder;

    public VideoPlayerEndContinuationHolder(EndContinuationHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onStateChanged(final int height) {
        DebugLog.debug("VideoPlayerEndContinuationHolder", "onBottomHeightChange height = " + height);
        final FragmentActivity activity = holder.activity;
        SurfaceController surfaceController = ControllerRegistry.getController(holder.position);
        // With no controller registered at this position, the whole height change is ignored,
        // including the animator.
        if (surfaceController != null) {
            int normalHeight = height - (ScreenUtils2.hasNavigationBar(activity) ? ScreenUtils2.getNavigationBarHeight(activity) : 0);
            surfaceController.setMode(normalHeight);
            // A still-running animator is cancelled before it is replaced, so only one drives the
            // offsets.
            if (holder.seekAnimator != null && holder.seekAnimator.isRunning()) {
                holder.seekAnimator.cancel();
            }

            // parentView translation is reset to 0 before the offset animation begins.
            if (holder.parentView != null) {
                holder.parentView.setTranslationY(0);
            }

            holder.seekAnimator = ValueAnimator.ofInt(normalHeight, 0);
            holder.seekAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator value) {
                    int position = (int) value.getAnimatedValue();
                    SurfaceController surfaceController = ControllerRegistry.getController(holder.position);
                    if (surfaceController != null) {
                        surfaceController.setOffset(position, 17);
                    }
                }
            });
            try {
                activity.getResources().getInteger(android.R.integer.config_shortAnimTime);
            } catch (Throwable throwable) {
                DebugLog.debugFormat("VideoPlayerEndContinuationHolder", "config_shortAnimTime", throwable);
            }
            holder.seekAnimator.setDuration(200);
            holder.seekAnimator.start();
        }
    }

    @Override
    public void onPanelStateChanged(int state) {
        if (holder.videoPresenter != null) {
            // State 1 starts playback; every other state pauses it, and nothing happens without a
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
        DebugLog.debug("VideoPlayerEndContinuationHolder", "onClose height = " + height);
        holder.dismissContinuation(height);
    }
}
