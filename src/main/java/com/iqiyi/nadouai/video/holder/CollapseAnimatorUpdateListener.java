/*
 * Drives the collapse of a storyline item's branch panel. On every frame of a ValueAnimator
 * running from 0 to 1, it linearly interpolates the panel's height, width and background corner
 * radius between the start and end values it was given, then writes them back to the holder's
 * branchLayout and shared GradientDrawable.
 */
package com.iqiyi.nadouai.video.holder;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * @description: 收起动画监听器
 */
public final class CollapseAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final StorylinePanelItemHolder owner;
    public final int startHeight;
    public final int endHeight;
    public final int startWidth;
    public final int endWidth;
    public final float startRadius;
    public final float endRadius;

    public CollapseAnimatorUpdateListener(StorylinePanelItemHolder owner, int startHeight, int endHeight, 
                                     int startWidth, int endWidth, float startRadius, float endRadius) {
        this.owner = owner;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        this.startWidth = startWidth;
        this.endWidth = endWidth;
        this.startRadius = startRadius;
        this.endRadius = endRadius;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float progress = (float) valueAnimator.getAnimatedValue();
        StorylinePanelItemHolder holder = owner;
        ViewGroup.LayoutParams layoutParams = holder.branchLayout.getLayoutParams();
        // Linear blend truncated to int; for example, a start of 300 px, an end of 102 px and
        // progress 0.5 give 300 + (-198 × 0.5) = 201 px.
        int currentHeight = (int) (startHeight + (endHeight - startHeight) * progress);
        layoutParams.height = currentHeight;
        int currentWidth = (int) (startWidth + (endWidth - startWidth) * progress);
        layoutParams.width = currentWidth;
        holder.branchLayout.setLayoutParams(layoutParams);
        holder.branchBackground.setCornerRadius(startRadius + (endRadius - startRadius) * progress);
    }
}
