/*
 * Animator listener that shows the storyline holder's sub-branch mask when an animation starts and
 * sets it to GONE when the animation is cancelled; normal completion leaves the mask as it is.
 */
package com.iqiyi.nadouai.video.holder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class StorylineAnimatorListener extends AnimatorListenerAdapter {
    public final VideoPlayerStorylineHolder holder;

    public StorylineAnimatorListener(VideoPlayerStorylineHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        holder.subBranchMask.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        holder.subBranchMask.setVisibility(View.VISIBLE);
    }
}
