/*
 * Handles the end of one fade-out step in SkeletonHolder's loop. It drops the finished animator
 * from the holder's shared list and stops if running is false. After the last child it restarts
 * the full sequence; otherwise it advances currentIndex and fades out the next child.
 */
package com.iqiyi.nadouai.video.holder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class SkeletonAnimatorListener extends AnimatorListenerAdapter {
    public final SkeletonHolder owner;
    public final boolean isLastChild;
    public final int childIndex;

    public SkeletonAnimatorListener(SkeletonHolder owner, boolean isLastChild, int childIndex) {
        this.owner = owner;
        this.isLastChild = isLastChild;
        this.childIndex = childIndex;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        SkeletonHolder holder = owner;

        holder.animators.remove(animator);
        if (!holder.running) {
            return;
        }

        if (isLastChild) {
            // 最后一个child，重新开始序列
            SkeletonHolder.startSequence(holder);
            return;
        }

        // 继续下一个child的淡出动画
        holder.currentIndex = childIndex + 1;
        SkeletonHolder.animateCurrentChild(holder);
    }
}
