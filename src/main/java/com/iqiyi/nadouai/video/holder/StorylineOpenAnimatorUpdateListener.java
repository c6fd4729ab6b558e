/*
 * Per-frame update for the animator that opens the sub-branch panel: it slides the sub-branch
 * layout by the animated value and, while part of the panel above the entrance remains, raises the
 * touch area's bottom margin and shifts the second parent layout up by that remaining height.
 */
package com.iqiyi.nadouai.video.holder;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import debug.DebugLog;

public final class StorylineOpenAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VideoPlayerStorylineHolder holder;

    public StorylineOpenAnimatorUpdateListener(VideoPlayerStorylineHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
        int animatedValue = (int) animation.getAnimatedValue();
        View view = holder.parentLayout2;
        holder.subBranchLayout.setTranslationY(animatedValue);
        // Example: a panel height of 600, an entrance of 100 and an animated value of 200 give
        // 300. Values of 500 or more give no positive remainder and leave the margin and
        // translation as last set.
        int bottomLayoutRemainHeight = holder.subBranchPanelHeight - animatedValue - holder.entranceHeight;
        DebugLog.debug("VideoPlayerStorylineHolder", "mOpenSubBranchPanelAnimator onAnimationUpdate value = " + animatedValue + "  offset = " + bottomLayoutRemainHeight);
        if (bottomLayoutRemainHeight > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.touchArea.getLayoutParams();
            params.bottomMargin = bottomLayoutRemainHeight;
            holder.touchArea.requestLayout();
            if (view != null) {
                view.setTranslationY(-bottomLayoutRemainHeight);
                view.requestLayout();
            }
        }
    }
}
